/*
 * Runs the login screen. It binds the layout to LoginViewModel through data binding, preloads
 * remembered credentials from AppSp, validates input before asking the view model to log in, and
 * reacts to the view model's LiveData. loginType decides which tab label is bold, and showPassword
 * switches the password field between masked and visible input. loginState hides the loading
 * dialog and, on a non-null result, saves the user and moves on to the home screen. Other links
 * open the language screen and two web pages.
 */
package com.example.aspdemo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.ui.base.BaseBindingActivity;
import com.example.aspdemo.app.ui.home.HomeActivity;
import com.example.aspdemo.app.ui.language.LanguageActivity;
import com.example.aspdemo.app.ui.webview.MyWebviewActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.app.utils.AppToast;
import com.example.aspdemo.databinding.ActivityLoginBinding;

/**
 * 登录界面
 */
public class LoginActivity extends BaseBindingActivity<ActivityLoginBinding, LoginViewModel> {

    public static void showLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    /**
     * Before doing anything else, initView closes every other activity, so this screen is left
     * alone on the back stack. It then binds the view model, restores saved fields and attaches
     * all click handlers.
     */
    @Override
    protected void initView() {
        //关闭除当前界面外的所有界面
        ActivityUtils.finishAllActivitiesExceptNewest();

        //DataBinding要写这句话
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, layout expressions bound to the view model's LiveData would
        // not refresh when those values change.
        binding.setLifecycleOwner(this);

        //初始化记住密码的账号密码
        if (AppSp.getIsRememberPassword()) {
            // These setters use postValue, so the fields are filled on a later main-thread pass
            // rather than immediately.
            viewModel.setAccount(AppSp.getAccount());
            viewModel.setPassword(AppSp.getPassword());
            viewModel.setIsRememberPassword(true);
        }

        //切换登录类型
        binding.tvMainAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the normal login and 2 the independent sub-account login. setLoginType
                // posts only when the value changes, so tapping the active tab does not re-trigger
                // the observer.
                viewModel.setLoginType(1);
            }
        });
        binding.tvSubAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setLoginType(2);
            }
        });

        //登录
        binding.btnLogin.setOnClickListener(view -> {
            // The checks run in order and stop at the first failure: empty or null account, then
            // empty password, then the unticked privacy box. The loading dialog is shown only when
            // all three pass, and the loginState observer hides it again on both success and
            // error.
            if (TextUtils.isEmpty(viewModel.getAccount().getValue())) {
                AppToast.showToast(R.string.login_account_hint);
                return;
            }
            if (TextUtils.isEmpty(viewModel.getPassword().getValue())) {
                AppToast.showToast(R.string.login_password_hint);
                return;
            }
            if (!viewModel.getIsAgreePrivacyPolicy().getValue()) {
                AppToast.showToast(R.string.login_agree_privacy_policy);
                return;
            }
            showLoadingDialog();
            viewModel.login();
        });

        //跳转切换语言界面
        binding.tvSwitchLanguage.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                LanguageActivity.showLanguageActivity(LoginActivity.this);
            }
        });

        //跳转用户协议
        binding.tvUserAgreement.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The int chooses the page: this link passes 0 for the user agreement and the next
                // one passes 1 for the privacy policy.
                MyWebviewActivity.showMyWebviewActivity(LoginActivity.this, 0);
            }
        });

        //跳转隐私政策
        binding.tvPrivacyPolicy.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                MyWebviewActivity.showMyWebviewActivity(LoginActivity.this, 1);
            }
        });

        //查看或隐藏密码
        binding.ivShowPassword.setOnClickListener(view ->{
            LogUtils.i("devtag", "22222222222");
            // Flips the current flag; the showPassword observer then changes the field's input
            // type.
            viewModel.setShowPassword(!viewModel.getShowPassword().getValue());
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initObservers() {
        // Any value other than 1 bolds the sub-account label, so 2 and any unexpected value look
        // the same.
        viewModel.getLoginType().observe(this, integer -> {
            if (integer == 1) {
                binding.tvMainAccount.setTypeface(null, Typeface.BOLD);
                binding.tvSubAccount.setTypeface(null, Typeface.NORMAL);
            } else {
                binding.tvMainAccount.setTypeface(null, Typeface.NORMAL);
                binding.tvSubAccount.setTypeface(null, Typeface.BOLD);
            }
        });

        //登录成功 跳转首页
        viewModel.getLoginState().observe(this, loginBean -> {
            // A null result means the login failed: the dialog is hidden but the screen stays
            // open. On success the user info is saved before HomeActivity starts, and finish
            // removes this screen.
            hideLoadingDialog();
            if (loginBean != null) {
                AppSp.setUserInfo(loginBean);
                HomeActivity.showHomeActivity(this);
                finish();
            }
        });

        viewModel.getShowPassword().observe(this, show -> {
            LogUtils.i("devtag", "-------"+show);
            // false masks the text and true shows it. In either case the cursor is then put at the
            // end of the text, for example at position 8 after 8 typed characters, so further
            // typing appends.
            if (!show) {
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (binding.etPassword != null && binding.etPassword.getText() != null) {
                    binding.etPassword.setSelection(binding.etPassword.getText().length());
                }
            } else {
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (binding.etPassword != null && binding.etPassword.getText() != null) {
                    binding.etPassword.setSelection(binding.etPassword.getText().length());
                }
            }
        });
    }

}
