/*
 * Walks the language setting end to end. It logs in, opens the more menu on home, opens
 * LanguageActivity from its setting item and switches to Chinese. It then checks the region and
 * count texts on a newly launched home screen, logs out from the menu, and switches back to
 * English from a newly built language screen. choose treats a start of MainActivity from the
 * application as the sign that the change took effect. The second language screen opens with
 * Chinese checked, which shows the choice outlives logout.
 */
package com.example.aspdemo.app.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.aspdemo.R;
import com.example.aspdemo.ServerRule;
import com.example.aspdemo.app.MainActivity;
import com.example.aspdemo.app.ui.home.HomeActivity;
import com.example.aspdemo.app.ui.home.HomeTest;
import com.example.aspdemo.app.ui.login.LoginActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.databinding.ActivityHomeBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    /** Taps the language and waits for the app to relaunch from its launcher activity. */
    private static void choose(Activity language, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the buttons debounce taps
        language.findViewById(id).performClick();
        // peek leaves the intent queued so the next line can consume and check it. Consuming it
        // also keeps the next choose from mistaking this launch for its own.
        HomeTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreMenuSwitchesLanguageAndLogsOut() throws Exception {
        HomeActivity home = HomeTest.login("alice", "alice123");
        HomeTest.binding(home).ivMore.performClick();
        assertEquals("alice", ((TextView) HomeTest.popup().findViewById(R.id.tv_username)).getText().toString());
        HomeTest.popup().findViewById(R.id.tv_setting).performClick();
        // The setting item starts the language screen from home, so its intent comes from home's
        // shadow.
        Activity language = Robolectric.buildActivity(LanguageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(checked(language, R.id.rb_english));
        choose(language, R.id.rb_chinese);

        // The app relaunches from MainActivity after the change, so a new launch is used to see
        // the Chinese texts.
        HomeActivity chinese = HomeTest.launch();
        ActivityHomeBinding binding = HomeTest.binding(chinese);
        // tvCount stays empty until the regions load, so a non-empty count is the signal that the
        // new texts are in.
        HomeTest.await(() -> binding.tvCount.length() > 0);
        assertEquals("华东一区", binding.tvLocation.getText().toString());
        assertEquals(" 12台", binding.tvCount.getText().toString());
        binding.ivMore.performClick();
        HomeTest.popup().findViewById(R.id.tv_logout).performClick();
        // Logout is checked without waiting: the user is cleared, and home starts the login screen
        // and finishes.
        assertNull(AppSp.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(chinese).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chinese.isFinishing());

        // Built without an intent, because no logged-in screen is left to open it.
        language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertTrue(checked(language, R.id.rb_chinese));
        choose(language, R.id.rb_english);
        // After switching back, the application's own resources resolve to English again.
        assertEquals("Log in", RuntimeEnvironment.getApplication().getString(R.string.login_login));
    }
}
