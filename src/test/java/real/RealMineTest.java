/*
 * Checks the mine tab's rows for a non-member, and the membership card for a member. minePage
 * switches to the tab and clears earlier starts, so each clickAndNext reads only the start caused
 * by that click. tapCentre sends real touch events through the decor view, so whichever view lies
 * on top at that point gets the tap, and not just the view the test names.
 */
package real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrotec.app_real.R;
import com.calrotec.app_real.activity.PayWebViewActivity;
import com.calrotec.app_real.activity.RealCommonWebActivity;
import com.calrotec.app_real.activity.RealMainActivity;
import com.calrotec.app_real.order.activity.RealBoughtOrderActivity;
import com.calrotec.common.activity.AboutActivity;
import com.calrotec.common.activity.PrivacyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StandInServers;

public class RealMineTest extends RealFlowTestBase {
  private static Intent next() {
    // null when nothing started; assertOpens would then fail on the missing component.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static Intent clickAndNext(Activity main, int id) {
    main.findViewById(id).performClick();
    // Idling runs the work posted by the click before the started intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    return next();
  }

  private static void assertOpens(Class<?> screen, Intent intent) {
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  /** A finger's tap at the centre of the view, delivered to whatever the window shows there. */
  private static void tapCentre(Activity activity, View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    // Window coordinates match the decor view's coordinates, which is where the events are
    // dispatched.
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    View window = activity.getWindow().getDecorView();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    // A DOWN and an UP at the same point, sharing one down time and 50 ms apart, make a single
    // tap.
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static RealMainActivity minePage(RealMainActivity main) {
    tab(main, R.id.realMineFragment);
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    return main;
  }

  @Test
  public void nonMemberRowsOpenTheirScreensAndTheOpenMemberCardThePayPage() {
    store().putBoolean("is_not_new_people", true);
    RealMainActivity main = minePage(openRealMain());
    // A non-member's mine page hides the membership info card.
    assertEquals(View.GONE, main.findViewById(R.id.cl_real_vip_info).getVisibility());

    assertOpens(PrivacyActivity.class, clickAndNext(main, R.id.tv_real_policy));
    assertOpens(PrivacyActivity.class, clickAndNext(main, R.id.tv_real_service_terms));
    assertOpens(RealBoughtOrderActivity.class, clickAndNext(main, R.id.tv_real_order));
    Intent refund = clickAndNext(main, R.id.tv_real_refund);
    assertOpens(RealCommonWebActivity.class, refund);
    // The refund row passes a URL built from the backend's base URL plus refund.html.
    assertEquals(StandInServers.backend.baseUrl() + "refund.html", refund.getStringExtra("url"));
    assertOpens(PrivacyActivity.class, clickAndNext(main, R.id.tv_real_contact_us));
    assertOpens(AboutActivity.class, clickAndNext(main, R.id.tv_real_about));

    // Tapped by position, so the open-member card must be the visible view at its own centre.
    tapCentre(main, main.findViewById(R.id.iv_vip_card));
    assertOpens(PayWebViewActivity.class, next());
    assertEquals("mine", store().getString("tracker_order_entrance"));
  }

  @Test
  public void memberSeesTheMembershipCardAboveTheRowsAndItOpensThePayPage() {
    RealMainActivity main = minePage(openRealMainAsMember());
    View card = main.findViewById(R.id.cl_real_vip_info);
    assertEquals(View.VISIBLE, card.getVisibility());
    // For a member the open-member card is gone, and the rows' container starts at or below the
    // bottom of the membership card.
    assertEquals(View.GONE, main.findViewById(R.id.iv_vip_card).getVisibility());
    assertTrue(main.findViewById(R.id.container).getTop() >= card.getBottom());
    tapCentre(main, card);
    assertOpens(PayWebViewActivity.class, next());
    assertEquals("mine", store().getString("tracker_order_entrance"));
  }
}
