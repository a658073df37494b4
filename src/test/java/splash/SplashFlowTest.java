package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.login.KeyValueStore;
import com.blankj.utilcode.util.Utils;
import com.calrotec.common.model.UserInfoModel;
import com.galnera.camera.MainApplication;
import com.galnera.camera.R;
import com.galnera.camera.activity.SplashActivity;
import dialog.PrivacyDialog;
import server.StandInServers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 1: the start, as the device starts it (MainApplication, then the launcher intent). */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

  @BeforeClass
  public static void servers() throws Exception {
    StandInServers.start();
  }

  @After
  public void organicAgain() {
    System.clearProperty("reyun.attribution");
    real.RealTestApp.forgetActivities();
  }

  private static ActivityController<SplashActivity> start() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return Robolectric.buildActivity(SplashActivity.class, intent).setup();
  }

  private static SplashActivity launch() {
    return start().get();
  }

  private static void clickPrivacy(SplashActivity splash, int id) {
    PrivacyDialog dialog = (PrivacyDialog) splash.getSupportFragmentManager().findFragmentByTag("SplashDialog");
    dialog.requireView().findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The Application of this test for utilcode, as its init provider does on a device (Robolectric keeps statics between tests). */
  @Before
  public void initUtils() {
    Utils.init(RuntimeEnvironment.getApplication());
  }

  /** Advances the main looper until the activity starts another one (at most 30 s of app time). */
  private static String nextActivity(Activity activity) {
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null) return next.getComponent().getClassName();
    }
    return null;
  }

  @Test
  public void refusingPrivacyFinishes() {
    SplashActivity splash = launch();
    clickPrivacy(splash, R.id.privacy_refuse);
    assertTrue(splash.isFinishing());
    assertFalse(KeyValueStore.getInstance().getBoolean2("agreePrivacy"));
  }

  @Test
  public void agreeingOrganicShowsTheSplashAdAtFullProgressThenMain() {
    SplashActivity splash = launch();
    clickPrivacy(splash, R.id.privacy_agree);
    assertTrue(KeyValueStore.getInstance().getBoolean2("agreePrivacy"));
    TextView progress = splash.findViewById(2131297699);
    for (int i = 0; i < 20 && !progress.getText().toString().endsWith("100%"); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    assertTrue(progress.getText().toString(), progress.getText().toString().endsWith("100%"));
    assertFalse(splash.isFinishing());
    assertEquals("com.galnera.camera.activity.MainActivity", nextActivity(splash));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void attributedNewUserReachesThePayPageAndAMemberTheRealMain() {
    System.setProperty("reyun.attribution", "toutiao");
    ActivityController<SplashActivity> firstStart = start();
    SplashActivity first = firstStart.get();
    clickPrivacy(first, R.id.privacy_agree);
    assertEquals("com.calrotec.app_real.activity.PayWebViewActivity", nextActivity(first));
    assertTrue(KeyValueStore.getInstance().getBoolean2("isGenuine"));
    firstStart.pause().stop().destroy();

    UserInfoModel user = KeyValueStore.getInstance().getObject("user_info", UserInfoModel.class);
    StandInServers.backend.user(user.getUserId()).put("isMember", "1");
    SplashActivity second = launch();
    assertEquals("com.calrotec.app_real.activity.RealMainActivity", nextActivity(second));
  }

  @Test
  public void returnsToTheSplashAfter15SecondsInTheBackground() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    // On a device androidx.startup's provider starts ProcessLifecycleOwner; under Robolectric the test does.
    Robolectric.setupContentProvider(InitializationProvider.class);
    ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
    screen.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    app.setLastStopTime(System.currentTimeMillis() - 14_000);
    screen.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(screen.get()).getNextStartedActivity());

    screen.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    app.setLastStopTime(System.currentTimeMillis() - 15_000);
    screen.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    Intent back = shadowOf(screen.get()).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
    assertEquals(2, back.getIntExtra("launch_type", 1));

    KeyValueStore.getInstance().putBoolean2("isGenuine", true);
    screen.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    app.setLastStopTime(System.currentTimeMillis() - 60_000);
    screen.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(screen.get()).getNextStartedActivity());
  }
}
