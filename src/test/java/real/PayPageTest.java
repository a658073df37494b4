package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import app.login.KeyValueStore;
import app.transition.PayWebViewViewModel;
import app.transition.RealMainViewModel;
import com.alipay.sdk.app.PayTask;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.PayWebViewActivity;
import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.common.model.CreateUserReq;
import com.calrotec.common.webView.JsInterface;
import com.calrotec.common.webView.RobustWebView;

import java.time.Duration;

import server.StandInServers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PayPageTest extends RealTestBase {
  @After
  public void unpaid() {
    PayTask.setPaidForTest(false);
  }

  /** Opens the pay page and returns the JS bridge its WebView exposes to the page. */
  private PayWebViewActivity page;

  private JsInterface openPayPage() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebViewActivity.class)
        .putExtra("extra_url", "http://127.0.0.1:1/pay/a.html")
        .putExtra("extra_destination", "MAIN_ACTIVITY");
    page = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
    RealMainViewModel users = new ViewModelProvider(page).get(RealMainViewModel.class);
    users.createUserOrQuery(new CreateUserReq("054", "oaid", "1", "", "", "", "", "", "pay-test", "B"));
    Waits.until(() -> users.getUserInfoLiveData().getValue() != null);
    KeyValueStore.getInstance().putObject("user_info", users.getUserInfoLiveData().getValue().getData());
    FrameLayout container = page.findViewById(R.id.container);
    RobustWebView webView = (RobustWebView) container.getChildAt(0);
    android.webkit.WebView system = (android.webkit.WebView) webView.getView();
    return (JsInterface) shadowOf(system).getJavascriptInterface("android");
  }

  @Test
  public void goBuyVipOrdersAndPays() {
    JsInterface bridge = openPayPage();
    bridge.goBuyVip(1, "alipay");
    PayWebViewViewModel viewModel = new ViewModelProvider(page).get(PayWebViewViewModel.class);
    Waits.until(() -> viewModel.getPayOrderInfoLiveData().getValue() != null);
    Waits.settle();
    assertFalse(KeyValueStore.getInstance().getBoolean2("is_vip"));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    Waits.until(() -> StandInServers.backend.failureReports.stream().anyMatch(r -> r.contains("支付宝Code:4000")));

    PayTask.setPaidForTest(true);
    bridge.goBuyVip(1, "alipay");
    Waits.started(RealMainActivity.class);
    assertTrue(KeyValueStore.getInstance().getBoolean2("is_vip"));
  }

  @Test
  public void closeShowsRewardAdThenDestination() {
    JsInterface bridge = openPayPage();
    bridge.onClose();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    Waits.started(RealMainActivity.class);
  }
}
