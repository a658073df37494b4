package plain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.image.baidu.PicResources;
import app.login.ImageBase64;
import app.login.KeyValueStore;
import com.calrotec.common.activity.PrivacyActivity;
import com.galnera.camera.R;
import com.galnera.camera.activity.*;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import design.DesignMode;
import foundation.TestApp;
import server.StandInServers;
import session.PicSession;

import org.junit.Before;
import org.junit.Test;
import network.Await;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

/** Plain flow (GUIDE jobs 2-6): each screen started from its intent, driven by clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlainFlowTest {
  private String photo;

  @Before
  public void setUp() throws Exception {
    com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    photo = file.getPath();
  }

  private static Intent next() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void assertOpened(Class<?> screen) {
    Intent intent = next();
    assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void homeToolsSetTheirModeAndOpenCamera() {
    MainActivity main = launch(MainActivity.class, new Intent());
    int[] tools = {R.id.image_tool_2, R.id.image_tool_3, R.id.image_tool_4};
    DesignMode[] modes = {DesignMode.PIC_DESIGN_ENHANCE_MODE, DesignMode.PIC_DESIGN_BM_MODE, DesignMode.PIC_DESIGN_FLOW_MODE};
    for (int i = 0; i < tools.length; i++) {
      main.findViewById(tools[i]).performClick();
      assertEquals(modes[i].getValue(), PicSession.INSTANCE.getMode());
      assertOpened(CameraActivity.class);
    }
    main.findViewById(R.id.image_tool_1).performClick();
    assertOpened(TemplateListActivity.class);
  }

  @Test
  public void templateListPreviewUseOpensCameraInSegmentationWithThatTemplate() {
    TemplateListActivity list = launch(TemplateListActivity.class, new Intent());
    RecyclerView grid = list.findViewById(R.id.recyclerView);
    grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.templateImage).performClick();
    Intent preview = next();
    assertEquals(SingleTempleActivity.class.getName(), preview.getComponent().getClassName());

    SingleTempleActivity single = launch(SingleTempleActivity.class, preview);
    single.findViewById(R.id.card_use).performClick();
    assertEquals(DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE.getValue(), PicSession.INSTANCE.getMode());
    assertEquals(PicResources.INSTANCE.getBackgroundUrls().get(1), PicSession.INSTANCE.getResultPath());
    assertOpened(CameraActivity.class);
    assertTrue(single.isFinishing());
  }

  @Test
  public void cameraPermissionDialogRefusedFinishes() {
    CameraActivity camera = launch(CameraActivity.class, new Intent());
    DialogFragment dialog = (DialogFragment) camera.getSupportFragmentManager().findFragmentByTag("QSPermissionDialog");
    dialog.requireView().findViewById(R.id.tv_permission_cancel).performClick();
    assertTrue(camera.isFinishing());
  }

  @Test
  public void cameraWithPermissionsPickedImageOpensProcessing() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    CameraActivity camera = launch(CameraActivity.class, new Intent());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a device's clock is past PictureSelector's 600 ms double-tap guard
    camera.findViewById(R.id.iv_gallery).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    LocalMedia picked = new LocalMedia();
    picked.setRealPath(photo);
    ArrayList<LocalMedia> result = new ArrayList<>();
    result.add(picked);
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
    Intent processing;
    while ((processing = next()) != null && !processing.getComponent().getClassName().equals(PhotoGeneratingActivity.class.getName())) { }
    assertNotNull(processing);
    assertEquals(photo, processing.getStringExtra("filePath"));
    assertEquals(2, processing.getIntExtra("enterType", 0));
  }

  private Intent processing(String path) {
    return new Intent(RuntimeEnvironment.getApplication(), PhotoGeneratingActivity.class)
        .putExtra("filePath", path).putExtra("enterType", 2);
  }

  @Test
  public void processingEachModeOpensResult() throws Exception {
    StandInServers.start();
    KeyValueStore.getInstance().putString2("access_token", com.blankj.utilcode.util.TimeUtils.getNowString() + "@tok");
    for (DesignMode mode : DesignMode.values()) {
      PicSession.INSTANCE.setMode(mode.getValue());
      PicSession.INSTANCE.setResultPath(PicResources.INSTANCE.getBackgroundUrls().get(0));
      PhotoGeneratingActivity activity = launch(PhotoGeneratingActivity.class, processing(photo));
      Intent result = Await.until(() -> next());
      assertEquals(mode.name(), ResultActivity.class.getName(), result.getComponent().getClassName());
      assertTrue(PicSession.INSTANCE.getResultPath() != null && !PicSession.INSTANCE.getResultPath().isEmpty());
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void processingFailingInputShowsErrorToastAndFinishes() throws Exception {
    PicSession.INSTANCE.setMode(DesignMode.PIC_DESIGN_ENHANCE_MODE.getValue());
    File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
    try (FileOutputStream out = new FileOutputStream(broken)) {
      out.write("not an image".getBytes());
    }
    PhotoGeneratingActivity activity = launch(PhotoGeneratingActivity.class, processing(broken.getPath()));
    Await.until(activity::isFinishing);
    TextView message = ShadowToast.getLatestToast().getView().findViewById(com.calrotec.common.R.id.tv_message);
    assertEquals("生成失败", message.getText().toString());
  }

  /** The device's media store (Robolectric's own refuses the MIME "image/*"): the written image goes to a file. */
  public static class MediaStoreStandIn extends ContentProvider {
    static File saved;

    @Override public boolean onCreate() { return true; }
    @Override public Uri insert(Uri uri, ContentValues values) {
      saved = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
      return ContentUris.withAppendedId(uri, 1);
    }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
    }
    @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
      cursor.addRow(new Object[] {saved.getPath()});
      return cursor;
    }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
    @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    @Override public String getType(Uri uri) { return "image/png"; }
  }

  @Test
  public void resultSaveWritesImageAndRetakeOpensCamera() throws Exception {
    PicSession.INSTANCE.setMode(DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE.getValue());
    Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    PicSession.INSTANCE.setResultPath(ImageBase64.INSTANCE.encodeBitmapToBase64(bitmap, 100));
    Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    ResultActivity result = launch(ResultActivity.class, new Intent());
    result.findViewById(R.id.tv_action).performClick();
    TextView toast = Await.until(() -> ShadowToast.getLatestToast() == null ? null
        : ShadowToast.getLatestToast().getView().findViewById(com.calrotec.common.R.id.tv_message));
    assertEquals("保存成功", toast.getText().toString());
    assertTrue(MediaStoreStandIn.saved.isFile() && MediaStoreStandIn.saved.length() > 0);

    result.findViewById(R.id.tv_retake).performClick();
    assertOpened(CameraActivity.class);
    assertTrue(result.isFinishing());
  }

  @Test
  public void mineRowsOpenTheirScreensAndSwitchFlipsFlag() {
    MainActivity main = launch(MainActivity.class, new Intent());
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.mineFragment);
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(R.id.cl_about).performClick();
    assertOpened(NatureAboutActivity.class);
    main.findViewById(R.id.cl_individuation).performClick();
    assertOpened(IndividuationActivity.class);
    main.findViewById(R.id.cl_privacy).performClick();
    Intent privacy = next();
    assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
    assertEquals(1, privacy.getIntExtra("type", -1));
    main.findViewById(R.id.cl_terms).performClick();
    assertEquals(0, next().getIntExtra("type", -1));

    IndividuationActivity individuation = launch(IndividuationActivity.class, new Intent());
    boolean before = KeyValueStore.getInstance().getBoolean2("individuation");
    individuation.findViewById(R.id.iv_switch).performClick();
    assertEquals(!before, KeyValueStore.getInstance().getBoolean2("individuation"));
  }
}
