package foundation;

import com.calrotec.common.CommonApplication;

import configuration.AppConfig;

/** Application for the foundation tests: the app base with a debug config (ad toggle shown). */
public class TestApp extends CommonApplication {
  @Override
  public void onCreate() {
    super.onCreate();
    setupSdk(new AppConfig().setChannel("meinai").setDebug(true));
  }
}
