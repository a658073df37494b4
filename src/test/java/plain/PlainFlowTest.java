/*
 * Drives the camera app's plain flow screen by screen under Robolectric. Home tools set the
 * PicSession mode and open the camera; a template is chosen and a photo picked from the gallery;
 * PhotoGeneratingActivity turns it into ResultActivity, where it can be saved or retaken. The
 * helpers build half-transparent photos, pop started intents, simulate a PictureSelector pick and
 * compare shown pixels with the template. launch, follow, started and until come from AppTestBase;
 * PicSession and KeyValueStore are shared singletons set before screens launch.
 */
package plain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.image.baidu.PicResources;
import app.login.ImageBase64;
import app.login.KeyValueStore;
import com.calrotec.common.activity.PrivacyActivity;
import com.galnera.camera.R;
import com.galnera.camera.activity.*;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import design.DesignMode;
import session.PicSession;
import support.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Plain flow (GUIDE jobs 2-6): each screen started from its intent, driven by clicks. */
public class PlainFlowTest extends AppTestBase {
  /**
   * Path of the default red photo, rebuilt before each test.
   */
  private String photo;

  @Before
  public void setUp() throws Exception {
    photo = photo("photo.png", Color.RED);
  }

  /** A PNG whose left half is transparent (the person's surroundings) and right half is the given colour. */
  private static String photo(String name, int color) throws Exception {
    // A new ARGB_8888 bitmap starts fully transparent, so only columns 20 to 39 get painted.
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    for (int x = 20; x < 40; x++) {
      for (int y = 0; y < 30; y++) {
        bitmap.setPixel(x, y, color);
      }
    }
    // The name is fixed, so a later call with the same name overwrites the file.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getPath();
  }

  private static Intent next() {
    // Each call takes one intent off the application's started-activity queue, so calls must
    // follow clicks in order; null when none is left.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void assertOpened(Class<?> screen) {
    Intent intent = next();
    assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
    // Only the target class is checked, not the extras.
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void homeToolsSetTheirModeAndOpenCamera() {
    MainActivity main = launch(MainActivity.class);
    int[] tools = {R.id.image_tool_2, R.id.image_tool_3, R.id.image_tool_4};
    // tools[i] and modes[i] pair up by index; each click must set its mode as well as open the
    // camera.
    DesignMode[] modes = {DesignMode.PIC_DESIGN_ENHANCE_MODE, DesignMode.PIC_DESIGN_BM_MODE, DesignMode.PIC_DESIGN_FLOW_MODE};
    for (int i = 0; i < tools.length; i++) {
      main.findViewById(tools[i]).performClick();
      assertEquals(modes[i].getValue(), PicSession.INSTANCE.getMode());
      // assertOpened consumes the intent, so each pass of the loop sees only its own.
      assertOpened(CameraActivity.class);
    }
    main.findViewById(R.id.image_tool_1).performClick();
    assertOpened(TemplateListActivity.class);
  }

  private static void grantPermissions() {
    // Granted before launch; the refusal test below grants nothing and so gets the permission
    // dialog.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /** Picks the photo from the camera screen's gallery, as a person would in PictureSelector. */
  private static void pickFromGallery(CameraActivity camera, String path) {
    // Moving the looper clock on by a second gets past PictureSelector's double-tap guard.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a device's clock is past PictureSelector's 600 ms double-tap guard
    camera.findViewById(R.id.iv_gallery).performClick();
    // Runs the gallery opening posted to the main looper before the result is handed over.
    shadowOf(Looper.getMainLooper()).idle();
    LocalMedia picked = new LocalMedia();
    picked.setRealPath(path);
    ArrayList<LocalMedia> result = new ArrayList<>();
    result.add(picked);
    // The picked list goes straight to the selector's registered callback, as if the user had
    // confirmed one photo; only its real path is set.
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
  }

  /** The shown result has the template behind the photo's transparent half and the photo's colour on the other. */
  private static void assertComposed(ResultActivity result, int templateRes, int color) {
    Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.iv_result)).getDrawable()).getBitmap();
    // The template is drawn at the shown bitmap's size so the two can be compared pixel for pixel.
    Bitmap template = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
    Drawable drawable = ContextCompat.getDrawable(result, templateRes);
    drawable.setBounds(0, 0, template.getWidth(), template.getHeight());
    drawable.draw(new Canvas(template));
    // (5,15) lies in the photo's transparent left half and so shows the template; (35,15) lies in
    // the painted right half and shows the photo's colour.
    assertEquals(template.getPixel(5, 15), shown.getPixel(5, 15));
    assertEquals(color, shown.getPixel(35, 15));
  }

  @Test
  public void templateResultThenRetakeComposesTheSecondPhotoOntoTheSameTemplate() throws Exception {
    grantPermissions();
    MainActivity main = launch(MainActivity.class);
    // Waits until the home screen has stored an AI token, which the later processing uses.
    until(() -> !KeyValueStore.getInstance().getString("access_token").isEmpty()); // the home fetches its AI token
    main.findViewById(R.id.image_tool_1).performClick();
    RecyclerView grid = follow(TemplateListActivity.class).findViewById(R.id.recyclerView);
    // Adapter position 1 must correspond to index 1 of PicResources' background ids, used in the
    // checks below.
    grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.templateImage).performClick();
    SingleTempleActivity single = follow(SingleTempleActivity.class);
    single.findViewById(R.id.card_use).performClick();
    assertEquals(DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE.getValue(), PicSession.INSTANCE.getMode());
    // Using the template closes its detail screen.
    assertTrue(single.isFinishing());

    pickFromGallery(follow(CameraActivity.class), photo);
    follow(PhotoGeneratingActivity.class);
    ResultActivity first = follow(ResultActivity.class);
    assertComposed(first, PicResources.INSTANCE.getBackgroundResIds().get(1), Color.RED);

    // Retake must keep the chosen template: the second, green photo is checked against the same
    // background id.
    first.findViewById(R.id.tv_retake).performClick();
    pickFromGallery(follow(CameraActivity.class), photo("second.png", Color.GREEN));
    follow(PhotoGeneratingActivity.class);
    assertComposed(follow(ResultActivity.class), PicResources.INSTANCE.getBackgroundResIds().get(1), Color.GREEN);
  }

  @Test
  public void cameraPermissionDialogRefusedFinishes() {
    CameraActivity camera = launch(CameraActivity.class);
    // The dialog appears by itself because this test grants no permissions.
    DialogFragment dialog = (DialogFragment) camera.getSupportFragmentManager().findFragmentByTag("QSPermissionDialog");
    dialog.requireView().findViewById(R.id.tv_permission_cancel).performClick();
    assertTrue(camera.isFinishing());
  }

  private Intent processing(String path) {
    // PhotoGeneratingActivity is launched with this intent, carrying the photo path and enterType
    // 2.
    return new Intent(RuntimeEnvironment.getApplication(), PhotoGeneratingActivity.class)
        .putExtra("filePath", path).putExtra("enterType", 2);
  }

  @Test
  public void processingEachModeOpensResult() throws Exception {
    launch(MainActivity.class);
    until(() -> !KeyValueStore.getInstance().getString("access_token").isEmpty());
    // Every mode gets the same photo and the first background URL as template path, so modes that
    // use a template have one.
    for (DesignMode mode : DesignMode.values()) {
      PicSession.INSTANCE.setMode(mode.getValue());
      PicSession.INSTANCE.setTemplatePath(PicResources.INSTANCE.getBackgroundUrls().get(0));
      PhotoGeneratingActivity activity = launch(PhotoGeneratingActivity.class, processing(photo));
      started(ResultActivity.class);
      // A non-null, non-empty result path shows that processing stored its output.
      assertTrue(PicSession.INSTANCE.getResultPath() != null && !PicSession.INSTANCE.getResultPath().isEmpty());
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void processingFailingInputShowsErrorToastAndFinishes() throws Exception {
    PicSession.INSTANCE.setMode(DesignMode.PIC_DESIGN_ENHANCE_MODE.getValue());
    File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
    try (FileOutputStream out = new FileOutputStream(broken)) {
      // Plain text under a .jpg name makes image decoding fail.
      out.write("not an image".getBytes());
    }
    PhotoGeneratingActivity activity = launch(PhotoGeneratingActivity.class, processing(broken.getPath()));
    until(activity::isFinishing);
    TextView message = ShadowToast.getLatestToast().getView().findViewById(com.calrotec.common.R.id.tv_message);
    // The failure toast uses the same tv_message layout that ToastHelper shows.
    assertEquals("生成失败", message.getText().toString());
  }

  /** The device's media store (Robolectric's own refuses the MIME "image/*"): the written image goes to a file. */
  public static class MediaStoreStandIn extends ContentProvider {
    /**
     * Static so the test can inspect the file after the provider made it; insert sets it, and
     * openFile and query read it, so insert must come first.
     */
    static File saved;

    @Override public boolean onCreate() { return true; }
    @Override public Uri insert(Uri uri, ContentValues values) {
      saved = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
      // Row id 1 gives the caller a content URI it can then open.
      return ContentUris.withAppendedId(uri, 1);
    }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // The mode string decides how the file is opened; for a write mode such as "w" it is created
      // or truncated, so the caller's bytes land in it.
      return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
    }
    @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
      // The DATA column gives the saved file's path to callers that query it.
      cursor.addRow(new Object[] {saved.getPath()});
      return cursor;
    }
    /**
     * update reports one row changed and delete none, whatever the arguments.
     */
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
    @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    @Override public String getType(Uri uri) { return "image/png"; }
  }

  @Test
  public void resultSaveWritesImageAndRetakeOpensCamera() throws Exception {
    PicSession.INSTANCE.setMode(DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE.getValue());
    Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    // The result path holds a Base64 string of a blue bitmap, not a file path.
    PicSession.INSTANCE.setResultPath(ImageBase64.INSTANCE.encodeBitmapToBase64(bitmap, 100));
    // Registered under MediaStore.AUTHORITY, so the app's media store calls reach this provider.
    Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    ResultActivity result = launch(ResultActivity.class);
    result.findViewById(R.id.tv_action).performClick();
    // Saving finishes later than the click, so the test polls for the toast.
    until(() -> ShadowToast.getLatestToast() != null);
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.calrotec.common.R.id.tv_message);
    assertEquals("保存成功", toast.getText().toString());
    // A non-empty file shows the image bytes went through openFile.
    assertTrue(MediaStoreStandIn.saved.isFile() && MediaStoreStandIn.saved.length() > 0);

    result.findViewById(R.id.tv_retake).performClick();
    assertOpened(CameraActivity.class);
    assertTrue(result.isFinishing());
  }

  @Test
  public void mineRowsOpenTheirScreensAndSwitchFlipsFlag() {
    MainActivity main = launch(MainActivity.class);
    main.findViewById(R.id.mineFragment).performClick();
    // After the tab click the looper runs, so the mine rows exist in main's views.
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(R.id.cl_about).performClick();
    assertOpened(NatureAboutActivity.class);
    main.findViewById(R.id.cl_privacy).performClick();
    Intent privacy = next();
    assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
    // The default of -1 makes a missing type extra fail both checks; privacy sends 1 and terms 0.
    assertEquals(1, privacy.getIntExtra("type", -1));
    main.findViewById(R.id.cl_terms).performClick();
    assertEquals(0, next().getIntExtra("type", -1));

    main.findViewById(R.id.cl_individuation).performClick();
    IndividuationActivity individuation = follow(IndividuationActivity.class);
    boolean before = KeyValueStore.getInstance().getBoolean("individuation");
    individuation.findViewById(R.id.iv_switch).performClick();
    // The switch flips whatever was stored, so the check holds whichever value the flag started
    // with.
    assertEquals(!before, KeyValueStore.getInstance().getBoolean("individuation"));
  }
}
