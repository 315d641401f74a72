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
     * The inflated root is cached for the fragment's whole lifetime.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflation and initView run only once per fragment instance; a recreated view reuses the
        // cached root.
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
        // Unlike initView, these run on every onViewCreated, including when the cached root is
        // reused.
        initData();
        initObservers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null after this point.
        binding = null;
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
