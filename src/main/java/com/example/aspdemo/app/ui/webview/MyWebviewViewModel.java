/*
 * Fetches a configuration by key through RxHelper and publishes the outcome on two LiveData
 * streams: the parsed ConfigBean on success, the error message on failure. Observers subscribe
 * through the getters and then call getConfig, and each call registers its subscription through
 * addDisposable.
 */
package com.example.aspdemo.app.ui.webview;

import androidx.lifecycle.MutableLiveData;

import com.example.aspdemo.app.model.ConfigBean;
import com.example.aspdemo.app.network.HttpCallback;
import com.example.aspdemo.app.network.RxHelper;
import com.example.aspdemo.app.ui.base.BaseViewModel;

public class MyWebviewViewModel extends BaseViewModel {

    private MutableLiveData<ConfigBean> configLiveData = new MutableLiveData<>();
    private MutableLiveData<String> configError = new MutableLiveData<>();

    public MutableLiveData<ConfigBean> getConfigLiveData() {
        return configLiveData;
    }

    public MutableLiveData<String> getConfigError() {
        return configError;
    }

    public void getConfig(String key) {
        addDisposable(RxHelper.getConfig(key).subscribeWith(new HttpCallback<ConfigBean>(ConfigBean.class) {
            @Override
            public void onSuccess(ConfigBean data, int code) {

                // This uses setValue rather than postValue, so these callbacks must arrive on the
                // main thread.
                configLiveData.setValue(data);
            }

            @Override
            public void onError(String message, int code) {

                configError.setValue(message);
            }
        }));
    }
}
