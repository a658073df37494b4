package network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** Runs the main looper until a condition holds (network answers arrive on other threads). */
public final class Await {
  private Await() {
  }

  public static <T> T until(Supplier<T> value) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    T v;
    while ((v = value.get()) == null || Boolean.FALSE.equals(v)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return v;
  }
}
