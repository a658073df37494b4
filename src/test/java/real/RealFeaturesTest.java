package real;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import app.ai.AiTemplates;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.RealAiFaceActivity;
import com.calrotec.app_real.activity.RealCameraActivity;
import com.calrotec.app_real.activity.RealDesignHairActivity;
import com.calrotec.app_real.activity.RealTencentApiCacheActivity;
import com.calrotec.app_real.activity.RealTimeAgeActivityBasePhotoFilterActivity;
import com.calrotec.app_real.activity.RealTransitionActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class RealFeaturesTest extends RealTestBase {
  /** Opens the real camera for a feature, picks a test-made photo from the album and returns the screen it opens. */
  private static <T extends Activity> T pickPhoto(Intent cameraIntent, Class<T> next) throws Exception {
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
    Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(200, 150, 120));
    try (FileOutputStream out = new FileOutputStream(photo)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    RealCameraActivity camera = Robolectric.buildActivity(RealCameraActivity.class, cameraIntent).setup().get();
    camera.findViewById(R.id.tv_real_camera_album).performClick();
    ShadowActivity shadow = shadowOf(camera);
    Intent pick = shadow.getNextStartedActivityForResult().intent;
    shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    return Robolectric.buildActivity(next, Waits.started(next)).setup().get();
  }

  private static Intent camera(int type) {
    return new Intent(RuntimeEnvironment.getApplication(), RealCameraActivity.class).putExtra("type", type);
  }

  private static void assertCachedResult(RealTencentApiCacheActivity screen, int type) {
    Waits.until(() -> !screen.getResultImage(type, 0).isEmpty());
  }

  @Test
  public void timeAgeFaceSwapAndHairEndInAResult() throws Exception {
    assertCachedResult(pickPhoto(camera(1), RealTimeAgeActivityBasePhotoFilterActivity.class), 1);
    assertCachedResult(pickPhoto(camera(2), RealAiFaceActivity.class), 2);
    assertCachedResult(pickPhoto(camera(5), RealDesignHairActivity.class), 5);
  }

  @Test
  public void cartoonAndBackgroundEndInAResult() throws Exception {
    Intent background = camera(3).putExtra("templatePath", AiTemplates.INSTANCE.localPaths().get(0));
    for (Intent intent : new Intent[] {camera(4), background}) {
      RealTransitionActivity result = pickPhoto(intent, RealTransitionActivity.class);
      ImageView image = result.findViewById(R.id.iv_real_transition_result);
      Waits.until(() -> image.getDrawable() instanceof BitmapDrawable);
    }
  }
}
