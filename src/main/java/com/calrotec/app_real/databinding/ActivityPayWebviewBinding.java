/*
 * View binding for activity_pay_webview. inflate always inflates the layout detached and, when
 * attachToParent is true, adds the root to parent itself. bind then wraps the root.
 */
package com.calrotec.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calrotec.app_real.R;

/**
 * Binding of activity_pay_webview: the root FrameLayout holds the pooled WebView.
 */
public final class ActivityPayWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityPayWebviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach set to false, so attaching stays under this method's
    // control. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pay_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayWebviewBinding bind(@NonNull View rootView) {
    // There is no child lookup: the root is cast to FrameLayout and serves as both rootView and
    // container. A root of any other type throws ClassCastException.
    return new ActivityPayWebviewBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
