package com.galnera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.calrotec.common.ui.widgets.SelfNestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ui.binding.LoadingStateBinding;

/** The build's own checks: first-commit code runs under Robolectric, and pinned numeric ids resolve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildSmokeTest {

  @Test
  public void nestedScrollViewReportsUpAsTouchUpAndOtherActionsAsMove() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SelfNestedScrollView view = new SelfNestedScrollView(activity);
    List<String> calls = new ArrayList<>();
    view.setOnScrollCallBack(new SelfNestedScrollView.ScrollCallBack() {
      @Override public void onTouchMove() { calls.add("move"); }
      @Override public void onTouchUp() { calls.add("up"); }
    });
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
      view.onTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0));
    }
    assertEquals(List.of("move", "move", "up", "move"), calls);
  }

  @Test
  public void layoutPinnedByNumberInflatesAndBinds() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertEquals("activity_splash", activity.getResources().getResourceEntryName(2131492915));
    LoadingStateBinding binding = LoadingStateBinding.inflate(LayoutInflater.from(activity));
    View progress = binding.getRoot().findViewById(2131297399);
    assertSame(binding.progressBar, progress);
    assertEquals("message_text", activity.getResources().getResourceEntryName(binding.messageText.getId()));
  }
}
