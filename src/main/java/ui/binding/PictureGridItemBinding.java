/*
 * Binds an already-inflated ConstraintLayout holding five nested ConstraintLayouts, five
 * ImageViews and four TextViews. Only bind is offered, so the caller inflates the layout and
 * passes in its root. bind looks up the fourteen children in field order and hands them to the
 * constructor. The first child not found ends the lookup with a NullPointerException naming its
 * resource, so a binding is returned only when every field can be filled.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class PictureGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemOne;

  @NonNull
  public final ConstraintLayout itemTwo;

  @NonNull
  public final ConstraintLayout itemThree;

  @NonNull
  public final ConstraintLayout itemFour;

  @NonNull
  public final ConstraintLayout itemFive;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Takes the root and fourteen child views in the fixed order bind supplies: five containers,
   * five images, then four labels. Swapping two arguments of the same type would still compile and
   * would silently misassign fields.
   */
  public PictureGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemOne, @NonNull ConstraintLayout itemTwo,
      @NonNull ConstraintLayout itemThree, @NonNull ConstraintLayout itemFour,
      @NonNull ConstraintLayout itemFive, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its resource name can be reported.
    int id;
    // Each of the fourteen steps writes id before searching, so after a break id still identifies
    // the missing view. For example, if the first four containers are found but the fifth is not,
    // id holds R.id.constraint and the message names that resource.
    missingId: {
      id = 2131296416;
      // Type inference casts each result to the declared local type, so a child with the right id
      // but a different class throws ClassCastException.
      ConstraintLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = 2131296417;
      ConstraintLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = 2131296420;
      ConstraintLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = 2131296422;
      ConstraintLayout itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      // This id is read from the imported R class instead of a literal, so it takes whatever value
      // that class assigns.
      id = R.id.constraint;
      ConstraintLayout itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = 2131296619;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131296631;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131296647;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131296652;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131296657;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131297668;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131297686;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131297698;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131297713;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root is cast, so a root of another
      // type throws ClassCastException here.
      return new PictureGridItemBinding((ConstraintLayout) rootView, itemOne, itemTwo, itemThree,
          itemFour, itemFive, iconOne, iconTwo, iconThree, iconFour, iconFive, labelOne, labelTwo,
          labelThree, labelFour);
    }
    // Resources.getResourceName returns a string in package:type/entry form; for an id these
    // resources do not know, it throws Resources.NotFoundException before the NullPointerException
    // is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
