/*
 * Turns a raw Retrofit response into typed callbacks for subscribers of the streams RxHelper
 * builds. onNext checks the HTTP status and reads the JSON envelope. When its success flag is
 * true, onNext parses the data field with Gson into T. A false flag, another status or a thrown
 * exception is reported through onError(String, int). An errorcode or status of 401 instead clears
 * stored user info and opens the login screen without calling either callback. The target type
 * comes from a TypeToken, a Class, or, with the no-argument constructor, the subclass's generic
 * argument.
 */
package com.example.aspdemo.app.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.ui.login.LoginActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.app.utils.AppToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.subscribers.ResourceSubscriber;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class HttpCallback<T> extends ResourceSubscriber<Response<ResponseBody>> {
    private TypeToken<T> typeToken;
    /**
     * Name of an extra envelope field whose raw text goes to onSuccessKey, before onSuccess runs.
     */
    private String otherKey;
    /**
     * Set only by the no-argument constructor and used only when typeToken is null.
     */
    private Type mType; // 用于原生泛型类型的对象

    public HttpCallback(TypeToken<T> typeToken, String otherKey) {
        this.typeToken = typeToken;
        this.otherKey = otherKey;
    }

    public HttpCallback(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    public HttpCallback(Class<T> clazz) {
        this.typeToken = TypeToken.get(clazz);
    }

    /**
     * Needs a subclass such as new HttpCallback<List<Foo>>() {...}; getClass() then returns that
     * subclass, whose generic superclass carries List<Foo>.
     */
    public HttpCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass extending HttpCallback without a type argument has a plain Class superclass,
        // so there is no argument to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t, int code);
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
                    if (!TextUtils.isEmpty(otherKey)) {
                        onSuccessKey(jsonObject.optString(otherKey), 1);
                    }

                    String data = jsonObject.optString("data");
                    // Any exception from here, including one thrown inside the subclass's
                    // onSuccess, lands in the catch and is reported as a parsing failure with code
                    // 1004.
                    onSuccess(new Gson().fromJson(data, typeToken != null ? typeToken.getType() : mType),
                            1);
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

    @Override
    public void onError(Throwable t) {
        // Local codes: 1002 carries the ApiException message, 1003 a timeout, 1004 an
        // HttpException, and 1005 any other failure.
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
