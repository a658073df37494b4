/*
 * Walks a member from the home tab through each photo feature and the AI painting card, and waits
 * until each one shows a result. card taps a home card and needs the home field to be set first.
 * pickPhoto then writes a small JPEG to the cache, follows the camera that the card started, taps
 * the album, answers the pick intent with the file's Uri and follows the screen that opens next. A
 * result counts when the cached result list of that type is not empty, when the transition image
 * holds a bitmap, or when the background detail renders like its template.
 */
package real;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.baidu.PicResources;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.RealAiFaceActivity;
import com.calrotec.app_real.activity.RealAiPaintingActivity;
import com.calrotec.app_real.activity.RealCameraActivity;
import com.calrotec.app_real.activity.RealDesignHairActivity;
import com.calrotec.app_real.activity.RealSingleTempleActivity;
import com.calrotec.app_real.activity.RealTempleListActivity;
import com.calrotec.app_real.activity.RealTencentApiCacheActivity;
import com.calrotec.app_real.activity.RealTimeAgeActivityBasePhotoFilterActivity;
import com.calrotec.app_real.activity.RealTransitionActivity;
import com.calrotec.app_real.home.RealHomeFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServers;

/** A member's features from the home tab of an attributed start: each ends in its result. */
public class RealFeaturesTest extends RealFlowTestBase {
  private RealHomeFragment home;

  /**
   * home must be set by the test before the first call, otherwise requireView fails on null.
   */
  private void card(int id) {
    home.requireView().findViewById(id).performClick();
  }

  /** The camera that a feature opened: the person picks a photo from the album; returns the screen it opens. */
  private static <T extends Activity> T pickPhoto(Class<T> next) throws Exception {
    // The same file name is written over on every call; a 64×64 bitmap of one colour is enough for
    // the features to accept a face photo.
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
    Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(200, 150, 120));
    try (FileOutputStream out = new FileOutputStream(photo)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    RealCameraActivity camera = follow(RealCameraActivity.class);
    camera.findViewById(R.id.tv_real_camera_album).performClick();
    ShadowActivity shadow = shadowOf(camera);
    // Tapping the album must start an activity for result; answering its intent with RESULT_OK and
    // a file Uri is what a gallery would send back.
    Intent pick = shadow.getNextStartedActivityForResult().intent;
    shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    return follow(next);
  }

  private static void assertCachedResult(RealTencentApiCacheActivity screen, int type) {
    // The type is the same number the test expects for that feature (1, 2 or 5 in the test below);
    // index 0 is the first cached image, and an empty string means no result yet.
    until(() -> !screen.getResultImage(type, 0).isEmpty());
  }

  private static void assertTransitionResult(RealTransitionActivity screen) {
    ImageView image = screen.findViewById(R.id.iv_real_transition_result);
    // Only a BitmapDrawable counts, so an empty or placeholder drawable keeps the wait going.
    until(() -> image.getDrawable() instanceof BitmapDrawable);
  }

  /**
   * Setting the bounds scales the drawable to width×height, so drawables of different intrinsic
   * sizes can be compared pixel for pixel.
   */
  private static Bitmap render(Drawable drawable, int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** The same picture at the top and the bottom, within a little scaling difference. */
  private static boolean looksLike(Bitmap expected, Bitmap actual) {
    // Samples the column x=18 of a 36×64 render at the top, middle and bottom rows. A pixel must
    // be nearly opaque (alpha at least 250), and each colour channel may differ by at most 12: an
    // expected red of 120 passes with 131 and fails with 133.
    for (int y : new int[] {4, 32, 60}) {
      int e = expected.getPixel(18, y);
      int a = actual.getPixel(18, y);
      if (Color.alpha(a) < 250 || Math.abs(Color.red(e) - Color.red(a)) > 12 || Math.abs(Color.green(e) - Color.green(a)) > 12
          || Math.abs(Color.blue(e) - Color.blue(a)) > 12) return false;
    }
    return true;
  }

  @Test
  public void eachPhotoFeatureEndsInAResult() throws Exception {
    home = page(openRealMainAsMember(), RealHomeFragment.class);
    card(R.id.time_camera_card);
    assertCachedResult(pickPhoto(RealTimeAgeActivityBasePhotoFilterActivity.class), 1);
    card(R.id.face_swap_card);
    assertCachedResult(pickPhoto(RealAiFaceActivity.class), 2);
    card(R.id.hair_style_card);
    assertCachedResult(pickPhoto(RealDesignHairActivity.class), 5);
    card(R.id.comic_face_card);
    assertTransitionResult(pickPhoto(RealTransitionActivity.class));

    card(R.id.background_card);
    RecyclerView list = follow(RealTempleListActivity.class).findViewById(R.id.rv_real_temple_list);
    // Position 2 here must match index 2 of the background list used for the template below.
    // findViewHolderForAdapterPosition gives null if the list has not been laid out, which
    // follow's setup and idle provide.
    list.findViewHolderForAdapterPosition(2).itemView.performClick();
    RealSingleTempleActivity detail = follow(RealSingleTempleActivity.class);
    ImageView shown = detail.findViewById(R.id.image_view);
    Bitmap template = render(ContextCompat.getDrawable(detail, PicResources.INSTANCE.getBackgroundResIds().get(2)), 36, 64);
    // The detail image loads asynchronously, so the test polls until its scaled render matches the
    // template.
    until(() -> looksLike(template, render(shown.getDrawable(), 36, 64)));
    // The use button leads to the camera again, so the same album pick finishes the background
    // feature.
    detail.findViewById(R.id.use_button).performClick();
    assertTransitionResult(pickPhoto(RealTransitionActivity.class));
  }

  @Test
  public void aiPaintingPromptShowsTheTasksImage() {
    home = page(openRealMainAsMember(), RealHomeFragment.class);
    card(R.id.reward_card);
    RealAiPaintingActivity painting = follow(RealAiPaintingActivity.class);
    ((EditText) painting.findViewById(R.id.et_real_painting_text)).setText("海边的灯塔");
    painting.findViewById(R.id.tv_real_painting_generate).performClick();
    ImageView result = painting.findViewById(R.id.iv_real_painting_result);
    until(() -> result.getDrawable() instanceof BitmapDrawable);
    // The first image URL has to start with the ai server's base URL, so the shown image is the
    // task's answer and not a local picture.
    assertTrue(painting.getImageUrls().get(0).startsWith(StandInServers.ai.baseUrl()));
  }
}
