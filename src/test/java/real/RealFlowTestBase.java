package real;

import app.login.KeyValueStore;
import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.common.model.UserInfoModel;

import java.util.UUID;

import org.junit.Before;

import server.StandInServers;
import support.AppTestBase;

/** Member-flow tests: each test is a new install, with its own device id and so its own user on the stand-in backend. */
public abstract class RealFlowTestBase extends AppTestBase {
  protected static KeyValueStore store() {
    return KeyValueStore.getInstance();
  }

  /** The device id that the splash stores at the start. */
  @Before
  public void newDevice() {
    store().putString2("oaIdOrImei", "device-" + UUID.randomUUID());
  }

  /** Opens RealMainActivity, as the splash does, once its user has come back from the backend. */
  protected static RealMainActivity openRealMain() {
    RealMainActivity main = launch(RealMainActivity.class);
    until(() -> store().getObject("user_info", UserInfoModel.class) != null);
    return main;
  }

  /** A returning member: made a member on the stand-in backend, then RealMainActivity opened again as a later start does. */
  protected static RealMainActivity openRealMainAsMember() {
    store().putBoolean2("is_not_new_people", true);
    openRealMain();
    StandInServers.backend.user(store().getObject("user_info", UserInfoModel.class).getUserId()).put("isMember", "1");
    RealMainActivity main = launch(RealMainActivity.class);
    until(() -> store().getBoolean2("is_vip"));
    return main;
  }

  /** Taps a bottom-navigation tab. */
  protected static void tab(RealMainActivity main, int id) {
    main.findViewById(id).performClick();
    settle();
  }
}
