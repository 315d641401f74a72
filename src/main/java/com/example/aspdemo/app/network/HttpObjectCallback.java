/*
 * Handles a raw Retrofit response like HttpCallback, but passes the envelope's data field to
 * onSuccess as a string without Gson parsing. A 200 reply with a true success flag gives onSuccess
 * with code 1. A false flag gives onError with the server message and errorcode. An errorcode or
 * HTTP status of 401 clears stored user info and starts the login screen, with no callback. Any
 * other status, parse failure or stream error maps to onError.
 */
package com.example.aspdemo.app.network;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.ui.login.LoginActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.app.utils.AppToast;

import io.reactivex.rxjava3.subscribers.ResourceSubscriber;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class HttpObjectCallback extends ResourceSubscriber<Response<ResponseBody>> {

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(String o, int code);
    public abstract void onError(String msg, int code);
    public void onSuccessKey(String data, int code) {

    }

    @Override
    public void onNext(Response<ResponseBody> o) {
        if (o.code() == 200) {
            try {
                String response = o.body().string();
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    // optString returns an object or array value as its JSON text, and an empty
                    // string when data is missing.
                    String data = jsonObject.optString("data");
                    onSuccess(data, 1);
                } else {
                    String errorMsg = jsonObject.optString("message");
                    int errorCode = jsonObject.optInt("errorcode");
                    if (errorCode == 401 ) {
                        AppToast.showToast(StringUtils.getString(R.string.login_expired));
                        AppSp.deleteUserInfo();
                        ActivityUtils.startActivity(LoginActivity.class);
                    } else {
                        onError(errorMsg, errorCode);
                    }
                }
            } catch (Exception e) {
                // Also catches exceptions thrown by the subclass's onSuccess and reports them as
                // parsing failures.
                onError(StringUtils.getString(R.string.data_parsing_failed), 1004);
            }
        } else if (o.code() == 401) {
            AppToast.showToast(StringUtils.getString(R.string.login_expired));
            AppSp.deleteUserInfo();
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            onError(StringUtils.getString(R.string.server_response_error) + ": " + o.code(), o.code());
        }
    }

    /**
     * Stream errors map to the same local codes as HttpCallback, 1002 through 1005.
     */
    @Override
    public void onError(Throwable t) {
        if (t instanceof ApiException) {
            onError(t.getMessage(), 1002);
        } else if (t instanceof SocketTimeoutException) {
            onError(StringUtils.getString(R.string.server_response_timeout), 1003);
        } else if (t instanceof HttpException) {
            onError(StringUtils.getString(R.string.data_loading_failed), 1004);
        } else {
            onError(StringUtils.getString(R.string.network_exception), 1005);
        }
    }
}
