/*
 * Checks that a stored user whose token the server rejects is dropped. The launcher still opens
 * HomeActivity, because a user is stored, and building that screen leads the app to clear AppSp,
 * show the login_expired toast and start LoginActivity. ServerRule provides the server for the
 * test, and its waitFor polls until the asynchronous rejection has been handled before anything
 * else is checked.
 */
package com.example.aspdemo.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.aspdemo.R;
import com.example.aspdemo.ServerRule;
import com.example.aspdemo.app.MainActivity;
import com.example.aspdemo.app.model.LoginBean;
import com.example.aspdemo.app.ui.home.HomeActivity;
import com.example.aspdemo.app.ui.login.LoginActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The stand-in answers a token it does not know with errorcode 401 in the envelope (HTTP 200). */
    @Test
    public void rejectedTokenClearsUserAndOpensLogin() throws Exception {
        // The nickname is set so that the user is stored just as the home screen expects, while
        // the token is one the server rejects.
        AppSp.setUserInfo(new Gson().fromJson("{\"access_token\":\"not-a-live-token\",\"nickname\":\"alice\"}", LoginBean.class));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // HomeActivity is built from the launcher's own intent, so it receives exactly what the
        // launcher passed to it.
        Robolectric.buildActivity(HomeActivity.class, home).setup();

        // The rejection arrives asynchronously, so the toast and navigation are checked only after
        // AppSp no longer holds a user.
        ServerRule.waitFor(() -> AppSp.getUserInfo() == null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_expired),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // The login screen is started from the application rather than from the home activity, so
        // its intent is read from the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
