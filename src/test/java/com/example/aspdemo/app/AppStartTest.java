/*
 * Checks two start-up paths on Robolectric. The launcher MainActivity opens LoginActivity when no
 * user is stored and HomeActivity once AppSp holds one, and it finishes itself in both cases. Text
 * typed into the login screen's account field reaches LoginViewModel through data binding.
 * startedBy reads and consumes the next intent an activity started, as recorded by its Robolectric
 * shadow.
 */
package com.example.aspdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.example.aspdemo.app.model.LoginBean;
import com.example.aspdemo.app.ui.home.HomeActivity;
import com.example.aspdemo.app.ui.login.LoginActivity;
import com.example.aspdemo.app.ui.login.LoginViewModel;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.databinding.ActivityLoginBinding;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static String startedBy(Activity activity) {
        // If the activity started nothing, getNextStartedActivity returns null and this throws. A
        // missing navigation therefore fails the test outright instead of being compared as null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLoginAndStoredUserOpensHome() {
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), startedBy(first));
        assertTrue(first.isFinishing());

        // A LoginBean with only access_token set is enough for the second launch to pick
        // HomeActivity instead of LoginActivity.
        AppSp.setUserInfo(new Gson().fromJson("{\"access_token\":\"token\"}", LoginBean.class));
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedBy(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void accountTypedOnLoginReachesViewModel() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        binding.etUsername.setText("alice");
        // Running the queued main-looper work lets the text change pass through the binding to the
        // view model before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewModelProvider scoped to the same activity returns the instance the screen already
        // holds, so this reads the screen's own state rather than a fresh model.
        LoginViewModel viewModel = new ViewModelProvider(activity).get(LoginViewModel.class);
        assertEquals("alice", viewModel.getAccount().getValue());
    }
}
