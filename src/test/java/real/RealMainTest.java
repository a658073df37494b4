package real;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import app.login.KeyValueStore;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.RealCameraActivity;
import com.calrotec.app_real.activity.RealMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RealMainTest extends RealTestBase {
  /** Opens the real main for a new non-member and waits for the new-user dialog. */
  private static DialogFragment newUserDialog() {
    KeyValueStore.getInstance().putString2("oaIdOrImei", "test-device");
    RealMainActivity main = Robolectric.buildActivity(RealMainActivity.class).setup().get();
    DialogFragment[] dialog = new DialogFragment[1];
    Waits.until(() -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager()
        .findFragmentByTag("NewPeopleDialog")) != null && dialog[0].getView() != null);
    return dialog[0];
  }

  @Test
  public void refusingMarksTheUserNotNew() {
    newUserDialog().requireView().findViewById(R.id.tv_cancel).performClick();
    assertTrue(KeyValueStore.getInstance().getBoolean2("is_not_new_people"));
  }

  @Test
  public void confirmingShowsTheRewardAdThenOpensTheCamera() {
    newUserDialog().requireView().findViewById(R.id.tv_try).performClick();
    Waits.started(RealCameraActivity.class);
  }
}
