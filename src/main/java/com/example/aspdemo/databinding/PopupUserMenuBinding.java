/*
 * Gives typed access to the five TextViews of the popup_user_menu layout and its LinearLayout
 * root. Both inflate overloads end in bind, which looks up tv_about, tv_help, tv_logout,
 * tv_setting and tv_username in that order. It returns an instance only when every one is present;
 * the first missing id is thrown as a NullPointerException.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aspdemo.R;

public final class PopupUserMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only bind calls this, after checking each view, so the five public fields are never null.
   */
  private PopupUserMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAbout,
      @NonNull TextView tvHelp, @NonNull TextView tvLogout, @NonNull TextView tvSetting,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.tvAbout = tvAbout;
    this.tvHelp = tvHelp;
    this.tvLogout = tvLogout;
    this.tvSetting = tvSetting;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets bind receive the popup root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.popup_user_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // tv_username is looked up last, so it is reported only when the other four views were all
      // found.
      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast needs the popup's top element to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new PopupUserMenuBinding((LinearLayout) rootView, tvAbout, tvHelp, tvLogout,
          tvSetting, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
