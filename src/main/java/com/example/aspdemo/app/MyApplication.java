package com.example.aspdemo.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The application. Keeps the running instance for code that needs a Context outside a screen.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcode's own start-up provider does not always run (tests start none), so start it here.
        Utils.init(this);
    }
}
