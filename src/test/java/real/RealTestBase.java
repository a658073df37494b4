package real;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Real-flow tests: the test application, and utilcode's static activity list emptied after each test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RealTestApp.class)
public abstract class RealTestBase {
  @After
  public void forgetActivities() {
    RealTestApp.forgetActivities();
  }
}
