package com.example.aspdemo;

import com.example.aspdemo.data.LoginRepository;
import com.example.aspdemo.data.Result;
import com.example.aspdemo.data.model.LoggedInUser;
import com.example.aspdemo.stub.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

/**
 * The README's example: logs in through LoginRepository, lists the desktops, gets a connection ticket
 * and an STS token through ADHelper, for both forms of organization id, against the AD server stand-in,
 * and prints what comes back. Not a test (the run picks it only by name): mvn test -Dtest=ADHelperExample
 */
@RunWith(RobolectricTestRunner.class)
public class ADHelperExample {

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start(443, Paths.get("stubs/adserver/seed.json"));
        try {
            show(ADHelperTest.DIRECTORY_ORGANIZATION, "alice", "alice-pass", "code-alice-1");
            show(ADHelperTest.DOMAIN_ORGANIZATION, "bob", "bob-pass", "code-bob-1");
        } finally {
            server.stop();
        }
    }

    private static void show(String organizationId, String user, String password, String authCode) throws Exception {
        LoginRepository repository = ADHelperTest.repository();
        repository.logout();
        System.out.println("== organization " + organizationId);
        System.out.println("login " + user + " with a wrong password: "
                + describe(ADHelperTest.login(organizationId, user, password + "-wrong")) + ", logged in: " + repository.isLoggedIn());
        System.out.println("login " + user + ": " + describe(ADHelperTest.login(organizationId, user, password))
                + ", logged in: " + repository.isLoggedIn()
                + ", session " + ADHelper.getInstance().getSessionId());
        List<ADHelper.Desktop> desktops = ADHelperTest.desktops();
        for (ADHelper.Desktop desktop : desktops) {
            System.out.println("desktop " + desktop);
            Object ticket = ADHelperTest.connectionTicket(desktop);
            System.out.println("  connection ticket: " + (ticket instanceof String ? ticket : "failed with code " + ticket));
        }
        System.out.println("STS token for " + authCode + ": " + ADHelperTest.stsToken(authCode));
    }

    private static String describe(Result<LoggedInUser> result) {
        return result instanceof Result.Success
                ? "succeeded for " + ((Result.Success<LoggedInUser>) result).getData().getDisplayName()
                : "failed: " + ((Result.Error) result).getError().getMessage();
    }
}
