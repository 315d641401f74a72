/*
 * Resolves the app's two data binding layouts to their binding classes. getDataBinder and
 * getLayoutId both work from the root view tag, and a mismatch between tag and layout id throws.
 * Unknown layouts return null or 0 so that other mappers get the chance.
 */
package com.example.aspdemo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.aspdemo.databinding.ActivityHomeBindingImpl;
import com.example.aspdemo.databinding.ActivityLoginBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's two data binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String TAG_ACTIVITY_LOGIN = "layout/activity_login_0";

  private static final String TAG_ACTIVITY_HOME = "layout/activity_home_0";

  private static final String[] BR_NAMES = {"_all", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null for other layout ids lets the merged mapper ask its other mappers.
    if (layoutId != R.layout.activity_login && layoutId != R.layout.activity_home) {
      return null;
    }
    // The tag on the layout root, such as "layout/activity_login_0", identifies which binding to
    // build.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.activity_login) {
      if (TAG_ACTIVITY_LOGIN.equals(tag)) {
        return new ActivityLoginBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
    }
    if (TAG_ACTIVITY_HOME.equals(tag)) {
      return new ActivityHomeBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout has a <merge> root, so no binding spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (TAG_ACTIVITY_LOGIN.equals(tag)) {
      return R.layout.activity_login;
    }
    if (TAG_ACTIVITY_HOME.equals(tag)) {
      return R.layout.activity_home;
    }
    // Zero means the tag belongs to none of these layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example 1 gives "viewModel" and 2 or -1 gives null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    // The base adapters mapper is returned so that lookups also reach it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
