/*
 * Gives typed access to the views of the activity_login layout and to the LoginViewModel bound to
 * it, on top of the data binding library's ViewDataBinding. Every inflate and bind overload ends
 * in ViewDataBinding's inflateInternal or bind with R.layout.activity_login, and the overloads
 * without a component pass DataBindingUtil's default one. The concrete subclass stores the model
 * through setViewModel, and getViewModel reads it back.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.aspdemo.R;
import com.example.aspdemo.app.ui.login.LoginViewModel;

/**
 * Abstract: ActivityLoginBindingImpl supplies setViewModel and the binding logic. Instances come
 * from the static inflate and bind methods.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Each view field is final, set once by the constructor and annotated non-null.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final View mainAccountLine;

  @NonNull
  public final View subAccountLine;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final TextView tvMainAccount;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSubAccount;

  @NonNull
  public final TextView tvSwitchLanguage;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Null until a view model is set; getViewModel returns this field as it is.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the remaining
   * arguments are stored in the order the fields are declared.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImage, Button btnLogin, CheckBox cbAgree, CheckBox cbRemember,
      EditText etPassword, EditText etUsername, ImageView ivShowPassword, View mainAccountLine,
      View subAccountLine, LinearLayout topLl, TextView tvMainAccount, TextView tvPrivacyPolicy,
      TextView tvSubAccount, TextView tvSwitchLanguage, TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.cbRemember = cbRemember;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivShowPassword = ivShowPassword;
    this.mainAccountLine = mainAccountLine;
    this.subAccountLine = subAccountLine;
    this.topLl = topLl;
    this.tvMainAccount = tvMainAccount;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSubAccount = tvSubAccount;
    this.tvSwitchLanguage = tvSwitchLanguage;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * This is abstract, so the concrete binding decides how the model reaches the views.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload that takes a component, using the default one, so both
    // paths share one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_login into root and returns the binding typed as
    // ActivityLoginBinding.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is a null root and nothing is attached; see the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_login; the layout id is passed so the
    // library can pick the matching binding class.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
