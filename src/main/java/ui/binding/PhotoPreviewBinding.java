/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a PhotoView, an ImageView, a
 * CardView, a RelativeLayout and a TextView. The two inflate overloads build the tree and delegate
 * to bind, which resolves each child by id in declaration order and passes them to the
 * constructor. A single absent child stops the lookup and raises a NullPointerException that names
 * its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView ivTempleBack;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView captionText;

  public PhotoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView,
      @NonNull ImageView ivTempleBack, @NonNull CardView cardView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.ivTempleBack = ivTempleBack;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the caller must add getRoot to a container
    // itself for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492917, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296574;
      // findChildViewById is generic, so the result is cast to PhotoView on assignment; a child
      // with this id but of another type throws ClassCastException instead of reaching the null
      // check.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131296624;
      ImageView ivTempleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTempleBack == null) {
        break missingId;
      }

      id = 2131297268;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131297617;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297659;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // All five children were found; the root is cast to ConstraintLayout and becomes the value
      // getRoot returns.
      return new PhotoPreviewBinding((ConstraintLayout) rootView, photoView, ivTempleBack, cardView,
          contentLayout, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix; the exception type signals a required
    // view that was not found, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
