/*
 * Base of all flow tests, run under Robolectric. It starts StandInServers for each test class and
 * gives every test a fresh Android id. After each test it clears the attribution property and
 * utilcode's static activity list. The helpers chain together: launch builds, sets up and idles an
 * activity; started drains the application's queue of started activities until one for a given
 * class turns up; follow launches that intent. until and settle mix looper idling with real
 * sleeps, so the results of worker threads reach the main thread.
 */
package support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.login.KeyValueStore;
import com.blankj.utilcode.util.Utils;
import com.calrotec.app_real.activity.PayWebViewActivity;
import com.calrotec.common.model.UserInfoModel;
import com.galnera.camera.R;
import com.galnera.camera.activity.SplashActivity;
import dialog.PrivacyDialog;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServers;

/**
 * Tests of the app's jobs: the manifest's MainApplication, the stand-in servers the app's settings point at, and
 * screens reached as the app reaches them (their own intents, started activities followed).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  @BeforeClass
  public static void servers() throws Exception {
    // Runs before any test of the class, so the app's first requests find the servers.
    StandInServers.start();
  }

  /**
   * The Application of this test for utilcode, as its init provider does on a device (Robolectric keeps statics
   * between tests), on a device of its own: its Android id makes a new user on the stand-in backend.
   */
  @Before
  public void newDevice() {
    Utils.init(RuntimeEnvironment.getApplication());
    // A UUID without dashes has 32 hex digits; keeping the first 16 gives an id of the usual
    // length that is new for every test.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
        UUID.randomUUID().toString().replace("-", "").substring(0, 16));
  }

  /** utilcode keeps its activity list in a static: activities of earlier tests would stay "top" and start screens. */
  @After
  public void forgetActivities() throws ReflectiveOperationException {
    // Set by attributedFirstStart; clearing it keeps the next test's start organic unless that
    // test sets it again.
    System.clearProperty("reyun.attribution");
    // The lookup by class and field name throws ReflectiveOperationException if the library lacks
    // them, and the test fails. INSTANCE is static, so it is read with a null target.
    Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
    java.lang.reflect.Field list = impl.getDeclaredField("mActivityList");
    list.setAccessible(true);
    java.lang.reflect.Field instance = impl.getDeclaredField("INSTANCE");
    instance.setAccessible(true);
    ((java.util.List<?>) list.get(instance.get(null))).clear();
  }

  protected static KeyValueStore store() {
    return KeyValueStore.getInstance();
  }

  /** Taps a button of the splash's privacy dialog. */
  protected static void clickPrivacy(SplashActivity splash, int id) {
    // findFragmentByTag gives null if the dialog has not been added yet, and the next line would
    // then throw.
    PrivacyDialog dialog = (PrivacyDialog) splash.getSupportFragmentManager().findFragmentByTag("SplashDialog");
    dialog.requireView().findViewById(id).performClick();
    // Idling runs the work posted by the tap before the caller checks.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** An attributed install's first start: privacy agreed, the new user reaches the pay page (its intent). */
  protected static Intent attributedFirstStart() {
    // Set before the splash launches and cleared again in forgetActivities.
    System.setProperty("reyun.attribution", "toutiao");
    clickPrivacy(launch(SplashActivity.class, launcherIntent()), R.id.privacy_agree);
    // Returns the pay page's intent without launching it; PayPageTest launches it, and other
    // callers only need the first start to have happened.
    return started(PayWebViewActivity.class);
  }

  /** The stored user becomes a member on the stand-in backend (as a payment elsewhere would make it). */
  protected static void becomeMember() {
    // Needs a stored user_info; the member flag is set on the backend's record only, and the app
    // sees it on its next user fetch.
    StandInServers.backend.user(store().getObject("user_info", UserInfoModel.class).getUserId()).put("isMember", "1");
  }

  /** The launcher intent of the app, as the device's launcher sends it. */
  protected static Intent launcherIntent() {
    return RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
  }

  protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
    // Idling after setup runs the work the activity posted while starting.
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  protected static <T extends Activity> T launch(Class<T> screen) {
    return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
  }

  /** Opens the screen that the app started last of the given class (waiting for it), as the device would. */
  protected static <T extends Activity> T follow(Class<T> screen) {
    // started discards every queued intent before the match, so follow also consumes earlier
    // starts of other classes.
    return launch(screen, started(screen));
  }

  /** Runs the main looper (and lets worker threads answer) until a condition holds. */
  protected static void until(BooleanSupplier condition) {
    // 400 rounds of 100 ms looper time plus 20 ms of real sleep give up to 40 s of looper time and
    // at least 8 s of real time before failing.
    for (int i = 0; i < 400; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (condition.getAsBoolean()) {
        return;
      }
      sleep(20);
    }
    fail("condition not reached");
  }

  /** Lets the main looper and worker threads run for a short while. */
  protected static void settle() {
    // 25 rounds give 1 s of looper time and about half a second of real time for worker threads.
    for (int i = 0; i < 25; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
      sleep(20);
    }
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // Rethrown unchecked so that the helpers need not declare InterruptedException.
      throw new IllegalStateException(e);
    }
  }

  /** The next started activity of the given class (others started before it are skipped). */
  protected static Intent started(Class<?> activity) {
    // A one-element array lets the polling lambda hand back the matching intent.
    Intent[] found = new Intent[1];
    until(() -> {
      Intent next;
      // Intents that do not match are dropped from the queue for good, so a test waiting for two
      // classes must ask for them in the order they start.
      while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        // Intents without a component are skipped, because there is no class name to compare.
        if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
          found[0] = next;
          return true;
        }
      }
      return false;
    });
    assertNotNull(found[0]);
    return found[0];
  }
}
