/*
 * View binding for activity_real_main. inflate builds the layout detached and adds it to parent
 * only on request. bind looks up the bottom navigation and the nav host by id and returns a
 * binding only when both are found. If either is missing, bind throws and names the missing id.
 */
package com.calrotec.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrotec.app_real.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of activity_real_main: the nav host container and the bottom navigation.
 */
public final class ActivityRealMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView realBottomNavigationView;

  @NonNull
  public final FragmentContainerView realNavHostFragment;

  private ActivityRealMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView realBottomNavigationView, @NonNull FragmentContainerView realNavHostFragment) {
    this.rootView = rootView;
    this.realBottomNavigationView = realBottomNavigationView;
    this.realNavHostFragment = realNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view directly, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_real_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealMainBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each lookup records its id first, so a break leaves id naming the
    // view that was missing.
    missingId: {
      id = R.id.real_bottom_navigation_view;
      BottomNavigationView realBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (realBottomNavigationView == null) {
        break missingId;
      }

      // This lookup runs only after the bottom navigation was found.
      id = R.id.real_nav_host_fragment;
      FragmentContainerView realNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (realNavHostFragment == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException.
      return new ActivityRealMainBinding((ConstraintLayout) rootView, realBottomNavigationView, realNavHostFragment);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, instead of later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
