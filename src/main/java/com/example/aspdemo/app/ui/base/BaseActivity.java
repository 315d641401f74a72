/*
 * Abstract activity base that sets a subclass-supplied ViewBinding's root as the content view and
 * gets a ViewModel of the subclass-given class through ViewModelProvider. It then calls initView,
 * initData and initObservers in that order. showToast shows a short toast, and the loading hooks
 * do nothing unless a subclass overrides them.
 */
package com.example.aspdemo.app.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * 基础Activity
 * 封装通用方法，简化ViewModel使用
 */
public abstract class BaseActivity<VB extends ViewBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected VB binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化ViewBinding
        binding = getViewBinding();
        // getViewBinding must return a non-null binding, because its root becomes the content view
        // before any init hook reads binding.
        setContentView(binding.getRoot());

        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(getViewModelClass());

        // The three hooks run only after binding and viewModel are set, so each may use both;
        // observers are registered last.
        initView();
        initData();
        initObservers();
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化观察者
     */
    protected abstract void initObservers();

    /**
     * 获取ViewBinding
     */
    protected abstract VB getViewBinding();

    /**
     * 获取ViewModel类
     */
    protected abstract Class<VM> getViewModelClass();

    /**
     * 显示加载中
     */
    protected void showLoading() {
    }

    /**
     * 隐藏加载中
     */
    protected void hideLoading() {
    }

    /**
     * 显示Toast消息
     */
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
