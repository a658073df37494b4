package real;

import com.calrotec.common.CommonApplication;

import app.startup.StartupTasks;
import configuration.AppConfig;
import server.StandInServers;

/** Application for the real-flow tests: the app base, release config, stand-in servers and the ad SDK started. */
public class RealTestApp extends CommonApplication {
  @Override
  public void onCreate() {
    super.onCreate();
    forgetActivities();
    com.blankj.utilcode.util.Utils.init(this);
    setupSdk(new AppConfig().setChannel("meinai"));
    try {
      StandInServers.start();
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
    StartupTasks.run();
  }

  /** utilcode keeps its activity list in a static: activities of earlier tests would stay "top" and start screens. */
  public static void forgetActivities() {
    try {
      Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
      java.lang.reflect.Field list = impl.getDeclaredField("mActivityList");
      list.setAccessible(true);
      java.lang.reflect.Field instance = impl.getDeclaredField("INSTANCE");
      instance.setAccessible(true);
      ((java.util.List<?>) list.get(instance.get(null))).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
