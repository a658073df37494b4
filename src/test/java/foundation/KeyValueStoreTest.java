/*
 * One Robolectric test: a Rect, which is Parcelable, stored with putObject comes back from
 * getObject equal by value.
 */
package foundation;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import app.login.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
  @Test
  public void aParcelableStoredAsAnObjectReadsBack() {
    KeyValueStore.getInstance().putObject("frame", new Rect(1, 2, 3, 4));
    assertEquals(new Rect(1, 2, 3, 4), KeyValueStore.getInstance().getObject("frame", Rect.class));
  }
}
