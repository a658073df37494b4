/*
 * Gives field access to a ConstraintLayout-rooted layout combining a CardView, three ImageViews, a
 * LinearLayout, a FrameLayout, two TextViews and a MyVideoView. inflate builds the layout
 * resource, optionally adds it to a parent and delegates to bind. bind resolves the nine children
 * by id in a set order and calls the constructor. If any child cannot be found, no binding is
 * returned and a NullPointerException names the first missing resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnera.camera.widgets.MyVideoView;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView ivResultBack;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvRetake;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final MyVideoView videoView;

  /**
   * Assigns the nine children exactly as given; the fields are final and non-null by contract, so
   * one instance stays tied to one inflated tree.
   */
  public VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView coverImage, @NonNull ImageView ivResultBack,
      @NonNull ImageView ivResult, @NonNull LinearLayout infoLayout,
      @NonNull FrameLayout frameLayout, @NonNull TextView tvRetake,
      @NonNull TextView tvAction, @NonNull MyVideoView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.coverImage = coverImage;
    this.ivResultBack = ivResultBack;
    this.ivResult = ivResult;
    this.infoLayout = infoLayout;
    this.frameLayout = frameLayout;
    this.tvRetake = tvRetake;
    this.tvAction = tvAction;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and with no parent the
    // root's XML layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here so the inflater returns the layout's root rather than the
    // parent, which bind needs to find its children and to cast.
    View root = inflater.inflate(2131492914, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its resource name can be reported.
    int id;
    // Lookups run in field order and stop at the first null. If the CardView and the three images
    // are found but the LinearLayout is absent, the remaining four lookups are skipped and the
    // error reports the LinearLayout's id.
    missingId: {
      id = 2131296400;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131296581;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131296582;
      ImageView ivResultBack = ViewBindings.findChildViewById(rootView, id);
      if (ivResultBack == null) {
        break missingId;
      }

      id = 2131296606;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = 2131297265;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131297617;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131297654;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      id = 2131297659;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = 2131297734;
      MyVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups, so a wrong root type
      // fails with ClassCastException rather than the missing-view error.
      return new VideoItemBinding((ConstraintLayout) rootView, cardView, coverImage, ivResultBack,
          ivResult, infoLayout, frameLayout, tvRetake, tvAction, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
