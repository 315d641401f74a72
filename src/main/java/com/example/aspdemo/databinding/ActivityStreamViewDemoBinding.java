/*
 * Holds typed references to the views of the activity_stream_view_demo layout: a RelativeLayout
 * root with two buttons, a MenuBar, a TextView and a StreamView. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id in a fixed order, then
 * either returns a binding with all five fields set or throws before any binding exists. Callers
 * use getRoot as the content view and the public fields to reach the children.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.example.aspdemo.R;
import com.example.aspdemo.MenuBar;

public final class ActivityStreamViewDemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeNavBtn;

  @NonNull
  public final MenuBar menuBar;

  @NonNull
  public final Button openNavBtn;

  @NonNull
  public final TextView statisticInfo;

  @NonNull
  public final StreamView streamView;

  private ActivityStreamViewDemoBinding(@NonNull RelativeLayout rootView, @NonNull Button closeNavBtn,
      @NonNull MenuBar menuBar, @NonNull Button openNavBtn, @NonNull TextView statisticInfo,
      @NonNull StreamView streamView) {
    this.rootView = rootView;
    this.closeNavBtn = closeNavBtn;
    this.menuBar = menuBar;
    this.openNavBtn = openNavBtn;
    this.statisticInfo = statisticInfo;
    this.streamView = streamView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamViewDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamViewDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so with attachToParent true a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_stream_view_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamViewDemoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup searches the views below rootView. A view with the right id but the wrong class
    // throws ClassCastException at the assignment rather than reaching the null check. If both
    // menu_bar and stream_view are absent, only menu_bar is reported.
    missingId: {
      id = R.id.close_nav_btn;
      Button closeNavBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeNavBtn == null) {
        break missingId;
      }

      id = R.id.menu_bar;
      MenuBar menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.open_nav_btn;
      Button openNavBtn = ViewBindings.findChildViewById(rootView, id);
      if (openNavBtn == null) {
        break missingId;
      }

      id = R.id.statistic_info;
      TextView statisticInfo = ViewBindings.findChildViewById(rootView, id);
      if (statisticInfo == null) {
        break missingId;
      }

      id = R.id.stream_view;
      StreamView streamView = ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      return new ActivityStreamViewDemoBinding((RelativeLayout) rootView, closeNavBtn, menuBar,
          openNavBtn, statisticInfo, streamView);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so a
    // missing StreamView gives a message ending in id/stream_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
