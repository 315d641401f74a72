/*
 * Serves as the launch screen. It chooses an app language once, then opens either the home or the
 * login screen and closes itself. The language step runs only while no language has been applied,
 * and the route depends only on whether AppSp returns user info.
 */
package com.example.aspdemo.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LanguageUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.ui.home.HomeActivity;
import com.example.aspdemo.app.ui.login.LoginActivity;
import com.example.aspdemo.app.utils.AppSp;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows the window to extend past the screen's normal layout limits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_main);
        //初始化语言
        Locale systemLocal = LanguageUtils.getSystemLanguage();
        String language = systemLocal.getLanguage();

        // The language is chosen only when none has been applied yet, so a language set earlier is
        // kept.
        if (!LanguageUtils.isAppliedLanguage()) {
            // The code is upper-cased before comparing, so "en" matches "EN". Any other language,
            // such as "fr", falls through to Chinese.
            if (TextUtils.equals(language.toUpperCase(), "EN")) {
                LanguageUtils.applyLanguage(new Locale("EN"));
            } else if (TextUtils.equals(language.toUpperCase(), "ZH")) {
                LanguageUtils.applyLanguage(new Locale("ZH"));
            } else {
                LanguageUtils.applyLanguage(new Locale("ZH"));
            }
        }

        // Stored user info counts as logged in. Both branches call finish() so that Back does not
        // return here.
        if (AppSp.getUserInfo() != null) {
            HomeActivity.showHomeActivity(MainActivity.this);
            finish();
        } else {
            LoginActivity.showLoginActivity(MainActivity.this);
            finish();
        }
    }
}
