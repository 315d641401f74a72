/*
 * Shows a user's details screen whose onCreate only calls the superclass and sets no content view.
 * updateUI and showError report a result or an error message as a short toast. A
 * CompositeDisposable holds Rx subscriptions for this screen and is cleared in onDestroy.
 */
package com.example.aspdemo.app.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.aspdemo.app.network.UserResponse;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * 用户详情页面
 */
public class UserActivity extends AppCompatActivity {
    /**
     * Collects Rx subscriptions so they can all be cancelled together when the activity is
     * destroyed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 加载用户信息
     * userId 用户ID
     */
    private void loadUserInfo(String userId) {
    }

    /**
     * 更新UI
     * response 用户响应数据
     */
    private void updateUI(UserResponse response) {
        // 这里简单展示获取用户信息成功
        Toast.makeText(this, "获取用户信息成功：" + response.getName(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载中
     */
    private void showLoading() {
    }

    /**
     * 隐藏加载中
     */
    private void hideLoading() {
    }

    /**
     * 显示错误信息
     * errorMsg 错误信息
     */
    private void showError(String errorMsg) {
        // 显示错误信息
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理资源
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // clear() cancels every held subscription but leaves the container usable, unlike
            // dispose(), after which new additions are rejected.
            compositeDisposable.clear();
        }
    }
}
