/*
 * Gives typed access to the three LinearLayout children of the popup_power layout. Each inflate
 * overload builds the view tree and passes its root to bind. bind looks the children up by id,
 * calls the private constructor only once all three are found, and throws otherwise.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aspdemo.R;

public final class PopupPowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPowerKai;

  @NonNull
  public final LinearLayout llPowerOff;

  @NonNull
  public final LinearLayout llRestart;

  /**
   * Private, so bind is the only way in, and every child view stored here has already been checked
   * for null.
   */
  private PopupPowerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPowerKai,
      @NonNull LinearLayout llPowerOff, @NonNull LinearLayout llRestart) {
    this.rootView = rootView;
    this.llPowerKai = llPowerKai;
    this.llPowerOff = llPowerOff;
    this.llRestart = llRestart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false and then added with addView, so the layout's own root is
    // returned; asking LayoutInflater to attach would return parent itself. Parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.popup_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPowerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      id = R.id.ll_power_kai;
      LinearLayout llPowerKai = ViewBindings.findChildViewById(rootView, id);
      if (llPowerKai == null) {
        break missingId;
      }

      id = R.id.ll_power_off;
      LinearLayout llPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (llPowerOff == null) {
        break missingId;
      }

      id = R.id.ll_restart;
      LinearLayout llRestart = ViewBindings.findChildViewById(rootView, id);
      if (llRestart == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout, otherwise this throws
      // ClassCastException.
      return new PopupPowerBinding((LinearLayout) rootView, llPowerKai, llPowerOff, llRestart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
