package real;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.RealAiPaintingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RealAiPaintingTest extends RealTestBase {
  @Test
  public void submitsThenPollsUntilImagesArrive() {
    RealAiPaintingActivity painting = Robolectric.buildActivity(RealAiPaintingActivity.class).setup().get();
    ((EditText) painting.findViewById(R.id.et_real_painting_text)).setText("海边的灯塔");
    painting.findViewById(R.id.tv_real_painting_generate).performClick();
    Waits.until(() -> !painting.getImageUrls().isEmpty());
    assertTrue(painting.getImageUrls().get(0).startsWith("http://127.0.0.1"));
  }
}
