package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.login.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class KeyValueStoreTest {

  @Test
  public void valuesWrittenAreReadBackAndDefaultsApply() {
    KeyValueStore store = KeyValueStore.getInstance();
    assertEquals("", store.getString2("absent"));
    assertFalse(store.getBoolean2("absent"));
    assertEquals(7, store.getInt2("absent", 7));
    assertEquals("fallback", store.getStringOrDefault("absent", "fallback"));
    assertTrue(store.getBooleanOrDefault("absent", true));

    store.putString2("name", "value");
    store.putBoolean2("flag", true);
    store.putInt2("count", 3);
    store.putObject("obj", Map.of("k", "v"));
    assertEquals("value", store.getString2("name"));
    assertTrue(store.getBooleanOrDefault("flag", false));
    assertEquals(3, store.getInt2("count", 0));
    assertEquals("v", store.getObject("obj", Map.class).get("k"));
  }
}
