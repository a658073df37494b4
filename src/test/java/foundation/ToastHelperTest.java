/*
 * Checks that ToastHelper.showToast puts the given text into the tv_message view of the latest
 * toast, both before and after the isGenuine flag is set in KeyValueStore, and that an empty or
 * null message shows no toast at all.
 */
package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import app.login.KeyValueStore;
import app.login.ToastHelper;
import com.calrotec.common.R;
import support.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToastHelperTest extends AppTestBase {

  @Test
  public void messageShowsCustomToastInEitherSkin() {
    ToastHelper.INSTANCE.showToast("saved", null);
    TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
    assertEquals("saved", message.getText().toString());

    // With isGenuine set, the message must still land in a view with the same tv_message id.
    KeyValueStore.getInstance().putBoolean("isGenuine", true);
    ToastHelper.INSTANCE.showToast("again", null);
    message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
    assertEquals("again", message.getText().toString());
  }

  @Test
  public void emptyMessageShowsNothing() {
    ToastHelper.INSTANCE.showToast("", null);
    ToastHelper.INSTANCE.showToast(null, null);
    // Robolectric resets ShadowToast between tests, so null here means neither call showed a
    // toast.
    assertNull(ShadowToast.getLatestToast());
  }
}
