/*
 * Shows toasts with a fixed dark background and white text, placed at the bottom with a 300-pixel
 * vertical offset. The two overloads take a string resource id or a literal string. Colors are
 * resolved through the application instance, so no activity context is needed.
 */
package com.example.aspdemo.app.utils;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.MyApplication;

public class AppToast {

    /**
     * msgId is a string resource id, resolved by ToastUtils when shown.
     */
    public static void showToast(int msgId) {
        ToastUtils.make().setBgColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_333333))
                .setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_ffffff))
                .setGravity(Gravity.BOTTOM, 0, 300)
                .show(msgId);
    }

    public static void showToast(String msg) {
        ToastUtils.make().setBgColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_333333))
                .setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_ffffff))
                .setGravity(Gravity.BOTTOM, 0, 300)
                .show(msg);
    }
}
