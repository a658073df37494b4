/*
 * Tests the token rules of the AI clients through the KeyValueStore that store() returns. A stored
 * token with no '@' makes the clients produce error JSON with code 222201. ensureValidToken
 * replaces the token only when the date before its '@' is more than 25 days old, and it does so
 * asynchronously, so the test waits with sleep or until.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.ai.BaiduAiClient;
import app.image.baidu.BodySegmentClient;
import app.login.BaiduTokenManager;

import com.blankj.utilcode.util.TimeUtils;
import com.calrotec.app_real.model.BaiduCartoonFaceModel;
import com.google.gson.Gson;
import support.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** The AI token rules that BaiduAiClient / BodySegmentClient / BaiduTokenManager rest on. */
public class AiApiTest extends AppTestBase {

  @Test
  public void tokenWithoutAtGivesErrorJson() throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    store().putString("access_token", "tok");
    BaiduCartoonFaceModel model = new Gson().fromJson(BaiduAiClient.INSTANCE.selfieAnime(photo.getPath()), BaiduCartoonFaceModel.class);
    assertEquals(222201, model.getError_code());
    // The error JSON carries an empty image rather than leaving the field out.
    assertEquals("", model.getImage());
    AtomicReference<String> error = new AtomicReference<>();
    // The success callback is ignored; the assertion right after reads error at once, so the error
    // callback must have run before segmentBody returned.
    BodySegmentClient.INSTANCE.segmentBody(photo.getPath(), r -> null, e -> { error.set(e); return null; });
    assertEquals(222201, new Gson().fromJson(error.get(), BaiduCartoonFaceModel.class).getError_code());
  }

  @Test
  public void tokenRefreshedOnlyAfter25Days() throws Exception {
    // The stored value is a time string, an '@' and the token; the current time counts as fresh.
    String fresh = TimeUtils.getNowString() + "@fresh";
    store().putString("access_token", fresh);
    BaiduTokenManager.ensureValidToken();
    // Any renewal would be asynchronous, so the test waits before showing the value is unchanged.
    Thread.sleep(300);
    assertEquals(fresh, store().getString("access_token"));

    // 26 days is past the 25-day limit; 26*24*3600*1000 is 2,246,400,000 ms, beyond int range,
    // hence the long 26L.
    String old = TimeUtils.millis2String(System.currentTimeMillis() - 26L * 24 * 3600 * 1000) + "@old";
    store().putString("access_token", old);
    BaiduTokenManager.ensureValidToken();
    until(() -> !store().getString("access_token").equals(old));
    String renewed = store().getString("access_token");
    // The renewed value keeps the time@token shape, with its token part matching this pattern.
    assertTrue(renewed.matches(".+@24\\.standin\\d+"));
    assertNotEquals(old, renewed);
  }
}
