/*
 * Gives typed access to the popup_resolution_setting layout: a confirm Button, two RadioGroups and
 * nine RadioButtons under a LinearLayout root. Inflating passes the root to bind, which finds all
 * twelve children by id in a fixed order. It builds the instance through the private constructor
 * only when none is missing. Any gap ends in a NullPointerException naming the first absent id. A
 * layout edit that drops or renames one of these ids therefore fails at bind time rather than at
 * first use of the field.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aspdemo.R;

public final class PopupResolutionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RadioButton rb1096536;

  @NonNull
  public final RadioButton rb1640808;

  @NonNull
  public final RadioButton rb19201080;

  @NonNull
  public final RadioButton rb21921080;

  @NonNull
  public final RadioButton rbQuality0;

  @NonNull
  public final RadioButton rbQuality1;

  @NonNull
  public final RadioButton rbQuality2;

  @NonNull
  public final RadioButton rbQuality3;

  @NonNull
  public final RadioButton rbQuality4;

  /**
   * Found by its own id, just like the buttons; bind does not check which RadioButtons this group
   * contains.
   */
  @NonNull
  public final RadioGroup rgQuality;

  @NonNull
  public final RadioGroup rgResolution;

  /**
   * Takes the root plus the twelve children in the same order bind finds them; it is private so no
   * instance can hold a null view.
   */
  private PopupResolutionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull RadioButton rb1096536, @NonNull RadioButton rb1640808,
      @NonNull RadioButton rb19201080, @NonNull RadioButton rb21921080,
      @NonNull RadioButton rbQuality0, @NonNull RadioButton rbQuality1,
      @NonNull RadioButton rbQuality2, @NonNull RadioButton rbQuality3,
      @NonNull RadioButton rbQuality4, @NonNull RadioGroup rgQuality,
      @NonNull RadioGroup rgResolution) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rb1096536 = rb1096536;
    this.rb1640808 = rb1640808;
    this.rb19201080 = rb19201080;
    this.rb21921080 = rb21921080;
    this.rbQuality0 = rbQuality0;
    this.rbQuality1 = rbQuality1;
    this.rbQuality2 = rbQuality2;
    this.rbQuality3 = rbQuality3;
    this.rbQuality4 = rbQuality4;
    this.rgQuality = rgQuality;
    this.rgResolution = rgResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupResolutionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to resolve the root element's layout_
    // attributes against, so they are not applied at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupResolutionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, so the value returned
    // is the layout root, not parent.
    View root = inflater.inflate(R.layout.popup_resolution_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupResolutionSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      // The confirm button is checked first, so if it and a radio button are both missing, the
      // error names btn_confirm.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rb_1096_536;
      RadioButton rb1096536 = ViewBindings.findChildViewById(rootView, id);
      if (rb1096536 == null) {
        break missingId;
      }

      id = R.id.rb_1640_808;
      RadioButton rb1640808 = ViewBindings.findChildViewById(rootView, id);
      if (rb1640808 == null) {
        break missingId;
      }

      id = R.id.rb_1920_1080;
      RadioButton rb19201080 = ViewBindings.findChildViewById(rootView, id);
      if (rb19201080 == null) {
        break missingId;
      }

      id = R.id.rb_2192_1080;
      RadioButton rb21921080 = ViewBindings.findChildViewById(rootView, id);
      if (rb21921080 == null) {
        break missingId;
      }

      id = R.id.rb_quality_0;
      RadioButton rbQuality0 = ViewBindings.findChildViewById(rootView, id);
      if (rbQuality0 == null) {
        break missingId;
      }

      id = R.id.rb_quality_1;
      RadioButton rbQuality1 = ViewBindings.findChildViewById(rootView, id);
      if (rbQuality1 == null) {
        break missingId;
      }

      id = R.id.rb_quality_2;
      RadioButton rbQuality2 = ViewBindings.findChildViewById(rootView, id);
      if (rbQuality2 == null) {
        break missingId;
      }

      id = R.id.rb_quality_3;
      RadioButton rbQuality3 = ViewBindings.findChildViewById(rootView, id);
      if (rbQuality3 == null) {
        break missingId;
      }

      id = R.id.rb_quality_4;
      RadioButton rbQuality4 = ViewBindings.findChildViewById(rootView, id);
      if (rbQuality4 == null) {
        break missingId;
      }

      // The groups are looked up after all nine buttons, so a missing group is reported only when
      // every button has been found.
      id = R.id.rg_quality;
      RadioGroup rgQuality = ViewBindings.findChildViewById(rootView, id);
      if (rgQuality == null) {
        break missingId;
      }

      id = R.id.rg_resolution;
      RadioGroup rgResolution = ViewBindings.findChildViewById(rootView, id);
      if (rgResolution == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root element throws ClassCastException
      // instead of the missing-view error.
      return new PopupResolutionSettingBinding((LinearLayout) rootView, btnConfirm, rb1096536,
          rb1640808, rb19201080, rb21921080, rbQuality0, rbQuality1, rbQuality2, rbQuality3,
          rbQuality4, rgQuality, rgResolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
