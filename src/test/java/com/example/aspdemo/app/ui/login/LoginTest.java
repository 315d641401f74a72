/*
 * Drives the login form through its data-bound views against the server. open builds a
 * LoginActivity and lets its start-up work run, and logIn fills both fields, ticks the agreement
 * box and taps login. assertHomeOpenedFor waits for the screen to finish, then checks the
 * HomeActivity launch and the user stored in AppSp. Every open replaces activity and b, so a later
 * open in the same test sees what the previous login saved.
 */
package com.example.aspdemo.app.ui.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.example.aspdemo.R;
import com.example.aspdemo.ServerRule;
import com.example.aspdemo.app.ui.home.HomeActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.databinding.ActivityLoginBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity activity;
    private ActivityLoginBinding b;

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        b = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Idling lets the screen finish its start-up work, so restored values such as a remembered
        // password are in place before the test reads them.
        shadowOf(getMainLooper()).idle();
    }

    private void logIn(String account, String password) {
        b.etUsername.setText(account);
        b.etPassword.setText(password);
        // performClick toggles the box, so it is ticked exactly once per fresh screen. Calling
        // logIn twice on one screen would untick it.
        b.cbAgree.performClick();
        b.btnLogin.performClick();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, so waitFor can keep polling until the server
        // has answered.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private void assertHomeOpenedFor(String nickname) throws Exception {
        // Finishing marks the end of the login reply. The next started intent and AppSp are
        // checked only after that.
        ServerRule.waitFor(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(nickname, AppSp.getUserInfo().getNickname());
        assertFalse(AppSp.getUserInfo().getAccess_token().isEmpty());
    }

    @Test
    public void mainAccountLogsInAndRememberedPasswordFillsNextVisit() throws Exception {
        open();
        // Ticking remember before logIn is what stores the password for the next visit.
        b.cbRemember.performClick();
        logIn("alice", "alice123");
        assertHomeOpenedFor("alice");
        assertFalse(AppSp.getIsSonAccount());

        open();
        assertEquals("alice", b.etUsername.getText().toString());
        assertEquals("alice123", b.etPassword.getText().toString());
        b.cbRemember.performClick(); // a login without it forgets the saved password
        logIn("alice", "alice123");
        assertHomeOpenedFor("alice");

        open();
        // Only the password is checked as forgotten; the account field is not asserted here.
        assertEquals("", b.etPassword.getText().toString());
    }

    @Test
    public void subAccountTabLogsInOnSubAccountPath() throws Exception {
        open();
        // Idling lets the tab switch take effect before the fields are filled and the sub-account
        // login is sent.
        b.tvSubAccount.performClick();
        shadowOf(getMainLooper()).idle();
        logIn("alice_ops", "ops123");
        assertHomeOpenedFor("alice_ops");
        assertTrue(AppSp.getIsSonAccount());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        open();
        logIn("alice", "wrong");
        // The toast carries the server's message, so it is compared with that literal rather than
        // a string resource.
        ServerRule.waitFor(() -> "Incorrect account or password".equals(toast()));
        assertFalse(activity.isFinishing());
        // No user is stored after a rejected login; AppSp starts each test without one.
        assertNull(AppSp.getUserInfo());
    }

    @Test
    public void missingInputOrAgreementShowsItsHintAndSendsNothing() throws Exception {
        open();
        // Each click hits the next missing piece in order (account, then password, then the
        // agreement box), and each shows its own hint toast.
        b.btnLogin.performClick();
        assertEquals(activity.getString(R.string.login_account_hint), toast());
        b.etUsername.setText("alice");
        b.btnLogin.performClick();
        assertEquals(activity.getString(R.string.login_password_hint), toast());
        b.etPassword.setText("alice123");
        b.btnLogin.performClick();
        assertEquals(activity.getString(R.string.login_agree_privacy_policy), toast());
        // the loading dialog opens only with a request
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eyeIconShowsAndHidesPassword() {
        open();
        b.etPassword.setText("alice123");
        assertTrue(b.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The first tap turns off password masking and marks the icon selected; the second tap
        // restores the masking.
        b.ivShowPassword.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(b.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(b.ivShowPassword.isSelected());
        b.ivShowPassword.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(b.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
