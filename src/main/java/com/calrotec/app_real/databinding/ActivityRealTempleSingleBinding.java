/*
 * View binding for activity_real_temple_single. inflate builds the layout detached and adds it to
 * parent only on request. bind looks up the back button, the picture and the use button in that
 * order. The first id that is missing stops the lookup and is named in the exception.
 */
package com.calrotec.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrotec.app_real.R;

/**
 * Binding of activity_real_temple_single: template picture, back and use buttons.
 */
public final class ActivityRealTempleSingleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView useButton;

  private ActivityRealTempleSingleBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull ImageView imageView, @NonNull TextView useButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imageView = imageView;
    this.useButton = useButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTempleSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTempleSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view directly, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_real_temple_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealTempleSingleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break from this block leaves id pointing at the
    // missing view.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.use_button;
      // A view found under use_button that is not a TextView fails with ClassCastException, not
      // through the missing-id path.
      TextView useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityRealTempleSingleBinding((FrameLayout) rootView, backButton, imageView, useButton);
    }
    // The numeric id becomes a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
