/*
 * Holds the login form's state as LiveData and performs the login request. The activity writes the
 * account, password, type and flags through the setters, reads them back for its checks, and
 * observes loginState for the outcome. login() records whether a sub-account is used and sends the
 * credentials through RxHelper. On success it saves or clears the remembered credentials and then
 * posts the response. On error it shows a toast and posts null, and the subscription is handed to
 * addDisposable.
 */
package com.example.aspdemo.app.ui.login;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.model.LoginBean;
import com.example.aspdemo.app.network.ApiService;
import com.example.aspdemo.app.network.HttpCallback;
import com.example.aspdemo.app.network.RetrofitManager;
import com.example.aspdemo.app.network.RxHelper;
import com.example.aspdemo.app.ui.base.BaseViewModel;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.app.utils.AppToast;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginViewModel extends BaseViewModel {
    //是否记住密码
    private MutableLiveData<Boolean> isRememberPassword;
    //是否同意隐私协议
    private MutableLiveData<Boolean> isAgreePrivacyPolicy;
    //普通类型登录还是独立账号登录 1为普通类型登录 2为独立账号登录
    private MutableLiveData<Integer> loginType;

    /**
     * Also sent as the email in the login request.
     */
    private MutableLiveData<String> account;
    private MutableLiveData<String> password;
    /**
     * Carries the login outcome: a LoginBean on success and null on error. It starts empty, so
     * observers receive nothing until login() finishes.
     */
    private MutableLiveData<LoginBean> loginState;

    private MutableLiveData<Boolean> showPassword;

    /**
     * Most fields start with a value, but account, password and loginState start empty, so their
     * getValue returns null until they are set. The Boolean flags start false and loginType starts
     * at 1.
     */
    public LoginViewModel() {
        isRememberPassword = new MutableLiveData<>(false);
        isAgreePrivacyPolicy = new MutableLiveData<>(false);
        loginType = new MutableLiveData<>(1);
        account = new MutableLiveData<>();
        password = new MutableLiveData<>();
        loginState = new MutableLiveData<>();
        showPassword = new MutableLiveData<>(false);
        apiService = RetrofitManager.getInstance().getApiService();
    }

    /**
     * Replaces the LiveData object itself rather than its value, so observers registered on the
     * previous object do not see later results.
     */
    public void setLoginState(MutableLiveData<LoginBean> loginState) {
        this.loginState = loginState;
    }

    public MutableLiveData<String> getPassword() {
        return password;
    }

    /**
     * Because postValue delivers on the main thread later, a getValue right after this call can
     * still return the old password.
     */
    public void setPassword(String password) {
        this.password.postValue(password);
    }

    public MutableLiveData<String> getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account.postValue(account);
    }

    public MutableLiveData<Integer> getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        LogUtils.dTag("devtag", "setLoginType: " + loginType);
        // Compares the unboxed current value and posts only on a change. For example, if the
        // current value is 1 and the argument is 1, nothing is posted.
        if (this.loginType.getValue() != loginType) {
            this.loginType.postValue(loginType);
        }
    }

    public MutableLiveData<Boolean> getIsAgreePrivacyPolicy() {
        return isAgreePrivacyPolicy;
    }

    public void setIsAgreePrivacyPolicy(MutableLiveData<Boolean> isAgreePrivacyPolicy) {
        this.isAgreePrivacyPolicy = isAgreePrivacyPolicy;
    }

    public MutableLiveData<Boolean> getIsRememberPassword() {
        return isRememberPassword;
    }

    public void setIsRememberPassword(boolean isRememberPassword) {
        this.isRememberPassword.postValue(isRememberPassword);
    }

    public MutableLiveData<Boolean> getShowPassword() {
        return showPassword;
    }

    public void setShowPassword(boolean showPassword) {
        this.showPassword.postValue(showPassword);
    }

    private ApiService apiService;

    /**
     * 登录
     */
    public void login() {
        // Any type other than 2 counts as a normal login. The sub-account flag is saved before the
        // request, so it stays set even if the login then fails.
        if (loginType.getValue() == 2) {
            //独立登录
            AppSp.setIsSonAccount(true);
        } else {
            //普通登录
            AppSp.setIsSonAccount(false);
        }

        // The account is sent under both the nickname and the email key along with the password.
        // Values are null if the fields were never set.
        Map<String, String> map = new HashMap<>();
        map.put("nickname", account.getValue());
        map.put("password", password.getValue());
        map.put("email", account.getValue());//邮箱与账号相同

        // The Disposable returned by subscribeWith is passed to addDisposable below.
        Disposable disposable = RxHelper.getLogin(map)
                .subscribeWith(new HttpCallback<LoginBean>(LoginBean.class){
                    // The remember flag decides what is stored. true stores the flag plus the
                    // account and password, while false stores false and nulls, so an unticked
                    // login erases any credentials saved earlier.
                    @Override
                    public void onSuccess(LoginBean response, int requestCode) {
                        //记住密码时保存账号和密码，否则清除之前保存的
                        if (isRememberPassword.getValue()) {
                            AppSp.setIsRememberPassword(true);
                            AppSp.setAccount(account.getValue(), password.getValue());
                        } else {
                            AppSp.setIsRememberPassword(false);
                            AppSp.setAccount(null, null);
                        }

                        loginState.postValue(response);
                    }

                    // A null or blank message falls back to the generic failure string. Posting
                    // null tells the activity to hide its loading dialog without navigating away.
                    @Override
                    public void onError(String msg, int requestCode) {
                        if (!TextUtils.isEmpty(msg)) {
                            AppToast.showToast(msg);
                        } else {
                            AppToast.showToast(R.string.login_login_failed);
                        }
                        loginState.postValue(null);
                    }
                });
        //addDisposable方式订阅
        addDisposable(disposable);
    }

    public MutableLiveData<LoginBean> getLoginState() {
        return loginState;
    }
}
