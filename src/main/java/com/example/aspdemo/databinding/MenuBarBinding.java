/*
 * Binds the menu_bar layout, a RelativeLayout root containing an inner RelativeLayout and six
 * FloatingActionButtons, to typed fields. Both inflate overloads build the tree and call bind.
 * bind resolves the seven children by id in a fixed order and returns a binding only when all of
 * them were found. Otherwise it throws NullPointerException naming the first absent id.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aspdemo.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MenuBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout menuBarLevel1;

  @NonNull
  public final FloatingActionButton menuTopEntry;

  @NonNull
  public final FloatingActionButton openFilePicker;

  @NonNull
  public final FloatingActionButton setDisplayResolution;

  @NonNull
  public final FloatingActionButton setMouseMode;

  @NonNull
  public final FloatingActionButton setVirtualKey;

  @NonNull
  public final FloatingActionButton stopStream;

  /**
   * The constructor is private, so every instance comes from bind after all seven lookups
   * succeeded, and no field is ever null.
   */
  private MenuBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout menuBarLevel1,
      @NonNull FloatingActionButton menuTopEntry, @NonNull FloatingActionButton openFilePicker,
      @NonNull FloatingActionButton setDisplayResolution,
      @NonNull FloatingActionButton setMouseMode, @NonNull FloatingActionButton setVirtualKey,
      @NonNull FloatingActionButton stopStream) {
    this.rootView = rootView;
    this.menuBarLevel1 = menuBarLevel1;
    this.menuTopEntry = menuTopEntry;
    this.openFilePicker = openFilePicker;
    this.setDisplayResolution = setDisplayResolution;
    this.setMouseMode = setMouseMode;
    this.setVirtualKey = setVirtualKey;
    this.stopStream = stopStream;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. Attaching happens through addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups search the descendants of rootView. If menu_bar_level_1 is found but menu_top_entry
    // is not, the block is left with id set to menu_top_entry, and the remaining five buttons are
    // never searched.
    missingId: {
      id = R.id.menu_bar_level_1;
      RelativeLayout menuBarLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (menuBarLevel1 == null) {
        break missingId;
      }

      id = R.id.menu_top_entry;
      // The assignment target fixes the expected class, so a view with this id that is not a
      // FloatingActionButton throws ClassCastException instead of taking the null branch.
      FloatingActionButton menuTopEntry = ViewBindings.findChildViewById(rootView, id);
      if (menuTopEntry == null) {
        break missingId;
      }

      id = R.id.open_file_picker;
      FloatingActionButton openFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (openFilePicker == null) {
        break missingId;
      }

      id = R.id.set_display_resolution;
      FloatingActionButton setDisplayResolution = ViewBindings.findChildViewById(rootView, id);
      if (setDisplayResolution == null) {
        break missingId;
      }

      id = R.id.set_mouse_mode;
      FloatingActionButton setMouseMode = ViewBindings.findChildViewById(rootView, id);
      if (setMouseMode == null) {
        break missingId;
      }

      id = R.id.set_virtual_key;
      FloatingActionButton setVirtualKey = ViewBindings.findChildViewById(rootView, id);
      if (setVirtualKey == null) {
        break missingId;
      }

      id = R.id.stop_stream;
      FloatingActionButton stopStream = ViewBindings.findChildViewById(rootView, id);
      if (stopStream == null) {
        break missingId;
      }

      return new MenuBarBinding((RelativeLayout) rootView, menuBarLevel1, menuTopEntry,
          openFilePicker, setDisplayResolution, setMouseMode, setVirtualKey, stopStream);
    }
    // The numeric id becomes a name of the form package:id/entry, so a missing stop_stream yields
    // a message ending in id/stop_stream.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
