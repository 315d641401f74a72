/*
 * Holds typed references to the views of the activity_language layout: the back icon, the two
 * language radio buttons and the top bar. Instances come from inflate, which inflates the layout
 * and passes the root to bind, or from bind on a root that is already inflated. bind looks up each
 * view by id and throws before construction if any is absent.
 */
package com.example.aspdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aspdemo.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbChinese;

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final LinearLayout topLl;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RadioButton rbChinese, @NonNull RadioButton rbEnglish,
      @NonNull LinearLayout topLl) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rbChinese = rbChinese;
    this.rbEnglish = rbEnglish;
    this.topLl = topLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added to the parent here instead,
    // so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if only rb_english is absent, ivBack and rbChinese are found, id stays at
    // R.id.rb_english, and the exception names that view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rb_chinese;
      RadioButton rbChinese = ViewBindings.findChildViewById(rootView, id);
      if (rbChinese == null) {
        break missingId;
      }

      id = R.id.rb_english;
      RadioButton rbEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbEnglish == null) {
        break missingId;
      }

      id = R.id.topLl;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other view type fails this cast.
      return new ActivityLanguageBinding((LinearLayout) rootView, ivBack, rbChinese, rbEnglish,
          topLl);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
