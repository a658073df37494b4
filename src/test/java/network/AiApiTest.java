package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import foundation.TestApp;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.ai.BaiduAiClient;
import app.image.baidu.BodySegmentClient;
import app.login.BaiduTokenManager;
import app.login.ImageBase64;
import app.login.KeyValueStore;
import app.transition.RealTimeAgeViewModel;

import com.blankj.utilcode.util.TimeUtils;
import com.calrotec.app_real.model.BaiduCartoonFaceModel;
import com.calrotec.app_real.model.QueryVilgAiModel;
import com.calrotec.app_real.model.RealPhotoFilterModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import agedata.AgeInfo;
import server.StandInServers;

/** BaiduAiClient / BodySegmentClient / BaiduTokenManager against the AI web API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiApiTest {
  private String photo;

  @BeforeClass
  public static void servers() throws Exception {
    StandInServers.start();
  }

  @Before
  public void setUp() throws Exception {
    KeyValueStore.getInstance().putString2("access_token", TimeUtils.getNowString() + "@tok");
    KeyValueStore.getInstance().putString2("vilg_ai_access_token", "vilg");
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    photo = file.getPath();
  }

  private static void assertPhoto(String base64) {
    Bitmap bitmap = ImageBase64.INSTANCE.decodeBase64ToBitmap(base64);
    assertEquals(40, bitmap.getWidth());
    assertEquals(Color.RED, bitmap.getPixel(5, 5));
  }

  private static JsonObject json(String text) {
    return new Gson().fromJson(text, JsonObject.class);
  }

  @Test
  public void imageCalls() {
    assertPhoto(json(BaiduAiClient.INSTANCE.selfieAnime(photo)).get("image").getAsString());
    assertPhoto(json(BaiduAiClient.INSTANCE.segmentBody(photo)).get("foreground").getAsString());
    String merged = BaiduAiClient.INSTANCE.mergeFace(photo, "http://template.example/t.png");
    assertPhoto(json(merged).getAsJsonObject("result").get("merge_image").getAsString());

    AtomicReference<String> result = new AtomicReference<>();
    BodySegmentClient.INSTANCE.segmentBody(photo, r -> { result.set(r); return null; }, e -> { result.set(e); return null; });
    assertPhoto(json(result.get()).get("foreground").getAsString());
  }

  @Test
  public void textToImageTaskAndQuery() throws Exception {
    AtomicReference<Integer> taskId = new AtomicReference<>();
    BaiduAiClient.INSTANCE.textToImage("一只猫", "写实风格", id -> { taskId.set(id); return null; }, e -> null);
    AtomicReference<QueryVilgAiModel> query = new AtomicReference<>();
    BaiduAiClient.INSTANCE.queryTaskResult(taskId.get(), q -> { query.set(q); return null; }, e -> null);
    QueryVilgAiModel.Data data = query.get().getData();
    assertEquals(taskId.get().intValue(), data.getTaskId());
    assertEquals(4, data.getImgUrls().size());
    try (InputStream in = new URL(data.getImgUrls().get(0).getImage()).openStream()) {
      assertEquals(64, BitmapFactory.decodeStream(in).getWidth());
    }
  }

  @Test
  public void timeAgeFilterGetsAgedImage() throws Exception {
    AgeInfo age = new AgeInfo();
    age.setAge(60L);
    RealTimeAgeViewModel vm = new RealTimeAgeViewModel();
    vm.loadData(photo, new RealPhotoFilterModel(5, 5, 0, "60", false, null, age));
    assertPhoto(Await.until(vm.getSuccessLiveData()::getValue).getResultImage());
  }

  @Test
  public void tokenWithoutAtGivesErrorJson() {
    KeyValueStore.getInstance().putString2("access_token", "tok");
    BaiduCartoonFaceModel model = new Gson().fromJson(BaiduAiClient.INSTANCE.selfieAnime(photo), BaiduCartoonFaceModel.class);
    assertEquals(222201, model.getError_code());
    assertEquals("", model.getImage());
    AtomicReference<String> error = new AtomicReference<>();
    BodySegmentClient.INSTANCE.segmentBody(photo, r -> null, e -> { error.set(e); return null; });
    assertEquals(222201, new Gson().fromJson(error.get(), BaiduCartoonFaceModel.class).getError_code());
  }

  @Test
  public void tokenRefreshedOnlyAfter25Days() throws Exception {
    String fresh = TimeUtils.getNowString() + "@fresh";
    KeyValueStore.getInstance().putString2("access_token", fresh);
    BaiduTokenManager.ensureValidToken();
    Thread.sleep(300);
    assertEquals(fresh, KeyValueStore.getInstance().getString2("access_token"));

    String old = TimeUtils.millis2String(System.currentTimeMillis() - 26L * 24 * 3600 * 1000) + "@old";
    KeyValueStore.getInstance().putString2("access_token", old);
    BaiduTokenManager.ensureValidToken();
    String renewed = Await.until(() -> {
      String v = KeyValueStore.getInstance().getString2("access_token");
      return v.equals(old) ? null : v;
    });
    assertTrue(renewed.matches(".+@24\\.standin\\d+"));
    assertNotEquals(old, renewed);
  }
}
