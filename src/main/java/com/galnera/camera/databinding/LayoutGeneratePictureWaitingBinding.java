/*
 * Inflates layout_generate_picture_waiting and binds its loading image, progress bar and message
 * text. Each lookup in bind overwrites id before searching, in the order iv_loading, progress,
 * message. A break therefore leaves id at the first absent view, and the thrown
 * NullPointerException names exactly that one. The root is cast to LinearLayout.
 */
package com.galnera.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnera.camera.R;

/**
 * View binding of layout layout_generate_picture_waiting.
 */
public final class LayoutGeneratePictureWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView message;

  private LayoutGeneratePictureWaitingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoading, @NonNull ProgressBar progress, @NonNull TextView message) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.progress = progress;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneratePictureWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeneratePictureWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the inflated root itself, not the parent; when
    // attachToParent is true the root is added by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.layout_generate_picture_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeneratePictureWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // If iv_loading is present but both progress and message are missing, the error names
      // progress, since this check runs first.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LayoutGeneratePictureWaitingBinding((LinearLayout) rootView, ivLoading, progress, message);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
