/*
 * Robolectric tests that drive the reward, splash and interstitial ad managers on a paused main
 * looper. Each test starts a manager, moves simulated time forward with idle or idleFor, and
 * checks the ordered list of callback names recorded in events. setUp turns ads on, clears VIP and
 * runs StartupTasks before each test. setLoadsFail makes the mediation SDK's loads fail, and
 * tearDown switches it back because that switch is static and would otherwise carry into later
 * tests.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.callback.AdListener;
import ad.reward.InterstitialAdManager;
import ad.reward.RewardAdManager;
import ad.reward.SplashAdManager;
import app.login.KeyValueStore;
import app.splash.SplashAdStrings;
import app.startup.StartupTasks;

/** The ad managers over the mediation stand-in: show/close, VIP, retry until the deadline, splash, interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    /**
     * Shared by recorder and the splash callback. JUnit builds a new test instance for each test,
     * so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final AdListener recorder = new AdListener() {
        @Override public void onShowFail() { events.add("fail"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClose() { events.add("close"); }
    };

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Ads on and VIP off, so every manager actually makes a request;
        // vipClosesAtOnceWithoutRequest turns VIP on itself.
        KeyValueStore.getInstance().putBoolean("private_is_open_ad", true);
        KeyValueStore.getInstance().putBoolean("is_vip", false);
        // Startup tasks run before any manager is built, and the idle drains whatever they posted.
        StartupTasks.run();
        idle();
    }

    @After
    public void tearDown() {
        GMMediationAdSdk.setLoadsFail(false);
    }

    private static void idle() {
        // Runs only tasks that are already due; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RewardAdManager rewardManager() {
        return new RewardAdManager(activity, true, recorder);
    }

    @Test
    public void rewardAdShowsWithOverlayThenCloses() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        rewardManager().init("user", SplashAdStrings.getRewardVideoId(), SplashAdStrings.getRewardVideoLabel(), 1);
        idle();
        // After one idle the ad has shown but not closed, and the single new child of content is
        // the manager's overlay.
        assertEquals(List.of("show"), events);
        assertEquals(1, content.getChildCount());
        // The close arrives within 5 s of simulated time, without any user action.
        idleFor(5000);
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void vipClosesAtOnceWithoutRequest() {
        KeyValueStore.getInstance().putBoolean("is_vip", true);
        RewardAdManager manager = rewardManager();
        manager.init("user", SplashAdStrings.getRewardVideoId(), SplashAdStrings.getRewardVideoLabel(), 1);
        // Checked without idling: on the VIP path, onAdClose is called synchronously inside init.
        assertEquals(List.of("close"), events);
        // A null ad proves no load was started for a VIP user.
        assertNull(manager.getRewardAd());
    }

    @Test
    public void failingLoadRetriesUntilDeadlineThenReportsFail() {
        GMMediationAdSdk.setLoadsFail(true);
        RewardAdManager manager = rewardManager();
        // The last argument is the deadline in milliseconds, counted from this call.
        manager.initWithTimeout("user", SplashAdStrings.getRewardVideoId(), SplashAdStrings.getRewardVideoLabel(), 1, 10000);
        idle();
        GMRewardAd first = manager.getRewardAd();
        idleFor(3100);
        // By 3.1 s a retry has replaced the ad object and no event has fired, so failed loads are
        // retried without telling the listener.
        assertNotSame(first, manager.getRewardAd());
        assertEquals(List.of(), events);
        // The total is now 10.1 s, just past the 10 s deadline, and exactly one fail has been
        // reported.
        idleFor(7000);
        assertEquals(List.of("fail"), events);
        // after the deadline no retry runs, so a now-working SDK shows nothing
        GMMediationAdSdk.setLoadsFail(false);
        idleFor(10000);
        assertEquals(List.of("fail"), events);
    }

    @Test
    public void aManagerAskedAgainAfterAShowGetsANewDeadline() {
        RewardAdManager manager = rewardManager();
        manager.init("user", SplashAdStrings.getRewardVideoId(), SplashAdStrings.getRewardVideoLabel(), 1);
        idleFor(5000);
        assertEquals(List.of("show", "close"), events);
        GMMediationAdSdk.setLoadsFail(true);
        // A second init on the same manager after its first show starts its own deadline. With
        // loads now failing, a fail arrives within 16 s of this call.
        manager.init("user", SplashAdStrings.getRewardVideoId(), SplashAdStrings.getRewardVideoLabel(), 1);
        idleFor(16000);
        assertEquals(List.of("show", "close", "fail"), events);
    }

    @Test
    public void destroyStopsThePendingRetryAndDeadline() {
        GMMediationAdSdk.setLoadsFail(true);
        RewardAdManager manager = rewardManager();
        manager.init("user", SplashAdStrings.getRewardVideoId(), SplashAdStrings.getRewardVideoLabel(), 1);
        idle();
        GMRewardAd ad = manager.getRewardAd();
        // destroy must cancel both the pending retry and the deadline timer.
        manager.destroy();
        idleFor(20000);
        // The same ad object after 20 s means no retry replaced it, and the empty list means the
        // deadline never fired.
        assertSame(ad, manager.getRewardAd());
        assertEquals(List.of(), events);
    }

    private SplashAdManager splash(FrameLayout container) {
        SplashAdManager manager = new SplashAdManager(activity, new SplashAdManager.SplashCallback() {
            @Override public void onAdDismiss() { events.add("dismiss"); }
            @Override public void onAdSkip() { events.add("skip"); }
            @Override public void onAdFail() { events.add("fail"); }
            @Override public void onAdShow() { events.add("show"); }
        });
        // The splash ad is put into the given container instead of the activity's content view.
        manager.init("user", SplashAdStrings.getGenuineSplashId(), SplashAdStrings.getSplashAdLabel(), container);
        return manager;
    }

    @Test
    public void splashShowsIntoContainerThenDismisses() {
        FrameLayout container = new FrameLayout(activity);
        splash(container);
        idle();
        assertEquals(List.of("show"), events);
        // The show event comes with exactly one view added to the container.
        assertEquals(1, container.getChildCount());
        idleFor(5000);
        assertEquals(List.of("show", "dismiss"), events);
    }

    @Test
    public void splashCountdownEndReportsFail() {
        GMMediationAdSdk.setLoadsFail(true);
        FrameLayout container = new FrameLayout(activity);
        splash(container);
        idleFor(6000);
        // With loads failing, the splash reports fail within 6 s and never adds anything to the
        // container.
        assertEquals(List.of("fail"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialReportsShowOnce() {
        new InterstitialAdManager(activity, recorder).init("user", SplashAdStrings.getHomeInsertId(), SplashAdStrings.getHomeInsertLabel());
        // 25 s is enough time for both show and close, and show appears only once in the list.
        idleFor(25000);
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void interstitialWindowClosingWithNoAdReportsFail() {
        GMMediationAdSdk.setLoadsFail(true);
        new InterstitialAdManager(activity, recorder).init("user", SplashAdStrings.getHomeInsertId(), SplashAdStrings.getHomeInsertLabel());
        idleFor(25000);
        // When no ad ever loads, the interstitial reports only fail, with no show or close.
        assertEquals(List.of("fail"), events);
    }
}
