/*
 * Holds the views of a ConstraintLayout-rooted layout with three FrameLayouts, an ImageView, a
 * ProgressBar and a TextView, so callers can reach them through fields. The inflate overloads
 * create the view tree from a layout resource and pass its root to bind. bind fetches the six
 * children in a fixed order and either returns a filled binding or throws for the first child that
 * is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout retryFrame;

  /**
   * Takes views that have already been found and stores them unchanged; it performs no lookup or
   * null check of its own.
   */
  public LoadingStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView loadingIcon,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout errorFrame,
      @NonNull TextView messageText, @NonNull FrameLayout retryFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.loadingIcon = loadingIcon;
    this.progressBar = progressBar;
    this.errorFrame = errorFrame;
    this.messageText = messageText;
    this.retryFrame = retryFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492915, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its resource name can be reported.
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves it holding that
    // child's id. For example, if the ProgressBar is absent, the three later lookups are skipped
    // and the error names the ProgressBar's id.
    missingId: {
      id = 2131296529;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131296627;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = 2131297399;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131297528;
      FrameLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
        break missingId;
      }

      id = 2131297699;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131297765;
      FrameLayout retryFrame = ViewBindings.findChildViewById(rootView, id);
      if (retryFrame == null) {
        break missingId;
      }

      return new LoadingStateBinding((ConstraintLayout) rootView, contentFrame, loadingIcon,
          progressBar, errorFrame, messageText, retryFrame);
    }
    // getResourceName gives a string in package:type/entry form, which the message appends; an id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
