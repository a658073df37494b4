package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.login.KeyValueStore;
import com.blankj.utilcode.util.TimeUtils;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.RealCameraActivity;
import com.calrotec.app_real.home.RealHomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RealHomeTest extends RealTestBase {
  private static KeyValueStore store() {
    return KeyValueStore.getInstance();
  }

  private RealHomeFragment home() {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    return host.show(new RealHomeFragment());
  }

  @Test
  public void vipOpensFeatureAtOnceNonVipAfterTheAd() {
    store().putBoolean2("is_vip", true);
    store().putBoolean2("is_bind_phone", true);
    RealHomeFragment vipHome = home();
    vipHome.requireView().findViewById(R.id.face_swap_card).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(RealCameraActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(2, opened.getIntExtra("type", 0));

    store().putBoolean2("is_vip", false);
    RealHomeFragment home = home();
    home.requireView().findViewById(R.id.hair_style_card).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertEquals(5, Waits.started(RealCameraActivity.class).getIntExtra("type", 0));
  }

  @Test
  public void interstitialAtMostThreeADayWithFiveSecondGap() throws Exception {
    store().putBoolean2("not_show_interstitial_flag", true);
    store().putString2("home_ad_day", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
    store().putInt2("home_ad_count", 3);
    RealHomeFragment home = home();
    home.showInterstitialAd();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(3, store().getInt2("home_ad_count", 0));

    store().putInt2("home_ad_count", 1);
    home.showInterstitialAd();
    Waits.until(() -> store().getInt2("home_ad_count", 0) == 2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    home.showInterstitialAd();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    assertEquals(2, store().getInt2("home_ad_count", 0));

    Thread.sleep(5100);
    home.showInterstitialAd();
    Waits.until(() -> store().getInt2("home_ad_count", 0) == 3);
  }
}
