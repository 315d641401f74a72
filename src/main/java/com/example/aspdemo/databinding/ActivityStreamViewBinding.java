/*
 * Holds typed references to the three required children of activity_stream_view under its
 * RelativeLayout root: the floating ball, the stream view and zhankaiTv. inflate always inflates
 * detached, attaches by hand on request and then calls bind. bind resolves each child by id and
 * throws naming the first one it cannot find.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.example.aspdemo.R;
import com.example.aspdemo.app.utils.GradientBorderTextView;

public final class ActivityStreamViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GradientBorderTextView floatingBallView;

  @NonNull
  public final StreamView streamView;

  @NonNull
  public final TextView zhankaiTv;

  private ActivityStreamViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GradientBorderTextView floatingBallView, @NonNull StreamView streamView,
      @NonNull TextView zhankaiTv) {
    this.rootView = rootView;
    this.floatingBallView = floatingBallView;
    this.streamView = streamView;
    this.zhankaiTv = zhankaiTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_stream_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup records its id before searching and breaks out on null. The reported id is
    // therefore the first missing one in the order floating_ball_view, stream_view, zhankaiTv.
    missingId: {
      id = R.id.floating_ball_view;
      GradientBorderTextView floatingBallView = ViewBindings.findChildViewById(rootView, id);
      if (floatingBallView == null) {
        break missingId;
      }

      id = R.id.stream_view;
      StreamView streamView = ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      id = R.id.zhankaiTv;
      TextView zhankaiTv = ViewBindings.findChildViewById(rootView, id);
      if (zhankaiTv == null) {
        break missingId;
      }

      // This is reached only when all three children exist. A root that is not a RelativeLayout
      // fails the cast with ClassCastException.
      return new ActivityStreamViewBinding((RelativeLayout) rootView, floatingBallView, streamView,
          zhankaiTv);
    }
    // The full resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
