/*
 * Gives typed access to the popup_status_window layout: one ImageView and eight TextViews under a
 * LinearLayout root. inflate creates the tree and hands it to bind, which resolves the nine
 * children by id one after another. It passes them to the private constructor only if all of them
 * exist; otherwise the first absent id becomes a NullPointerException message. The instance keeps
 * only these final references to one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aspdemo.R;

public final class PopupStatusWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCurrentFps;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvEndDelay;

  @NonNull
  public final TextView tvMaxFps;

  @NonNull
  public final TextView tvNetworkDelay;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvUpload;

  /**
   * Argument order matches the order in which bind looks the views up, ivClose first and tvUpload
   * last.
   */
  private PopupStatusWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvCurrentFps, @NonNull TextView tvDownload, @NonNull TextView tvEndDelay,
      @NonNull TextView tvMaxFps, @NonNull TextView tvNetworkDelay, @NonNull TextView tvQuality,
      @NonNull TextView tvResolution, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCurrentFps = tvCurrentFps;
    this.tvDownload = tvDownload;
    this.tvEndDelay = tvEndDelay;
    this.tvMaxFps = tvMaxFps;
    this.tvNetworkDelay = tvNetworkDelay;
    this.tvQuality = tvQuality;
    this.tvResolution = tvResolution;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStatusWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root's layout_ attributes then
    // have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStatusWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says, because attaching inside
    // inflate would make it return parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.popup_status_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStatusWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      // ivClose is the only ImageView here and is checked first, so a layout that lacks it fails
      // before any text view is looked up.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_current_fps;
      TextView tvCurrentFps = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFps == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_end_delay;
      TextView tvEndDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDelay == null) {
        break missingId;
      }

      id = R.id.tv_max_fps;
      TextView tvMaxFps = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxFps == null) {
        break missingId;
      }

      id = R.id.tv_network_delay;
      TextView tvNetworkDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDelay == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // All nine lookups have succeeded at this point; the cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new PopupStatusWindowBinding((LinearLayout) rootView, ivClose, tvCurrentFps,
          tvDownload, tvEndDelay, tvMaxFps, tvNetworkDelay, tvQuality, tvResolution, tvUpload);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // name such as tv_upload rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
