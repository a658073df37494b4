/*
 * Brings up RealMainActivity in two ways: directly for a new non-member, or through the launcher
 * for a returning member. It also finds the pages that RealMainActivity's navigation added and
 * taps its tabs. Both open helpers wait on the KeyValueStore ("user_info", "is_vip"), so callers
 * get the screen only after the backend has answered.
 */
package real;

import androidx.fragment.app.Fragment;

import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.common.model.UserInfoModel;
import com.galnera.camera.activity.SplashActivity;

import support.AppTestBase;

/** Member-flow tests: each test is a new install on a device of its own, so a new user on the stand-in backend. */
public abstract class RealFlowTestBase extends AppTestBase {
  /** Opens RealMainActivity, as the splash does, once its user has come back from the backend. */
  protected static RealMainActivity openRealMain() {
    RealMainActivity main = launch(RealMainActivity.class);
    // A stored user_info shows that the login reply arrived; tests that read the store or click at
    // once rely on it.
    until(() -> store().getObject("user_info", UserInfoModel.class) != null);
    return main;
  }

  /** RealMainActivity as a returning member's start (the launcher again, after the attributed first start) opens it. */
  protected static RealMainActivity openRealMainAsMember() {
    // The order matters. The first start stores user_info, which becomeMember needs for the user
    // id, and only the later launcher start can read the new member state from the backend.
    attributedFirstStart();
    becomeMember();
    launch(SplashActivity.class, launcherIntent());
    RealMainActivity main = follow(RealMainActivity.class);
    // is_vip becomes true only after the backend's member flag has come back to this start.
    until(() -> store().getBoolean("is_vip"));
    return main;
  }

  /** The page of the given type that RealMainActivity's navigation has added. */
  protected static <T extends Fragment> T page(RealMainActivity main, Class<T> type) {
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      // Returns the first match. null means the page has not been added yet, and RealMainTest
      // counts that as not shown.
      if (type.isInstance(fragment)) return type.cast(fragment);
    }
    return null;
  }

  /** Taps a bottom-navigation tab. */
  protected static void tab(RealMainActivity main, int id) {
    main.findViewById(id).performClick();
    // settle gives the fragment transaction and any requests it makes time to finish before the
    // caller checks.
    settle();
  }
}
