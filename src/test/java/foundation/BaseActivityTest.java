package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.login.KeyValueStore;
import com.calrotec.common.CommonApplication;
import com.calrotec.common.R;
import com.calrotec.common.ui.base.BaseActivity;
import configuration.AppConfig;
import dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseActivityTest {

  public static class Screen extends BaseActivity {
    @Override public void initView() { setContentView(new FrameLayout(this)); }
    @Override public void initData() { }
  }

  @Test
  public void loadingDialogShowsAndIsDismissed() {
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    screen.showDialogOnUiThread();
    LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    screen.dismissDialogOnUiThread();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void adToggleFlipsTheStoredFlagAndItsText() {
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    TextView title = screen.findViewById(R.id.title);
    assertEquals(screen.getString(R.string.private_is_open_ad, "开"), title.getText().toString());
    screen.findViewById(R.id.toggle).performClick();
    assertEquals(screen.getString(R.string.private_is_open_ad, "关"), title.getText().toString());
    assertFalse(KeyValueStore.getInstance().getBoolean2("private_is_open_ad"));
    screen.findViewById(R.id.toggle).performClick();
    assertTrue(KeyValueStore.getInstance().getBoolean2("private_is_open_ad"));
  }

  @Test
  public void adToggleIsLeftOutOnMeinaiReleaseConfig() {
    CommonApplication.instance.setupSdk(new AppConfig().setChannel("meinai"));
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    assertNull(screen.findViewById(R.id.toggle));
  }
}
