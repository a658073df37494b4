/*
 * Checks RealMainActivity's new-user dialog choices, its tab switching, and the template prefetch
 * that retries images an earlier start failed to download. newUserDialog opens the screen for a
 * new non-member and polls the fragment manager, because the dialog appears only after the user
 * has come back. The prefetch test seeds the KeyValueStore with a fail list and then waits for the
 * start to rewrite it.
 */
package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.RealCameraActivity;
import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.app_real.home.RealHomeFragment;
import com.calrotec.app_real.mine.RealMineFragment;
import com.calrotec.app_real.model.RealFailImageModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StandInServers;

public class RealMainTest extends RealFlowTestBase {
  /** Opens the real main for a new non-member and waits for the new-user dialog. */
  private static DialogFragment newUserDialog() {
    RealMainActivity main = openRealMain();
    // A one-element array lets the polling lambda hand back the fragment it found.
    DialogFragment[] dialog = new DialogFragment[1];
    // Both the tag lookup and a created view are needed; calling requireView earlier would throw.
    until(() -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager()
        .findFragmentByTag("NewPeopleDialog")) != null && dialog[0].getView() != null);
    return dialog[0];
  }

  @Test
  public void refusingMarksTheUserNotNew() {
    newUserDialog().requireView().findViewById(R.id.tv_cancel).performClick();
    assertTrue(store().getBoolean("is_not_new_people"));
  }

  @Test
  public void confirmingShowsTheRewardAdThenOpensTheCamera() {
    newUserDialog().requireView().findViewById(R.id.tv_try).performClick();
    // started keeps polling through the reward ad until the camera's intent appears.
    started(RealCameraActivity.class);
  }

  private static void assertShown(RealMainActivity main, boolean home) {
    // The home page is always present; the mine page may still be null before the first tab tap,
    // and null counts as not shown.
    assertEquals(home, page(main, RealHomeFragment.class).isVisible());
    RealMineFragment mine = page(main, RealMineFragment.class);
    assertEquals(!home, mine != null && mine.isVisible());
  }

  @Test
  public void eachTabTapShowsItsPageAndHidesTheOther() {
    RealMainActivity main = openRealMainAsMember();
    assertShown(main, true);
    // Switching back and forth twice also checks pages that are shown for the second time.
    for (int i = 0; i < 2; i++) {
      tab(main, R.id.realMineFragment);
      assertShown(main, false);
      tab(main, R.id.realHomeFragment);
      assertShown(main, true);
    }
  }

  @Test
  public void templatePrefetchKeepsOnlyTheFailedImagesForTheNextStart() {
    String packageName = RuntimeEnvironment.getApplication().getPackageName();
    String missing = StandInServers.backend.baseUrl() + "missing.png";
    // Two local android.resource URIs that load, plus one backend URL meant to fail; the list is
    // mutable because it is stored as the model's list.
    List<String> urls = new ArrayList<>(List.of(
        Uri.parse("android.resource://" + packageName + "/" + R.drawable.bg_01).toString(),
        Uri.parse("android.resource://" + packageName + "/" + R.drawable.bg_02).toString(), missing));
    store().putBoolean("begin_download_image", true); // an earlier start saved these three as not downloaded
    store().putObject("image_fail_model", new RealFailImageModel(urls));
    store().putBoolean("is_not_new_people", true);
    openRealMain();
    // Waits until the stored list has shrunk to one entry; settle then lets any later write land,
    // so the exact-content check also catches a rewrite after the shrink.
    until(() -> store().getObject("image_fail_model", RealFailImageModel.class).getImgList().size() == 1);
    settle();
    assertEquals(List.of(missing), store().getObject("image_fail_model", RealFailImageModel.class).getImgList());
  }
}
