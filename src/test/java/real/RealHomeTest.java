/*
 * Checks how the home tab treats members and non-members: a member opens a feature at once, a
 * non-member only after an ad. It also checks that the pay banner hides during a scroll and comes
 * back on release, and that the return interstitial keeps a daily cap and a gap between shows.
 * Tests set KeyValueStore flags such as is_not_new_people before opening, to start from a user who
 * is already past the new-user dialog.
 */
package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.PayWebViewActivity;
import com.calrotec.app_real.activity.RealCameraActivity;
import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.app_real.home.RealHomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RealHomeTest extends RealFlowTestBase {
  private static RealHomeFragment home(RealMainActivity main) {
    return page(main, RealHomeFragment.class);
  }

  @Test
  public void memberOpensFeatureAtOnce() {
    RealMainActivity main = openRealMainAsMember();
    // Clearing drops starts from the launch itself, so the camera found afterwards comes from this
    // tap.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    assertEquals(View.GONE, home(main).requireView().findViewById(R.id.pay_ad_banner).getVisibility());
    home(main).requireView().findViewById(R.id.face_swap_card).performClick();
    // getIntExtra defaults to 0, so a missing type fails the check as well as a wrong one.
    assertEquals(2, started(RealCameraActivity.class).getIntExtra("type", 0));
  }

  @Test
  public void payBannerHidesWhileScrollingReturnsOnReleaseAndOpensThePayPage() {
    store().putBoolean("is_not_new_people", true);
    View home = home(openRealMain()).requireView();
    View banner = home.findViewById(R.id.pay_ad_banner);
    View scroll = home.findViewById(R.id.real_nested_scroll_view);
    assertEquals(View.VISIBLE, banner.getVisibility());
    long now = SystemClock.uptimeMillis();
    // A move alone makes the banner INVISIBLE, which keeps its layout space; the UP event with the
    // same down time ends the gesture and brings the banner back.
    scroll.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5f, 5f, 0));
    assertEquals(View.INVISIBLE, banner.getVisibility());
    scroll.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
    assertEquals(View.VISIBLE, banner.getVisibility());
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    banner.performClick();
    started(PayWebViewActivity.class);
    // "main" records the banner as the order entrance; the mine tab's card records "mine".
    assertEquals("main", store().getString("tracker_order_entrance"));
  }

  @Test
  public void nonMemberOpensFeatureAfterTheAd() {
    store().putBoolean("is_not_new_people", true);
    RealMainActivity main = openRealMain();
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    home(main).requireView().findViewById(R.id.hair_style_card).performClick();
    // For 500 ms after the tap nothing may start while the ad shows; the camera for type 5 starts
    // only after it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertEquals(5, started(RealCameraActivity.class).getIntExtra("type", 0));
  }

  /**
   * The day is formatted as yyyy-MM-dd, the same form in which home_ad_day is stored and compared.
   */
  private static String day(long millis) {
    return TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
  }

  /** Leaves the home tab for the mine tab and comes back, which asks for the return interstitial. */
  private static void returnToHome(RealMainActivity main) {
    tab(main, R.id.realMineFragment);
    tab(main, R.id.realHomeFragment);
  }

  @Test
  public void interstitialAtMostThreeADayWithFiveSecondGap() throws Exception {
    store().putBoolean("is_not_new_people", true);
    store().putBoolean("not_show_interstitial_flag", true);
    // Yesterday's date with a count of 3 means yesterday's cap is used up; a new day must reset
    // the count rather than block.
    store().putString("home_ad_day", day(System.currentTimeMillis() - 24L * 3600 * 1000));
    store().putInt("home_ad_count", 3);
    RealMainActivity main = openRealMain();
    returnToHome(main); // yesterday's three do not block today's first
    // The first return of today has to write count 1 and today's date.
    until(() -> store().getInt("home_ad_count", 0) == 1);
    assertEquals(day(System.currentTimeMillis()), store().getString("home_ad_day"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the ad closes by itself
    // A return within the five-second gap of the first ad must not show another one, so the count
    // stays at 1.
    returnToHome(main);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    assertEquals(1, store().getInt("home_ad_count", 0));

    for (int count = 2; count <= 4; count++) {
      // Waits 5.1 s of real time so that each return falls past the five-second gap.
      Thread.sleep(5100);
      returnToHome(main);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
      // Returns 2 and 3 raise the count to 2 and 3; the fourth gives min(4, 3) = 3, because the
      // daily cap of three blocks it.
      assertEquals(Math.min(count, 3), store().getInt("home_ad_count", 0));
    }
  }
}
