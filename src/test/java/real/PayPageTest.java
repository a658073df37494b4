/*
 * Drives the pay page that an attributed first start opens, through the JavaScript bridge
 * registered on its WebView, along both the buy path and the close path. openPayPage launches the
 * page with the first start's own intent. It clears the earlier started activities so that later
 * checks see only what the bridge causes, then takes the bridge from the shadow of the platform
 * WebView. PayTask's paid flag outlives a single test: the buy test turns it on partway through,
 * and the @After hook turns it off again.
 */
package real;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import app.transition.PayWebViewViewModel;
import com.alipay.sdk.app.PayTask;
import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.PayWebViewActivity;
import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.common.webView.JsInterface;
import com.calrotec.common.webView.RobustWebView;

import java.time.Duration;

import server.StandInServers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the pay page that an attributed new user's first start opens, driven through its JS bridge. */
public class PayPageTest extends RealFlowTestBase {
  @After
  public void unpaid() {
    PayTask.setPaidForTest(false);
  }

  private PayWebViewActivity page;

  /** Opens the pay page of the first start and returns the JS bridge its WebView exposes to the page. */
  private JsInterface openPayPage() {
    // Kept in a field so that the buy test can reach the same activity's view model after the
    // bridge call.
    page = launch(PayWebViewActivity.class, attributedFirstStart());
    // The splash and the first start have already queued their own starts; clearing them means a
    // later getNextStartedActivity sees only what the bridge triggered.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    FrameLayout container = page.findViewById(R.id.container);
    // The WebView wrapper must be the container's first child; getView gives the platform WebView,
    // whose shadow keeps the interfaces registered under their JavaScript names.
    RobustWebView webView = (RobustWebView) container.getChildAt(0);
    android.webkit.WebView system = (android.webkit.WebView) webView.getView();
    return (JsInterface) shadowOf(system).getJavascriptInterface("android");
  }

  @Test
  public void goBuyVipOrdersAndPays() {
    JsInterface bridge = openPayPage();
    // With the paid flag off, the order is placed but payment does not succeed: no membership, no
    // started screen, and a failure report that carries the code 4000 text.
    bridge.goBuyVip(1, "alipay");
    PayWebViewViewModel viewModel = new ViewModelProvider(page).get(PayWebViewViewModel.class);
    // Payment is judged only after the order info arrives, so the test waits for the LiveData
    // value and then lets the payment result run through.
    until(() -> viewModel.getPayOrderInfoLiveData().getValue() != null);
    settle();
    assertFalse(store().getBoolean("is_vip"));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    until(() -> StandInServers.backend.failureReports.stream().anyMatch(r -> r.contains("支付宝Code:4000")));

    // The second attempt, with the paid flag on, has to start RealMainActivity and store is_vip as
    // true.
    PayTask.setPaidForTest(true);
    bridge.goBuyVip(1, "alipay");
    started(RealMainActivity.class);
    assertTrue(store().getBoolean("is_vip"));
  }

  @Test
  public void closeShowsRewardAdThenDestination() {
    JsInterface bridge = openPayPage();
    bridge.onClose();
    // During the first 500 ms after close nothing may start, because the reward ad is showing;
    // RealMainActivity starts only after it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    started(RealMainActivity.class);
  }
}
