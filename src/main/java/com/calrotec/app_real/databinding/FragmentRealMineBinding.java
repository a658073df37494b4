/*
 * View binding for fragment_real_mine. inflate builds the layout detached and adds it to parent
 * only on request. bind looks up eleven child views in field order and builds the binding only if
 * all of them are found. The first id that is missing stops the remaining lookups and is reported
 * by resource name. Several fields differ in name from their ids, so the id at each lookup is the
 * reliable link to the layout.
 */
package com.calrotec.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrotec.app_real.R;

/**
 * Binding of fragment_real_mine. loginView is the VIP card shown to non-members (id iv_vip_card, opens the pay page);
 * vipCard is the membership card shown once logged in.
 */
public final class FragmentRealMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from tv_real_about.
   */
  @NonNull
  public final TextView aboutText;

  /**
   * Bound from tv_real_contact_us.
   */
  @NonNull
  public final TextView contactUsText;

  /**
   * Bound from the id container, as a LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivRealAvatar;

  /**
   * This field is named for login, but its value comes from the iv_vip_card lookup.
   */
  @NonNull
  public final TextView loginView;

  /**
   * Bound from name_text.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Bound from tv_real_order.
   */
  @NonNull
  public final TextView orderText;

  /**
   * Bound from tv_real_policy.
   */
  @NonNull
  public final TextView policyText;

  /**
   * Bound from tv_real_refund.
   */
  @NonNull
  public final TextView refundText;

  /**
   * Bound from tv_real_service_terms.
   */
  @NonNull
  public final TextView serviceTermsText;

  /**
   * Bound from cl_real_vip_info, as a TextView.
   */
  @NonNull
  public final TextView vipCard;

  private FragmentRealMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutText, @NonNull TextView contactUsText, @NonNull LinearLayout container, @NonNull ImageView ivRealAvatar, @NonNull TextView loginView, @NonNull TextView nameText, @NonNull TextView orderText, @NonNull TextView policyText, @NonNull TextView refundText, @NonNull TextView serviceTermsText, @NonNull TextView vipCard) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.contactUsText = contactUsText;
    this.container = container;
    this.ivRealAvatar = ivRealAvatar;
    this.loginView = loginView;
    this.nameText = nameText;
    this.orderText = orderText;
    this.policyText = policyText;
    this.refundText = refundText;
    this.serviceTermsText = serviceTermsText;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view directly, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_real_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealMineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break from this block leaves id naming the
    // missing view.
    missingId: {
      id = R.id.tv_real_about;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.tv_real_contact_us;
      TextView contactUsText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_real_avatar;
      ImageView ivRealAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRealAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_card;
      TextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_real_order;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.tv_real_policy;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.tv_real_refund;
      TextView refundText = ViewBindings.findChildViewById(rootView, id);
      if (refundText == null) {
        break missingId;
      }

      id = R.id.tv_real_service_terms;
      TextView serviceTermsText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTermsText == null) {
        break missingId;
      }

      id = R.id.cl_real_vip_info;
      // The view at cl_real_vip_info is assigned to a TextView, so a view of another type fails
      // with ClassCastException, not through the missing-id path.
      TextView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the fields are passed in the same order as the
      // constructor parameters.
      return new FragmentRealMineBinding((ConstraintLayout) rootView, aboutText, contactUsText, container, ivRealAvatar, loginView, nameText, orderText, policyText, refundText, serviceTermsText, vipCard);
    }
    // The numeric id becomes a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
