package com.example.aspdemo.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * BaseBindingFragment：简化ViewBinding使用，自动管理binding生命周期
 * 子类需实现getViewBinding()及初始化方法
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    /**
     * The inflated root is cached for the lifetime of the fragment's view.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflation and initView run once per view; a view recreated from the back stack is
        // inflated and bound anew.
        if (rootView == null) {
            binding = getViewBinding(inflater, container);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Like initView, these run for every new view.
        initData();
        initObservers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding and the root are null after this point.
        binding = null;
        rootView = null;
    }

    /**
     * 获取ViewBinding
     */
    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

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
}
