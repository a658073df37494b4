/*
 * Inflates fragment_real_home and binds twenty-three required views, from the nested scroll view
 * to the pay banner, as typed public fields. bind looks them up one at a time under the root in a
 * fixed order and stops at the first absent one. It then throws a NullPointerException with that
 * id's resource name, so a layout missing several views reports only the earliest. The layout root
 * must be a FrameLayout. A view that is in the layout but not listed here is neither checked nor
 * exposed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrotec.app_real.R;
import com.calrotec.common.ui.widgets.SelfNestedScrollView;

/**
 * Binding of com.calrotec.app_real fragment_real_home: feature cards with preview videos, banner, pay banner.
 */
public final class FragmentRealHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as SelfNestedScrollView, so the view with this id must be that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SelfNestedScrollView realNestedScrollView;

  /**
   * bind requires both the banner video and the banner image to exist.
   */
  @NonNull
  public final VideoView bannerVideo;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView timeCameraButton;

  /**
   * From here the fields run as a FrameLayout card followed by a numbered VideoView and ImageView,
   * for the numbers zero through five.
   */
  @NonNull
  public final FrameLayout timeCameraCard;

  @NonNull
  public final VideoView zeroVideo;

  @NonNull
  public final ImageView zeroImage;

  @NonNull
  public final FrameLayout faceSwapCard;

  @NonNull
  public final VideoView oneVideo;

  @NonNull
  public final ImageView oneImage;

  @NonNull
  public final FrameLayout backgroundCard;

  @NonNull
  public final VideoView twoVideo;

  @NonNull
  public final ImageView twoImage;

  @NonNull
  public final FrameLayout comicFaceCard;

  @NonNull
  public final VideoView threeVideo;

  @NonNull
  public final ImageView threeImage;

  @NonNull
  public final FrameLayout hairStyleCard;

  @NonNull
  public final VideoView fourVideo;

  @NonNull
  public final ImageView fourImage;

  @NonNull
  public final FrameLayout rewardCard;

  @NonNull
  public final VideoView fiveVideo;

  @NonNull
  public final ImageView fiveImage;

  /**
   * This is the last field and the last lookup in bind; a layout missing only this view still
   * fails the whole bind.
   */
  @NonNull
  public final TextView payAdBanner;

  /**
   * Parameters arrive in the same order as the lookups in bind. Several share a type, so swapping
   * two VideoView or ImageView arguments would compile and attach the wrong views to fields.
   */
  private FragmentRealHomeBinding(@NonNull FrameLayout rootView, @NonNull SelfNestedScrollView realNestedScrollView, @NonNull VideoView bannerVideo, @NonNull ImageView bannerImage, @NonNull TextView timeCameraButton, @NonNull FrameLayout timeCameraCard, @NonNull VideoView zeroVideo, @NonNull ImageView zeroImage, @NonNull FrameLayout faceSwapCard, @NonNull VideoView oneVideo, @NonNull ImageView oneImage, @NonNull FrameLayout backgroundCard, @NonNull VideoView twoVideo, @NonNull ImageView twoImage, @NonNull FrameLayout comicFaceCard, @NonNull VideoView threeVideo, @NonNull ImageView threeImage, @NonNull FrameLayout hairStyleCard, @NonNull VideoView fourVideo, @NonNull ImageView fourImage, @NonNull FrameLayout rewardCard, @NonNull VideoView fiveVideo, @NonNull ImageView fiveImage, @NonNull TextView payAdBanner) {
    this.rootView = rootView;
    this.realNestedScrollView = realNestedScrollView;
    this.bannerVideo = bannerVideo;
    this.bannerImage = bannerImage;
    this.timeCameraButton = timeCameraButton;
    this.timeCameraCard = timeCameraCard;
    this.zeroVideo = zeroVideo;
    this.zeroImage = zeroImage;
    this.faceSwapCard = faceSwapCard;
    this.oneVideo = oneVideo;
    this.oneImage = oneImage;
    this.backgroundCard = backgroundCard;
    this.twoVideo = twoVideo;
    this.twoImage = twoImage;
    this.comicFaceCard = comicFaceCard;
    this.threeVideo = threeVideo;
    this.threeImage = threeImage;
    this.hairStyleCard = hairStyleCard;
    this.fourVideo = fourVideo;
    this.fourImage = fourImage;
    this.rewardCard = rewardCard;
    this.fiveVideo = fiveVideo;
    this.fiveImage = fiveImage;
    this.payAdBanner = payAdBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the returned view is the FrameLayout root that bind expects, with
    // parent used only for layout params; a true attachToParent then adds the root by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_real_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so when any check breaks out of this block, id
    // names exactly the view that was missing.
    missingId: {
      // Checked first: if this scroll view is missing, no other view is looked at and its name is
      // reported.
      id = R.id.real_nested_scroll_view;
      // findChildViewById searches below rootView, so an id set on the root itself would not be
      // found.
      SelfNestedScrollView realNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (realNestedScrollView == null) {
        break missingId;
      }

      id = R.id.banner_video;
      VideoView bannerVideo = ViewBindings.findChildViewById(rootView, id);
      if (bannerVideo == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The button is bound as TextView, so a Button, which extends TextView, also satisfies it.
      id = R.id.time_camera_button;
      TextView timeCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (timeCameraButton == null) {
        break missingId;
      }

      id = R.id.time_camera_card;
      FrameLayout timeCameraCard = ViewBindings.findChildViewById(rootView, id);
      if (timeCameraCard == null) {
        break missingId;
      }

      id = R.id.zero_video;
      VideoView zeroVideo = ViewBindings.findChildViewById(rootView, id);
      if (zeroVideo == null) {
        break missingId;
      }

      // Example of the order: with zero_image and five_video both absent, zero_image is reached
      // first and named in the exception, and five_video is never searched.
      id = R.id.zero_image;
      ImageView zeroImage = ViewBindings.findChildViewById(rootView, id);
      if (zeroImage == null) {
        break missingId;
      }

      id = R.id.face_swap_card;
      FrameLayout faceSwapCard = ViewBindings.findChildViewById(rootView, id);
      if (faceSwapCard == null) {
        break missingId;
      }

      id = R.id.one_video;
      VideoView oneVideo = ViewBindings.findChildViewById(rootView, id);
      if (oneVideo == null) {
        break missingId;
      }

      id = R.id.one_image;
      ImageView oneImage = ViewBindings.findChildViewById(rootView, id);
      if (oneImage == null) {
        break missingId;
      }

      id = R.id.background_card;
      FrameLayout backgroundCard = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.two_video;
      VideoView twoVideo = ViewBindings.findChildViewById(rootView, id);
      if (twoVideo == null) {
        break missingId;
      }

      id = R.id.two_image;
      ImageView twoImage = ViewBindings.findChildViewById(rootView, id);
      if (twoImage == null) {
        break missingId;
      }

      id = R.id.comic_face_card;
      FrameLayout comicFaceCard = ViewBindings.findChildViewById(rootView, id);
      if (comicFaceCard == null) {
        break missingId;
      }

      id = R.id.three_video;
      VideoView threeVideo = ViewBindings.findChildViewById(rootView, id);
      if (threeVideo == null) {
        break missingId;
      }

      id = R.id.three_image;
      ImageView threeImage = ViewBindings.findChildViewById(rootView, id);
      if (threeImage == null) {
        break missingId;
      }

      id = R.id.hair_style_card;
      FrameLayout hairStyleCard = ViewBindings.findChildViewById(rootView, id);
      if (hairStyleCard == null) {
        break missingId;
      }

      id = R.id.four_video;
      VideoView fourVideo = ViewBindings.findChildViewById(rootView, id);
      if (fourVideo == null) {
        break missingId;
      }

      id = R.id.four_image;
      ImageView fourImage = ViewBindings.findChildViewById(rootView, id);
      if (fourImage == null) {
        break missingId;
      }

      id = R.id.reward_card;
      FrameLayout rewardCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardCard == null) {
        break missingId;
      }

      id = R.id.five_video;
      VideoView fiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (fiveVideo == null) {
        break missingId;
      }

      id = R.id.five_image;
      ImageView fiveImage = ViewBindings.findChildViewById(rootView, id);
      if (fiveImage == null) {
        break missingId;
      }

      // A missing pay_ad_banner is only detected after all twenty-two earlier lookups succeed.
      id = R.id.pay_ad_banner;
      TextView payAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (payAdBanner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups; a root of another type fails
      // with ClassCastException even when every child was found.
      return new FragmentRealHomeBinding((FrameLayout) rootView, realNestedScrollView, bannerVideo, bannerImage, timeCameraButton, timeCameraCard, zeroVideo, zeroImage, faceSwapCard, oneVideo, oneImage, backgroundCard, twoVideo, twoImage, comicFaceCard, threeVideo, threeImage, hairStyleCard, fourVideo, fourImage, rewardCard, fiveVideo, fiveImage, payAdBanner);
    }
    // Runs only via break; getResourceName yields the package:type/name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see the same exception type for any absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
