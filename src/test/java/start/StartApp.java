/*
 * Follows the app from its launcher activity in one test method, in 60 rounds of 500 ms looper
 * time. Each round first agrees to a privacy dialog if one is showing. Then, if the current
 * activity started another activity with a component, it saves a PNG and replaces the current
 * activity with the new one, built by class name from that intent. The shot counter numbers the
 * PNGs in the order they were taken, so sorting the files by name shows the path.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import dialog.PrivacyDialog;
import server.StandInServers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): creates the Application from the manifest, launches the launcher
 * activity through its launcher intent, follows the activities it starts, writes a PNG of each screen
 * to target/ and prints the activity reached. Not part of the test run (surefire excludes start/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    // Started before any activity runs, so the app's first requests find the servers.
    StandInServers.start();
    Application app = RuntimeEnvironment.getApplication();
    // The manifest's launcher intent; if there were none, launch would fail on the null.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity activity = launch(intent);
    int shot = 0;
    screenshot(activity, shot++);
    for (int step = 0; step < 60; step++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      // The shot index moves on only when a dialog PNG was saved, which keeps the numbers in
      // order.
      if (agreeToPrivacy(activity, shot)) shot++;
      // The current activity's own shadow is read, so only intents that this activity started are
      // followed.
      Intent next = shadowOf(activity).getNextStartedActivity();
      // Intents without a component are ignored, since launch needs a class name.
      if (next != null && next.getComponent() != null) {
        screenshot(activity, shot++);
        // The earlier activity is neither paused nor destroyed; it simply stops being followed.
        activity = launch(next);
      }
    }
    screenshot(activity, shot);
    System.out.println("Activity reached: " + activity.getClass().getName());
  }

  private static Activity launch(Intent intent) throws ClassNotFoundException {
    // The cast is unchecked; Class.forName throws ClassNotFoundException if the component names a
    // class that is not on the classpath.
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    // setup takes the activity through create, start, resume and visible before it is returned.
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
    System.out.println("Started " + type.getName());
    return controller.get();
  }

  /** The first start asks for privacy consent: the start agrees, as a person would (after a PNG of the dialog). */
  private static boolean agreeToPrivacy(Activity activity, int index) throws Exception {
    // Only a FragmentActivity has the support fragment manager that the dialog lives in.
    if (!(activity instanceof FragmentActivity)) return false;
    for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      // A non-null dialog means the fragment has created its window, so there is something to draw
      // and tap.
      if (fragment instanceof PrivacyDialog && ((PrivacyDialog) fragment).getDialog() != null) {
        View dialogView = ((PrivacyDialog) fragment).getDialog().getWindow().getDecorView();
        // The PNG is taken before the tap, while the dialog's content is still showing.
        save(dialogView, new File("target", String.format("screen-%02d-PrivacyDialog.png", index)));
        System.out.println("Privacy dialog shown: agreeing");
        dialogView.findViewById(com.galnera.camera.R.id.privacy_agree).performClick();
        return true;
      }
    }
    return false;
  }

  private static void screenshot(Activity activity, int index) throws Exception {
    save(activity.getWindow().getDecorView(),
        new File("target", String.format("screen-%02d-%s.png", index, activity.getClass().getSimpleName())));
  }

  private static void save(View root, File out) throws Exception {
    // A view that has not been laid out has no size and gets no file, so the numbering may skip an
    // index.
    if (root.getWidth() == 0 || root.getHeight() == 0) return;
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // Draws the whole view tree into the bitmap; the class's NATIVE graphics mode is what gives
    // real pixels here.
    root.draw(new Canvas(bitmap));
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
  }
}
