/*
 * Checks ADHelper's login, desktop list, connection ticket and STS token calls against an AdServer
 * started once for the class on port 443 from a seed file. Each static helper registers callbacks
 * that store the answer in an AtomicReference and then hands the reference to await. Tests that
 * need desktops call login first, and ADHelperExample reuses these helpers and constants.
 */
package com.example.aspdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.aspdemo.data.LoginDataSource;
import com.example.aspdemo.data.LoginRepository;
import com.example.aspdemo.data.Result;
import com.example.aspdemo.data.model.LoggedInUser;
import com.example.aspdemo.stub.AdServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ADHelper, LoginDataSource and LoginRepository against the AD server stand-in (stubs/adserver).
 * The run maps ADHelper's host names to this machine and trusts the stand-in's certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class ADHelperTest {
    // Region + directory form: ADHelper's desktop helper
    static final String DIRECTORY_ORGANIZATION = "cn-hangzhou+dir-123456";
    // Any other form: ADHelper's app stream helper
    static final String DOMAIN_ORGANIZATION = "demo.local";

    private static AdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class, so tests share its seeded accounts and its poll
        // counters per id; the two poll tests use different desktop ids, so their counts do not
        // mix.
        server = AdServer.start(443, Paths.get("stubs/adserver/seed.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logOut() {
        // Clears any login left by an earlier test, so the isLoggedIn assertions see only this
        // test's login.
        repository().logout();
    }

    @Test
    public void loginWithDirectoryOrganizationSucceeds() throws Exception {
        Result<LoggedInUser> result = login(DIRECTORY_ORGANIZATION, "alice", "alice-pass");

        // A failed login returns Result.Error, so this cast fails the test with a
        // ClassCastException.
        assertEquals("alice", ((Result.Success<LoggedInUser>) result).getData().getDisplayName());
        assertTrue(repository().isLoggedIn());
        assertNotNull(ADHelper.getInstance().getSessionId());
    }

    @Test
    public void loginWithDirectoryOrganizationAndWrongPasswordFailsWithCode() throws Exception {
        Result<LoggedInUser> result = login(DIRECTORY_ORGANIZATION, "alice", "wrong");

        // The failure code ends the message, here 401.
        assertEquals("Error logging in due to 401", ((Result.Error) result).getError().getMessage());
        assertFalse(repository().isLoggedIn());
    }

    @Test
    public void loginToARegionThatCannotBeReachedFails() throws Exception {
        Result<LoggedInUser> result = login("cn-nowhere+dir-123456", "alice", "alice-pass");

        // An unreachable region still ends in onLoginFailed, with -1 as the code in the message.
        assertEquals("Error logging in due to -1", ((Result.Error) result).getError().getMessage());
    }

    @Test
    public void loginWithDomainOrganizationSucceeds() throws Exception {
        Result<LoggedInUser> result = login(DOMAIN_ORGANIZATION, "bob", "bob-pass");

        assertEquals("bob", ((Result.Success<LoggedInUser>) result).getData().getDisplayName());
        assertTrue(repository().isLoggedIn());
    }

    @Test
    public void loginWithDomainOrganizationAndWrongPasswordFailsWithCode() throws Exception {
        Result<LoggedInUser> result = login(DOMAIN_ORGANIZATION, "bob", "wrong");

        assertEquals("Error logging in due to 401", ((Result.Error) result).getError().getMessage());
        assertFalse(repository().isLoggedIn());
    }

    @Test
    public void desktopListOfDirectoryOrganization() throws Exception {
        login(DIRECTORY_ORGANIZATION, "alice", "alice-pass");

        List<ADHelper.Desktop> desktops = desktops();

        // Index 1 relies on the order in which the server lists the desktops.
        assertEquals(2, desktops.size());
        ADHelper.Desktop desktop = desktops.get(1);
        assertEquals("desk-alice-2", desktop.mId);
        assertEquals("Alice build box", desktop.mName);
        assertEquals("Stopped", desktop.mStatus);
        assertEquals("Linux", desktop.mOSType);
    }

    @Test
    public void desktopListOfDomainOrganization() throws Exception {
        login(DOMAIN_ORGANIZATION, "bob", "bob-pass");

        List<ADHelper.Desktop> desktops = desktops();

        assertEquals(2, desktops.size());
        ADHelper.Desktop app = desktops.get(1);
        assertEquals("app-bob-notepad", app.mId);
        assertEquals("Notepad", app.mName);
        assertEquals("group-apps", app.mGroupId);
        assertEquals("app-notepad", app.mAppId);
        assertEquals("CloudApp", app.mProductType);
        assertEquals("2.1.0", app.mVersion);
        assertEquals("{\"protocol\":\"ASP\"}", app.mConnectionProperties);
    }

    @Test
    public void connectionTicketIsPolledUntilTheTaskFinishes() throws Exception {
        login(DOMAIN_ORGANIZATION, "bob", "bob-pass");
        ADHelper.Desktop app = desktops().get(1);

        Object ticket = connectionTicket(app);

        assertTrue(ticket instanceof String && !((String) ticket).isEmpty());
        // The count of 4 depends on how many polls the seeded server makes this app wait.
        assertEquals(4, server.polls(app.mId));
    }

    @Test
    public void connectionTicketGivesUpAfterTenPolls() throws Exception {
        login(DIRECTORY_ORGANIZATION, "alice", "alice-pass");
        ADHelper.Desktop slow = desktops().get(1);
        // Registers without waiting, so the test can run the looper with a frozen clock before
        // await advances it.
        AtomicReference<Object> box = connectionTicketInto(slow);
        for (int i = 0; i < 100; i++) { // the main looper runs, but its clock stands still
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, server.polls(slow.mId)); // the next poll waits a second

        // await advances the clock 100 ms per step, so the one-second delays pass; after ten polls
        // ADHelper gives up and reports Long.MAX_VALUE as the error code, boxed as a Long.
        assertEquals(Long.MAX_VALUE, await(box));
        assertEquals(10, server.polls(slow.mId));
    }

    @Test
    public void stsTokenForAuthCode() throws Exception {
        // There is no login here: only the organization id is set before asking for the token.
        ADHelper.getInstance().setOrganizationId(DOMAIN_ORGANIZATION);

        // The answer string is parsed as JSON; a failure would put a Long in the box and fail this
        // cast.
        JsonObject token = JsonParser.parseString((String) stsToken("code-bob-1")).getAsJsonObject();

        assertEquals("bob", token.get("EndUserId").getAsString());
        assertNotNull(token.get("StsToken"));
    }

    static LoginRepository repository() {
        // Tests and the @Before hook call this each time rather than keeping a repository field.
        return LoginRepository.getInstance(new LoginDataSource(RuntimeEnvironment.getApplication()));
    }

    static Result<LoggedInUser> login(String organizationId, String user, String password) throws InterruptedException {
        // The organization id is set before login, so the repository logs in under that form of
        // id.
        ADHelper.getInstance().setOrganizationId(organizationId);
        final AtomicReference<Result<LoggedInUser>> box = new AtomicReference<>();
        // Both callbacks store the Result in the same box, so callers tell success from failure by
        // its type, Success or Error.
        repository().login(user, password, new LoginDataSource.ILoginCallback() {
            @Override
            public void onLoginSuccess(Result<LoggedInUser> result) {
                box.set(result);
            }

            @Override
            public void onLoginFailed(Result<LoggedInUser> result) {
                box.set(result);
            }
        });
        return await(box);
    }

    static List<ADHelper.Desktop> desktops() throws InterruptedException {
        final AtomicReference<List<ADHelper.Desktop>> box = new AtomicReference<>();
        ADHelper.getInstance().getDesktopList(new ADHelper.IADDesktopListResponse() {
            @Override
            public void onSuccess(List<ADHelper.Desktop> desktops) {
                box.set(desktops);
            }

            @Override
            public void onFailed(long errorCode) {
                // A failed list has nothing to put in the box, so it throws with the code instead
                // of leaving await to run out its steps.
                throw new AssertionError("desktop list failed: " + errorCode);
            }
        });
        return await(box);
    }

    // The ticket, or the error code
    static Object connectionTicket(ADHelper.Desktop desktop) throws InterruptedException {
        return await(connectionTicketInto(desktop));
    }

    static AtomicReference<Object> connectionTicketInto(ADHelper.Desktop desktop) {
        final AtomicReference<Object> box = new AtomicReference<>();
        ADHelper.getInstance().getConnectionTicket(desktop, new ADHelper.IADConnectionTicketResponse() {
            @Override
            public void onSuccess(String ticket) {
                box.set(ticket);
            }

            @Override
            public void onFailed(long errorCode) {
                // The code is stored as a Long, so callers tell a failure from a ticket with
                // instanceof String.
                box.set(errorCode);
            }
        });
        return box;
    }

    // The answer, or the error code
    static Object stsToken(String authCode) throws InterruptedException {
        final AtomicReference<Object> box = new AtomicReference<>();
        ADHelper.getInstance().getStsToken(authCode, new ADHelper.IADLoginResponse() {
            @Override
            public void onSuccess(String content) {
                box.set(content);
            }

            @Override
            public void onFailed(long errorCode) {
                box.set(errorCode);
            }
        });
        return await(box);
    }

    // ADHelper answers on the main looper from its worker thread: run the main looper, and its
    // clock for the delayed polls, until it has
    static <T> T await(AtomicReference<T> box) throws InterruptedException {
        // At most 1000 steps of 100 ms of looper time, up to 100 s of simulated time, with 10 ms
        // of real sleep between steps so the worker thread can finish its request.
        for (int i = 0; i < 1000 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (box.get() == null) {
                Thread.sleep(10);
            }
        }
        // Fails with this message if all 1000 steps pass without an answer.
        assertNotNull("no answer from ADHelper", box.get());
        return box.get();
    }
}
