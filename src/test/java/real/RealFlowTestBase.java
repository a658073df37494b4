package real;

import androidx.fragment.app.Fragment;

import app.login.KeyValueStore;
import com.calrotec.app_real.activity.PayWebViewActivity;
import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.common.model.UserInfoModel;
import com.galnera.camera.activity.SplashActivity;
import dialog.PrivacyDialog;

import server.StandInServers;
import support.AppTestBase;

/** Member-flow tests: each test is a new install on a device of its own, so a new user on the stand-in backend. */
public abstract class RealFlowTestBase extends AppTestBase {
  protected static KeyValueStore store() {
    return KeyValueStore.getInstance();
  }

  /** Opens RealMainActivity, as the splash does, once its user has come back from the backend. */
  protected static RealMainActivity openRealMain() {
    RealMainActivity main = launch(RealMainActivity.class);
    until(() -> store().getObject("user_info", UserInfoModel.class) != null);
    return main;
  }

  /**
   * An attributed install's first start (privacy agreed, a new user reaches the pay page), after which the user
   * becomes a member on the stand-in backend.
   */
  protected static void firstStartThenMember() {
    System.setProperty("reyun.attribution", "toutiao");
    SplashActivity first = launch(SplashActivity.class, launcherIntent());
    PrivacyDialog dialog = (PrivacyDialog) first.getSupportFragmentManager().findFragmentByTag("SplashDialog");
    dialog.requireView().findViewById(com.galnera.camera.R.id.privacy_agree).performClick();
    started(PayWebViewActivity.class);
    StandInServers.backend.user(store().getObject("user_info", UserInfoModel.class).getUserId()).put("isMember", "1");
  }

  /** RealMainActivity as a returning member's start (the launcher again) opens it. */
  protected static RealMainActivity openRealMainAsMember() {
    firstStartThenMember();
    launch(SplashActivity.class, launcherIntent());
    RealMainActivity main = follow(RealMainActivity.class);
    until(() -> store().getBoolean2("is_vip"));
    return main;
  }

  /** The page of the given type that RealMainActivity's navigation has added. */
  protected static <T extends Fragment> T page(RealMainActivity main, Class<T> type) {
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) return type.cast(fragment);
    }
    return null;
  }

  /** Taps a bottom-navigation tab. */
  protected static void tab(RealMainActivity main, int id) {
    main.findViewById(id).performClick();
    settle();
  }
}
