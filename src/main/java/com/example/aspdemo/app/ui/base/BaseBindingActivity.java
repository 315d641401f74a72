/*
 * Abstract activity base that sets a subclass-supplied ViewBinding as the content view and gets
 * the ViewModel through ViewModelProvider. It makes the status bar transparent with dark icons,
 * then calls initView, initData and initObservers. Subclasses register Rx subscriptions via
 * addDisposable so that onDestroy can cancel them, and can show one lazily created LoadingDialog.
 * onDestroy dismisses that dialog, clears the subscriptions and drops the binding and viewModel
 * references, so neither may be used afterwards.
 */
package com.example.aspdemo.app.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;
import com.example.aspdemo.app.dialog.LoadingDialog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 通用Activity基类，封装ViewBinding、生命周期管理和Toast等通用功能
 */
public abstract class BaseBindingActivity<VB extends ViewBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected VB binding;
    protected VM viewModel;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    
    /**
     * Null until the first showLoadingDialog call, then reused for every later call.
     */
    private LoadingDialog mLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化ViewBinding
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        // Light mode draws dark status-bar icons, and the transparent bar lets content draw under
        // it, so subclasses must offset their top views.
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.transparentStatusBar(this);
        // 初始化视图、数据和观察者
        initView();
        initData();
        initObservers();
    }

    /**
     * 获取ViewBinding
     */
    protected abstract VB getViewBinding();

    /**
     * 获取ViewModel类
     */
    protected abstract Class<VM> getViewModelClass();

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        hideLoadingDialog();
        // 清理Rx订阅
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // clear() cancels every subscription added through addDisposable while keeping the
            // container usable.
            compositeDisposable.clear();
        }
        // 清理ViewBinding
        binding = null;
        viewModel = null;
    }
    
    /**
     * 添加Disposable到CompositeDisposable
     */
    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
    
    /**
     * 显示Toast消息
     */
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoadingDialog(){
        // Creating the dialog once means repeated calls reuse the same instance rather than
        // stacking new ones.
        if(mLoadingDialog==null){
            mLoadingDialog=new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    protected void hideLoadingDialog(){
        // The checks make the call a no-op when the dialog was never created or is already hidden.
        if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
}
