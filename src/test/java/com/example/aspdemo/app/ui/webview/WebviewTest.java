/*
 * Checks that links on the login and home screens open MyWebviewActivity with the right title and
 * with the expected HTML, which arrives asynchronously and is polled for. Each screen is built
 * from the intent the one before it started, so a test follows the app's own navigation from
 * MainActivity, through login, to the home screen's menu.
 */
package com.example.aspdemo.app.ui.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.aspdemo.R;
import com.example.aspdemo.ServerRule;
import com.example.aspdemo.app.MainActivity;
import com.example.aspdemo.databinding.ActivityHomeBinding;
import com.example.aspdemo.databinding.ActivityLoginBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Builds the screen that the app has just started. */
    private static Activity next() {
        // Takes the class from the started intent's component and builds the activity with that
        // same intent, so its extras reach it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends ViewDataBinding> T binding(Activity activity) {
        // The first child of the content frame is the layout root that data binding inflated.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static View menuItem(int id) {
        // Menu items are looked up in the most recent popup window, so the menu must be opened
        // first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Clicks a link, then checks the page it opens: its title and the server's HTML. */
    private static void assertOpens(View link, int title, String html) throws Exception {
        link.performClick();
        // Two seconds of looper time let any delayed navigation run before the started page is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity page = next();
        assertEquals(MyWebviewActivity.class, page.getClass());
        assertEquals(page.getString(title), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        // as it is, not URL-encoded data, so Chinese text and '#' or '%' come through
        ServerRule.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The heading only has to appear somewhere in the page data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data, shadowOf(web).getLastLoadDataWithBaseURL().data.contains(html));
        // The page must be loaded as utf-8 for its non-ASCII text to survive.
        assertEquals("utf-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
    }

    @Test
    public void loginLinksShowAgreementAndPrivacyInEnglish() throws Exception {
        // MainActivity starts the login screen, which next() then builds.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityLoginBinding login = binding(next());
        assertOpens(login.tvUserAgreement, R.string.user_agreement, "<h2>User Agreement</h2>");
        assertOpens(login.tvPrivacyPolicy, R.string.privacy_policy, "<h2>Privacy Policy</h2>");
    }

    /**
     * The zh qualifier selects Chinese resources, so titles and page headings are expected in
     * Chinese.
     */
    @Test
    @Config(qualifiers = "zh")
    public void homeMenuShowsHelpAndAboutInChinese() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity loginScreen = next();
        ActivityLoginBinding login = binding(loginScreen);
        login.etUsername.setText("alice");
        login.etPassword.setText("alice123");
        // The agreement box is ticked before login is clicked.
        login.cbAgree.performClick();
        login.btnLogin.performClick();
        // The login screen finishing marks a successful login; only then is the home screen taken.
        ServerRule.waitFor(loginScreen::isFinishing);
        ActivityHomeBinding home = binding(next());
        home.ivMore.performClick();
        assertOpens(menuItem(R.id.tv_help), R.string.help_center, "<h2>帮助中心</h2>");
        // The menu is opened again for the second item.
        home.ivMore.performClick();
        assertOpens(menuItem(R.id.tv_about), R.string.about_us, "<h2>关于我们</h2>");
    }
}
