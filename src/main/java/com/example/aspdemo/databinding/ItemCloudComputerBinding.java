/*
 * Binds the item_cloud_computer layout, a ConstraintLayout root holding a LinearLayout card, seven
 * ImageViews, three LinearLayout rows and three TextViews, to fourteen public fields. The inflate
 * overloads build the tree and pass its root to bind, which resolves every child by id in the
 * fixed order below. bind either returns a binding whose fields are all non-null or throws
 * NullPointerException naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aspdemo.R;

public final class ItemCloudComputerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final ImageView ivComputer;

  @NonNull
  public final ImageView ivComputerPhone;

  @NonNull
  public final ImageView ivConfig;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llManage;

  @NonNull
  public final LinearLayout llPower;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so an instance is only made by bind after every lookup has
   * succeeded. Its arguments follow the same order as the lookups.
   */
  private ItemCloudComputerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardContent, @NonNull ImageView ivComputer,
      @NonNull ImageView ivComputerPhone, @NonNull ImageView ivConfig, @NonNull ImageView ivLink,
      @NonNull ImageView ivManage, @NonNull ImageView ivPower, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llManage, @NonNull LinearLayout llPower, @NonNull LinearLayout llRefresh,
      @NonNull TextView tvConfig, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivComputer = ivComputer;
    this.ivComputerPhone = ivComputerPhone;
    this.ivConfig = ivConfig;
    this.ivLink = ivLink;
    this.ivManage = ivManage;
    this.ivPower = ivPower;
    this.ivRefresh = ivRefresh;
    this.llManage = llManage;
    this.llPower = llPower;
    this.llRefresh = llRefresh;
    this.tvConfig = tvConfig;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudComputerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the root get layout params from it without being attached. addView
    // below runs only when attachToParent is true, and then it needs that parent to be non-null.
    View root = inflater.inflate(R.layout.item_cloud_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudComputerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Fourteen lookups run in order, and the first one that returns null leaves the block with id
    // holding that view's id. For example, if iv_power and tv_title are both absent, bind stops at
    // iv_power after six successful lookups and never searches for tv_title.
    missingId: {
      id = R.id.card_content;
      // Each lookup is typed by its assignment target. A child with a matching id but a different
      // class throws ClassCastException rather than taking the null branch.
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.iv_computer;
      ImageView ivComputer = ViewBindings.findChildViewById(rootView, id);
      if (ivComputer == null) {
        break missingId;
      }

      id = R.id.iv_computer_phone;
      ImageView ivComputerPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivComputerPhone == null) {
        break missingId;
      }

      id = R.id.iv_config;
      ImageView ivConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivConfig == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_manage;
      ImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_manage;
      LinearLayout llManage = ViewBindings.findChildViewById(rootView, id);
      if (llManage == null) {
        break missingId;
      }

      id = R.id.ll_power;
      LinearLayout llPower = ViewBindings.findChildViewById(rootView, id);
      if (llPower == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; a different root class throws
      // ClassCastException even though all children were found.
      return new ItemCloudComputerBinding((ConstraintLayout) rootView, cardContent, ivComputer,
          ivComputerPhone, ivConfig, ivLink, ivManage, ivPower, ivRefresh, llManage, llPower,
          llRefresh, tvConfig, tvStatus, tvTitle);
    }
    // getResourceName yields a package:id/entry name, so the message ends in something like
    // id/iv_power rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
