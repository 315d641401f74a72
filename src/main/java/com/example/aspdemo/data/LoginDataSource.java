/*
 * Turns an ADHelper login into a Result-based callback. The constructor gives the Context to the
 * shared ADHelper instance. login passes the credentials on and maps the reply: a success becomes
 * Result.Success holding a LoggedInUser, and an error code becomes Result.Error wrapping an
 * IOException.
 */
package com.example.aspdemo.data;

import android.content.Context;

import com.example.aspdemo.ADHelper;
import com.example.aspdemo.data.model.LoggedInUser;

import java.io.IOException;
import java.util.UUID;

/**
 * Class that handles authentication w/ login credentials and retrieves user information.
 */
public class LoginDataSource {
    private static final String TAG = "LoginDataSource";
    private Context mContext;

    public LoginDataSource(Context ctx){
        this.mContext = ctx;
        // Every LoginDataSource instance passes its context to the same ADHelper singleton at
        // construction.
        ADHelper.getInstance().setContext(mContext);
    }

    /**
     * 登录回调
     * */
    public interface ILoginCallback{
        void onLoginSuccess(Result<LoggedInUser> result);
        void onLoginFailed(Result<LoggedInUser> result);
    }

    /**
     * The response string is never read. Each success builds a new random UUID as the user id, so
     * the same name logging in twice gets two different ids.
     */
    public void login(final String loginUserName,String password,ILoginCallback loginCallback) {
        // handle login
        ADHelper.getInstance().login(loginUserName, password, new ADHelper.IADLoginResponse() {

            /**
             * 登录成功
             */
            @Override
            public void onSuccess(String response) {
                try {
                    LoggedInUser user =
                            new LoggedInUser(
                                    UUID.randomUUID().toString(),
                                    loginUserName);
                    loginCallback.onLoginSuccess(new Result.Success<>(user));

                } catch (Exception e) {
                    // This catch also wraps the onLoginSuccess call itself. If that callback
                    // throws, the caller then receives onLoginFailed after onLoginSuccess.
                    loginCallback.onLoginFailed(new Result.Error(e));
                }
            }

            /**
             * 登录失败
             */
            @Override
            public void onFailed(long errorCode) {
                // The error code is only folded into the message text. For example, code 401 gives
                // "Error logging in due to 401".
                loginCallback.onLoginFailed(new Result.Error(new IOException("Error logging in due to " + errorCode)));
            }
        });


    }

    public void logout() {
    }
}
