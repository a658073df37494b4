/*
 * Inflates activity_nature_about and binds its title bar and name text to typed fields. bind looks
 * up title_bar and then tv_about_name under the root. It stops at the first view that is absent
 * and throws a NullPointerException that names it. The root must be a LinearLayout.
 */
package com.galnera.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrotec.common.ui.base.TopTitleBar;
import com.galnera.camera.R;

/**
 * View binding of layout activity_nature_about.
 */
public final class ActivityNatureAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopTitleBar titleBar;

  @NonNull
  public final TextView tvAboutName;

  private ActivityNatureAboutBinding(@NonNull LinearLayout rootView, @NonNull TopTitleBar titleBar, @NonNull TextView tvAboutName) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAboutName = tvAboutName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNatureAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNatureAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; a true attachToParent then adds it by hand and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_nature_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNatureAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      TopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after title_bar was found; if both views are missing, the error names
      // title_bar.
      id = R.id.tv_about_name;
      TextView tvAboutName = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutName == null) {
        break missingId;
      }

      return new ActivityNatureAboutBinding((LinearLayout) rootView, titleBar, tvAboutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
