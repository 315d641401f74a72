/*
 * Abstract data binding for activity_home. It exposes the layout's child views as final fields
 * plus a bindable HomeViewModel, and leaves setViewModel and the rebinding logic to the concrete
 * subclass. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_home. When no component is given, they use DataBindingUtil's default
 * component, and the library chooses the concrete class to instantiate.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aspdemo.R;
import com.example.aspdemo.app.ui.home.HomeViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final ClassicsFooter footer;

  @NonNull
  public final ClassicsHeader header;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPc;

  @NonNull
  public final ImageView ivSel;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlList;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLocation;

  /**
   * Written only by the subclass's setViewModel, so it and getViewModel stay null until a model is
   * set.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The concrete subclass
   * passes 4, one per LiveData it observes.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClassicsFooter footer, ClassicsHeader header, ImageView ivList, ImageView ivMore,
      ImageView ivPc, ImageView ivSel, LinearLayout llLocation, RecyclerView rvList,
      SmartRefreshLayout srlList, LinearLayout topBar, TextView tvCount, TextView tvLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.header = header;
    this.ivList = ivList;
    this.ivMore = ivMore;
    this.ivPc = ivPc;
    this.ivSel = ivSel;
    this.llLocation = llLocation;
    this.rvList = rvList;
    this.srlList = srlList;
    this.topBar = topBar;
    this.tvCount = tvCount;
    this.tvLocation = tvLocation;
  }

  /**
   * Left abstract because setting the model must also mark it dirty and schedule a rebind, which
   * the subclass does.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through, so the inflated layout can be added to root directly, unlike
    // the parentless overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking overloads are the real implementations. The non-deprecated forms call
    // them with DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated activity_home view. The result is cast because the library's bind
    // returns the general ViewDataBinding type.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
