package real;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.login.KeyValueStore;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.PayWebViewActivity;
import com.calrotec.app_real.activity.RealCommonWebActivity;
import com.calrotec.app_real.mine.RealMineFragment;
import com.calrotec.app_real.order.activity.RealBoughtOrderActivity;
import com.calrotec.common.activity.AboutActivity;
import com.calrotec.common.activity.PrivacyActivity;
import com.calrotec.common.model.UserInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RealMineTest extends RealTestBase {
  private static Intent clickAndNext(RealMineFragment mine, int id) {
    mine.requireView().findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void assertOpens(Class<?> screen, Intent intent) {
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void rowsOpenTheirScreensAndTheVipCardOpensThePayPage() {
    KeyValueStore store = KeyValueStore.getInstance();
    store.putObject("user_info", new UserInfoModel("u1", "用户", "", "", "0", "", 0));
    store.putString2("refund_url", "http://127.0.0.1/refund.html");
    store.putString2("isPayUrlB", "http://127.0.0.1/pay/b.html");
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    RealMineFragment mine = host.show(new RealMineFragment());

    assertOpens(PrivacyActivity.class, clickAndNext(mine, R.id.tv_real_policy));
    assertOpens(PrivacyActivity.class, clickAndNext(mine, R.id.tv_real_service_terms));
    assertOpens(RealBoughtOrderActivity.class, clickAndNext(mine, R.id.tv_real_order));
    Intent refund = clickAndNext(mine, R.id.tv_real_refund);
    assertOpens(RealCommonWebActivity.class, refund);
    assertEquals("http://127.0.0.1/refund.html", refund.getStringExtra("url"));
    assertOpens(PrivacyActivity.class, clickAndNext(mine, R.id.tv_real_contact_us));
    assertOpens(AboutActivity.class, clickAndNext(mine, R.id.tv_real_about));
    Intent pay = clickAndNext(mine, R.id.iv_vip_card);
    assertOpens(PayWebViewActivity.class, pay);
    assertEquals("http://127.0.0.1/pay/b.html", pay.getStringExtra("extra_url"));
    assertEquals("mine", store.getString2("tracker_order_entrance"));
  }
}
