/*
 * Runs the app start the way a device does, through SplashActivity with the launcher intent. It
 * covers privacy refusal, the organic path to MainActivity, an attributed start followed by a
 * returning member's start, an unparsable stored attribution, a splash destroyed mid-progress, and
 * the return to the splash after time in the background. Tests seed the KeyValueStore
 * (agreePrivacy, attribution, isGenuine) and the "reyun_tracking" preferences before starting, and
 * they read started intents from the application's shadow.
 */
package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.calrotec.app_real.activity.RealMainActivity;
import com.galnera.camera.MainApplication;
import com.galnera.camera.R;
import com.galnera.camera.activity.MainActivity;
import com.galnera.camera.activity.SplashActivity;
import support.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 1: the start, as the device starts it (MainApplication, then the launcher intent). */
public class SplashFlowTest extends AppTestBase {

  @Test
  public void refusingPrivacyFinishes() {
    SplashActivity splash = launch(SplashActivity.class, launcherIntent());
    clickPrivacy(splash, R.id.privacy_refuse);
    // Refusing must finish the splash without storing agreement.
    assertTrue(splash.isFinishing());
    assertFalse(store().getBoolean("agreePrivacy"));
  }

  @Test
  public void agreeingOrganicShowsTheSplashAdAtFullProgressThenMain() {
    SplashActivity splash = launch(SplashActivity.class, launcherIntent());
    clickPrivacy(splash, R.id.privacy_agree);
    assertTrue(store().getBoolean("agreePrivacy"));
    TextView progress = splash.findViewById(2131297699);
    // Allows up to 20 × 100 ms = 2 s of looper time for the progress text to reach 100%; the
    // assertion message shows the last text if it never does.
    for (int i = 0; i < 20 && !progress.getText().toString().endsWith("100%"); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    assertTrue(progress.getText().toString(), progress.getText().toString().endsWith("100%"));
    // At 100% the splash is still open while its ad shows; MainActivity starts only after that,
    // and the splash then finishes.
    assertFalse(splash.isFinishing());
    started(MainActivity.class);
    assertTrue(splash.isFinishing());
  }

  @Test
  public void attributedNewUserReachesThePayPageAndAReturningMemberOneSplashAdThenRealMainOnce() {
    attributedFirstStart();
    // The attributed first start must have stored isGenuine.
    assertTrue(store().getBoolean("isGenuine"));
    becomeMember();
    // The attribution SDK may answer again on a later start; the stored attribution has set up the start already.
    RuntimeEnvironment.getApplication().getSharedPreferences("reyun_tracking", 0).edit().clear().commit();
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    // Only created, so that the listener is attached before start and resume can add an ad view.
    ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).create();
    int[] ads = new int[1];
    ((ViewGroup) start.get().findViewById(R.id.error_frame)).setOnHierarchyChangeListener(
        new ViewGroup.OnHierarchyChangeListener() {
          // Each child added to error_frame counts as one splash ad shown.
          @Override public void onChildViewAdded(View parent, View child) { ads[0]++; }
          @Override public void onChildViewRemoved(View parent, View child) { }
        });
    start.start().postCreate(null).resume().visible();
    int opened = 0;
    // 60 rounds of 500 ms give 30 s of looper time; each round drains every started intent and
    // counts only the RealMainActivity starts, so a repeated start would show up as a count above
    // one.
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      Intent next;
      while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        if (RealMainActivity.class.getName().equals(next.getComponent().getClassName())) opened++;
      }
    }
    assertEquals(1, ads[0]);
    assertEquals(1, opened);
  }

  @Test
  public void aStoredAttributionThatIsNoBeanStillStartsTheApp() {
    store().putBoolean("agreePrivacy", true);
    // A stored attribution that cannot be read as a bean must still lead to MainActivity.
    store().putString("attribution", "query failed");
    launch(SplashActivity.class, launcherIntent());
    started(MainActivity.class);
  }

  @Test
  public void aSplashDestroyedWhileItsProgressRunsStartsNothing() {
    store().putBoolean("agreePrivacy", true);
    // The attribution query of this install never answers, so only the 15 s progress ends the splash.
    RuntimeEnvironment.getApplication().getSharedPreferences("reyun_tracking", 0).edit()
        .putBoolean("attribution_answered", true).commit();
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
    // Five seconds in, the progress is still running when the splash is destroyed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    splash.pause().stop().destroy();
    // Starts made before the destroy are cleared, so only a start fired by the progress afterwards
    // could appear.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    // 15 s more runs past the point where the progress would have ended the splash.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void returnsToTheSplashAfter15SecondsInTheBackground() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    // On a device androidx.startup's provider starts ProcessLifecycleOwner; under Robolectric the test does.
    Robolectric.setupContentProvider(InitializationProvider.class);
    ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
    screen.pause().stop();
    // One second of idling lets the stop be recorded before the test overrides the last stop time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // 14 s in the background is under the limit, so resuming starts nothing.
    app.setLastStopTime(System.currentTimeMillis() - 14_000);
    screen.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(screen.get()).getNextStartedActivity());

    screen.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // 15 000 ms counts as long enough: the resume starts the splash with launch_type 2. The
    // default of 1 means a missing extra fails the check.
    app.setLastStopTime(System.currentTimeMillis() - 15_000);
    screen.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    Intent back = shadowOf(screen.get()).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
    assertEquals(2, back.getIntExtra("launch_type", 1));

    // With isGenuine stored, even 60 s away does not send the user back to the splash.
    store().putBoolean("isGenuine", true);
    screen.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    app.setLastStopTime(System.currentTimeMillis() - 60_000);
    screen.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(screen.get()).getNextStartedActivity());
  }
}
