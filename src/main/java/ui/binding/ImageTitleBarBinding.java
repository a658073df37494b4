/*
 * Binds a LinearLayout-rooted layout that holds one ImageView and a TopTitleBar. inflate creates
 * the views from a layout resource, and bind finds the two children by id and passes them to the
 * constructor. A missing child ends in a NullPointerException that carries its resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrotec.common.ui.base.TopTitleBar;

public final class ImageTitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TopTitleBar titleBar;

  public ImageTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSwitch,
      @NonNull TopTitleBar titleBar) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492896, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside the inflater call keeps bind receiving the layout's own
      // root, not the parent; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296647;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = 2131297617;
      TopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so binding a view whose root is not a LinearLayout throws
      // ClassCastException.
      return new ImageTitleBarBinding((LinearLayout) rootView, ivSwitch, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
