/*
 * Shows a two-option language picker with English and Chinese radio buttons. initView checks and
 * tints whichever option matches the language LanguageUtils reports as applied, and initData wires
 * the back arrow to close the screen and each option to apply its locale and restart the app.
 * Clicks go through debouncing listeners, so rapid repeat taps are dropped. The screen keeps no
 * selection state of its own; the check marks are recomputed from the applied language whenever
 * initView runs.
 */
package com.example.aspdemo.app.ui.language;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.ui.base.BaseBindingActivity;
import com.example.aspdemo.databinding.ActivityLanguageBinding;

import java.util.Locale;

/**
 * 切换语言界面
 */
public class LanguageActivity extends BaseBindingActivity<ActivityLanguageBinding, LanguageViewModel> {
    /**
     * Opens this screen from any caller with an Intent that carries no extras.
     */
    public static void showLanguageActivity(Context context) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }

    @Override
    protected ActivityLanguageBinding getViewBinding() {
        return ActivityLanguageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<LanguageViewModel> getViewModelClass() {
        return LanguageViewModel.class;
    }



    @Override
    protected void initView() {
        //顶部布局留出状态栏高度
        BarUtils.addMarginTopEqualStatusBarHeight(binding.topLl);

        // Only an applied language code that upper-cases to "EN" selects English; any other code
        // falls to the Chinese branch. Both buttons are set in each branch because checked state
        // and tint are managed by hand here: the selected one is tinted color_2a7bff and the other
        // color_b0b0b0.
        if (TextUtils.equals(LanguageUtils.getAppliedLanguage().getLanguage().toUpperCase(), "EN")){
            binding.rbEnglish.setChecked(true);
            binding.rbChinese.setChecked(false);
            binding.rbEnglish.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_2a7bff)));
            binding.rbChinese.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_b0b0b0)));
        }else {
            binding.rbEnglish.setChecked(false);
            binding.rbChinese.setChecked(true);
            binding.rbEnglish.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_b0b0b0)));
            binding.rbChinese.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_2a7bff)));
        }
    }

    @Override
    protected void initData() {

        binding.ivBack.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });

        // The locale is built from a bare language code with no country. This listener does not
        // retint the buttons itself.
        binding.rbEnglish.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                //切换成英文
                LanguageUtils.applyLanguage(new Locale("EN"), true);//true：切换后自动重启应用
            }
        });

        binding.rbChinese.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                //切换成中文
                LanguageUtils.applyLanguage(new Locale("ZH"), true);//true：切换后自动重启应用
            }
        });
    }

    @Override
    protected void initObservers() {

    }


}
