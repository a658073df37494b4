package real;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Runs the main looper (and lets worker threads answer) until a condition holds. */
final class Waits {
  private Waits() {
  }

  static void until(BooleanSupplier condition) {
    for (int i = 0; i < 400; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    fail("condition not reached");
  }

  /** Lets the main looper and worker threads run for a short while. */
  static void settle() {
    for (int i = 0; i < 25; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** The next started activity of the given class (others started before it are skipped). */
  static Intent started(Class<?> activity) {
    Intent[] found = new Intent[1];
    until(() -> {
      Intent next;
      while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
          found[0] = next;
          return true;
        }
      }
      return false;
    });
    return found[0];
  }
}
