package com.example.aspdemo.app.network;

import android.text.TextUtils;

import com.example.aspdemo.R;
import com.example.aspdemo.app.MyApplication;
import com.example.aspdemo.app.model.LoginBean;
import com.example.aspdemo.app.utils.AppSp;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app. The server address is the base_url setting, and the
 * stored user's token goes with every request in the Authorization header.
 */
public class RetrofitManager {
    private static RetrofitManager instance;

    private final ApiService apiService;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The user is read on every request, so a login or logout takes effect at once.
                    LoginBean user = AppSp.getUserInfo();
                    if (user != null && !TextUtils.isEmpty(user.getAccess_token())) {
                        request = request.newBuilder()
                                .header("Authorization", user.getAccess_token())
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
