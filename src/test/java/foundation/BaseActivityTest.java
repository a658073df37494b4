/*
 * Launches AboutActivity through AppTestBase to check two behaviours of the shared activity base.
 * The first is the loading dialog shown and dismissed through the OnUiThread helpers. The second
 * is the ad toggle, which appears only after a debug configuration is set up and writes
 * private_is_open_ad.
 */
package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.calrotec.common.CommonApplication;
import com.calrotec.common.R;
import com.calrotec.common.activity.AboutActivity;
import configuration.AppConfig;
import dialog.LoadingDialog;
import support.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app's screen base, on one of the app's screens: loading dialog and the ad switch. */
public class BaseActivityTest extends AppTestBase {

  @Test
  public void loadingDialogShowsAndIsDismissed() {
    AboutActivity screen = launch(AboutActivity.class);
    screen.showDialogOnUiThread();
    LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
    // Showing takes effect at once, with no idling needed.
    assertTrue(dialog.isShowing());
    screen.dismissDialogOnUiThread();
    // The main looper is drained before the check, so a dismissal posted to it has also run.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void adToggleIsLeftOutOnTheReleaseConfigAndFlipsTheStoredFlagOnADebugOne() {
    assertNull(launch(AboutActivity.class).findViewById(R.id.toggle));

    // Reconfigures the application with debug on; screens launched after this include the toggle.
    CommonApplication.instance.setupSdk(new AppConfig().setChannel("meinai").setDebug(true));
    AboutActivity screen = launch(AboutActivity.class);
    TextView title = screen.findViewById(R.id.title);
    assertEquals(screen.getString(R.string.private_is_open_ad, "开"), title.getText().toString());
    screen.findViewById(R.id.toggle).performClick();
    // Each click flips both the title text and the stored flag, which starts out true.
    assertEquals(screen.getString(R.string.private_is_open_ad, "关"), title.getText().toString());
    assertFalse(store().getBoolean("private_is_open_ad"));
    screen.findViewById(R.id.toggle).performClick();
    assertTrue(store().getBoolean("private_is_open_ad"));
  }
}
