/*
 * Holds typed references to the views of the activity_configuration_list layout. inflate builds
 * the view tree and hands it to bind. bind looks up every required child by id, then either passes
 * them all to the private constructor or throws, naming the first id it could not find. The root
 * must be a ConstraintLayout because bind casts it. All fields are final and set once, so an
 * instance always reflects the one tree it was built from.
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

/**
 * Implementing ViewBinding lets callers get the root through getRoot() for setContentView or a
 * parent, and reach children through the public fields without their own findViewById calls.
 */
public final class ActivityConfigurationListBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is required. Adding a view means a new field, a new constructor parameter
   * and a new lookup in bind, with the constructor call kept in the same order.
   */
  @NonNull
  public final LinearLayout cardBasic;

  @NonNull
  public final LinearLayout cardCharge;

  @NonNull
  public final LinearLayout cardConfig;

  @NonNull
  public final LinearLayout diyName;

  /**
   * ivBack and ivBanner are the only ImageViews here. The rest are LinearLayout containers or
   * TextViews.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llExpireTime;

  @NonNull
  public final LinearLayout llImageVersion;

  @NonNull
  public final LinearLayout llNetworkId;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final TextView tvChargeType;

  @NonNull
  public final TextView tvCloudId;

  /**
   * tvCloudIdLeft is a separate required view from tvCloudId, and both must be present in the
   * layout or bind throws. The same holds for the other Left fields.
   */
  @NonNull
  public final TextView tvCloudIdLeft;

  @NonNull
  public final TextView tvCloudName;

  @NonNull
  public final TextView tvCloudNameLeft;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvCustomName;

  @NonNull
  public final TextView tvCustomNameLeft;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvGpu;

  @NonNull
  public final TextView tvImageVersion;

  @NonNull
  public final TextView tvNetworkId;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSystemDisk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedDays;

  /**
   * Being private, this constructor is reached only from bind, after every lookup has returned
   * non-null. Most parameters share a type, so swapping two arguments in the call would still
   * compile and silently wire the wrong views.
   */
  private ActivityConfigurationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardBasic, @NonNull LinearLayout cardCharge,
      @NonNull LinearLayout cardConfig, @NonNull LinearLayout diyName, @NonNull ImageView ivBack,
      @NonNull ImageView ivBanner, @NonNull LinearLayout llExpireTime,
      @NonNull LinearLayout llImageVersion, @NonNull LinearLayout llNetworkId,
      @NonNull LinearLayout topLl, @NonNull TextView tvChargeType, @NonNull TextView tvCloudId,
      @NonNull TextView tvCloudIdLeft, @NonNull TextView tvCloudName,
      @NonNull TextView tvCloudNameLeft, @NonNull TextView tvConfig, @NonNull TextView tvCustomName,
      @NonNull TextView tvCustomNameLeft, @NonNull TextView tvExpireTime, @NonNull TextView tvGpu,
      @NonNull TextView tvImageVersion, @NonNull TextView tvNetworkId,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSystemDisk, @NonNull TextView tvTitle,
      @NonNull TextView tvUsedDays) {
    this.rootView = rootView;
    this.cardBasic = cardBasic;
    this.cardCharge = cardCharge;
    this.cardConfig = cardConfig;
    this.diyName = diyName;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.llExpireTime = llExpireTime;
    this.llImageVersion = llImageVersion;
    this.llNetworkId = llNetworkId;
    this.topLl = topLl;
    this.tvChargeType = tvChargeType;
    this.tvCloudId = tvCloudId;
    this.tvCloudIdLeft = tvCloudIdLeft;
    this.tvCloudName = tvCloudName;
    this.tvCloudNameLeft = tvCloudNameLeft;
    this.tvConfig = tvConfig;
    this.tvCustomName = tvCustomName;
    this.tvCustomNameLeft = tvCustomNameLeft;
    this.tvExpireTime = tvExpireTime;
    this.tvGpu = tvGpu;
    this.tvImageVersion = tvImageVersion;
    this.tvNetworkId = tvNetworkId;
    this.tvSubtitle = tvSubtitle;
    this.tvSystemDisk = tvSystemDisk;
    this.tvTitle = tvTitle;
    this.tvUsedDays = tvUsedDays;
  }

  /**
   * Returns the exact root view given to bind, as a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout attributes are not resolved against
    // any container. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and attached afterwards. That way bind
    // gets the layout's own root rather than the parent. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_configuration_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up descendants of rootView in a fixed order, and only the first failure is reported. For
   * example, if card_charge and tv_gpu are both absent, the error names card_charge.
   */
  @NonNull
  public static ActivityConfigurationListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is set before each lookup rather than after, so on a break it still holds the id that
    // failed. Moving an assignment below its lookup would report the previous view's id instead.
    missingId: {
      id = R.id.card_basic;
      LinearLayout cardBasic = ViewBindings.findChildViewById(rootView, id);
      if (cardBasic == null) {
        break missingId;
      }

      id = R.id.card_charge;
      LinearLayout cardCharge = ViewBindings.findChildViewById(rootView, id);
      if (cardCharge == null) {
        break missingId;
      }

      id = R.id.card_config;
      LinearLayout cardConfig = ViewBindings.findChildViewById(rootView, id);
      if (cardConfig == null) {
        break missingId;
      }

      id = R.id.diy_name;
      LinearLayout diyName = ViewBindings.findChildViewById(rootView, id);
      if (diyName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ll_expire_time;
      LinearLayout llExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (llExpireTime == null) {
        break missingId;
      }

      id = R.id.ll_image_version;
      LinearLayout llImageVersion = ViewBindings.findChildViewById(rootView, id);
      if (llImageVersion == null) {
        break missingId;
      }

      id = R.id.ll_network_id;
      LinearLayout llNetworkId = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkId == null) {
        break missingId;
      }

      id = R.id.topLl;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tv_charge_type;
      TextView tvChargeType = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeType == null) {
        break missingId;
      }

      id = R.id.tv_cloud_id;
      TextView tvCloudId = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudId == null) {
        break missingId;
      }

      id = R.id.tv_cloud_id_left;
      TextView tvCloudIdLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudIdLeft == null) {
        break missingId;
      }

      id = R.id.tv_cloud_name;
      TextView tvCloudName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_name_left;
      TextView tvCloudNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudNameLeft == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_custom_name;
      TextView tvCustomName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomName == null) {
        break missingId;
      }

      id = R.id.tv_custom_name_left;
      TextView tvCustomNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomNameLeft == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_gpu;
      TextView tvGpu = ViewBindings.findChildViewById(rootView, id);
      if (tvGpu == null) {
        break missingId;
      }

      id = R.id.tv_image_version;
      TextView tvImageVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvImageVersion == null) {
        break missingId;
      }

      id = R.id.tv_network_id;
      TextView tvNetworkId = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkId == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_system_disk;
      TextView tvSystemDisk = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemDisk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_days;
      TextView tvUsedDays = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedDays == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // fails here with ClassCastException rather than the missing-view error.
      return new ActivityConfigurationListBinding((ConstraintLayout) rootView, cardBasic,
          cardCharge, cardConfig, diyName, ivBack, ivBanner, llExpireTime, llImageVersion,
          llNetworkId, topLl, tvChargeType, tvCloudId, tvCloudIdLeft, tvCloudName, tvCloudNameLeft,
          tvConfig, tvCustomName, tvCustomNameLeft, tvExpireTime, tvGpu, tvImageVersion,
          tvNetworkId, tvSubtitle, tvSystemDisk, tvTitle, tvUsedDays);
    }
    // Converts the numeric id into its full resource name for the message. A missing tv_gpu would
    // appear as something like com.example.aspdemo:id/tv_gpu.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view therefore fails at bind time, not at the first use of the
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
