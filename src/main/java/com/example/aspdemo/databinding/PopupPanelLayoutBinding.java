/*
 * Binds the popup_panel_layout layout, a LinearLayout root that also fills the popupPanelRoot
 * field, plus an inner LinearLayout item container. inflate builds the tree and hands it to bind.
 * bind finds the container by id and either returns the binding or throws NullPointerException
 * naming popup_panel_item_container.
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

public final class PopupPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupPanelItemContainer;

  @NonNull
  public final LinearLayout popupPanelRoot;

  private PopupPanelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupPanelItemContainer, @NonNull LinearLayout popupPanelRoot) {
    this.rootView = rootView;
    this.popupPanelItemContainer = popupPanelItemContainer;
    this.popupPanelRoot = popupPanelRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPanelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.popup_panel_item_container;
      LinearLayout popupPanelItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupPanelItemContainer == null) {
        break missingId;
      }

      // popupPanelRoot is the root itself rather than a child found by id, so it and rootView
      // always refer to the same LinearLayout. findChildViewById only searches below the root, so
      // it could not return the root here.
      LinearLayout popupPanelRoot = (LinearLayout) rootView;

      return new PopupPanelLayoutBinding((LinearLayout) rootView, popupPanelItemContainer,
          popupPanelRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
