/*
 * Robolectric tests for the shared image helpers on a 100x200 px screen: cropping to the screen's
 * shape, Luban-based compression, the large-image check and the base64 round trip. The png helper
 * writes test images as PNG files in the cache directory, so the helpers read real files from
 * disk.
 */
package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import app.login.BitmapScaler;
import app.login.ImageBase64;
import app.login.ImageSaver;
import app.login.PictureHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * At mdpi one dp is one pixel, so the screen is 100x200 px and its height-to-width ratio is 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w100dp-h200dp-mdpi")
public class ImageHelpersTest {
  private final Context context = RuntimeEnvironment.getApplication();

  // Written with ImageIO (NATIVE decodeFile needs --add-opens java.base/java.io on the test JVM, which surefire gives).
  private String png(int width, int height, int... rowColors) throws Exception {
    // ARGB images keep the written colours exactly through the PNG round trip.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // The colours split the height into equal bands, and y * count / height picks the band.
        // With 8 colours over 400 rows each band is 50 rows: y=150 gives 150*8/400=3 and y=249
        // gives 4, both green. With no colours the image is solid grey.
        image.setRGB(x, y, rowColors.length > 0 ? rowColors[y * rowColors.length / height] : Color.GRAY);
      }
    }
    File file = File.createTempFile("img", ".png", context.getCacheDir());
    ImageIO.write(image, "png", file);
    return file.getPath();
  }

  @Test
  public void cropToScreenCutsACentredBandFromTallImagesAndKeepsShortOnes() throws Exception {
    // Screen 100x200 (ratio 2): a 50x400 image (ratio 8) keeps width 50, height 100, from y = 150.
    Bitmap tall = ImageSaver.INSTANCE.cropBitmapToScreen(context,
        png(50, 400, Color.RED, Color.RED, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.BLUE, Color.BLUE), false);
    // Bands: red rows 0-99, green rows 100-299, blue rows 300-399. The centred 100-row crop covers
    // rows 150-249, so its top and bottom rows are green.
    assertEquals(50, tall.getWidth());
    assertEquals(100, tall.getHeight());
    assertEquals(Color.GREEN, tall.getPixel(25, 0));
    assertEquals(Color.GREEN, tall.getPixel(25, 99));

    // 80x60 has a ratio of 0.75, below the screen's 2, so it comes back unchanged at 80x60.
    Bitmap wide = ImageSaver.INSTANCE.cropBitmapToScreen(context, png(80, 60), false);
    assertEquals(80, wide.getWidth());
    assertEquals(60, wide.getHeight());
  }

  @Test
  public void compressingALargePhotoNamesTheOutputWithItsOwnSuffixAndABrokenOneAnswersNoPath() throws Exception {
    // Over Luban's 4000 KB floor, so it is compressed; the cache directory's path holds dots.
    BufferedImage image = new BufferedImage(1300, 1300, BufferedImage.TYPE_INT_RGB);
    // A fixed seed gives the same noise and file size on every run. Random pixels barely compress,
    // so about 1300*1300*3 = 5,070,000 bytes (about 4951 KB) of pixel data keeps the file large.
    Random random = new Random(1);
    for (int y = 0; y < 1300; y++) {
      for (int x = 0; x < 1300; x++) {
        image.setRGB(x, y, random.nextInt());
      }
    }
    File file = File.createTempFile("img", ".png", context.getCacheDir());
    ImageIO.write(image, "png", file);
    File broken = File.createTempFile("broken", ".jpg", context.getCacheDir());
    // 4200 << 10 is 4200*1024 = 4,300,800 zero bytes: large enough to be picked for compression,
    // but not a decodable image.
    Files.write(broken.toPath(), new byte[4200 << 10]);
    Map<String, String> results = new HashMap<>();
    // Results arrive asynchronously as pairs of input path and output path through results::put.
    PictureHelper.INSTANCE.compressFiles(context, new ArrayList<>(List.of(Uri.fromFile(file), Uri.fromFile(broken))),
        results::put);
    // Polls for up to 500*20 ms = 10 s, idling the main looper each time so callbacks posted there
    // are delivered. The loop stops as soon as both answers are in.
    for (int i = 0; i < 500 && results.size() < 2; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    String path = results.get(file.getPath());
    assertTrue(path, path != null && new File(path).isFile());
    // The pattern allows no dot or slash between QM_ and .png, so the name must end with the
    // input's own .png suffix.
    assertTrue(path, new File(path).getName().matches("QM_[^./]+\\.png"));
    // The broken file still gets an answer: its key is present with a null path.
    assertTrue(results.containsKey(broken.getPath()));
    assertNull(results.get(broken.getPath()));
  }

  @Test
  public void aSideOf1900PxIsLarge() throws Exception {
    // A side of 1900 px in either direction counts as large, and 1899 on both sides does not,
    // which pins the threshold at 1900 px.
    assertTrue(BitmapScaler.INSTANCE.isLargeImage(png(1900, 1)));
    assertTrue(BitmapScaler.INSTANCE.isLargeImage(png(1, 1900)));
    assertFalse(BitmapScaler.INSTANCE.isLargeImage(png(1899, 1899)));
  }

  @Test
  public void base64RoundTripKeepsThePixels() throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
    bitmap.setPixel(0, 0, Color.RED);
    bitmap.setPixel(2, 1, Color.BLUE);
    // Quality 100 and exact pixel checks show that the set colours survive encoding and decoding.
    Bitmap back = ImageBase64.INSTANCE.decodeBase64ToBitmap(ImageBase64.INSTANCE.encodeBitmapToBase64(bitmap, 100));
    assertEquals(3, back.getWidth());
    assertEquals(2, back.getHeight());
    assertEquals(Color.RED, back.getPixel(0, 0));
    assertEquals(Color.BLUE, back.getPixel(2, 1));
    // Input that cannot be decoded gives null instead of throwing.
    assertEquals(null, ImageBase64.INSTANCE.decodeBase64ToBitmap("not base64!"));
  }
}
