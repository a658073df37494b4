/*
 * A NestedScrollView that tells one registered listener about touches before its own scroll
 * handling runs. An ACTION_UP event goes to onTouchUp, and any other event goes to onTouchMove.
 */
package com.calrotec.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class SelfNestedScrollView extends NestedScrollView {
  /**
   * Null means no listener, and touches are then handled exactly as in NestedScrollView.
   */
  public ScrollCallBack scrollCallBack;
  
  public SelfNestedScrollView(Context context) {
    this(context, null);
  }
  
  public SelfNestedScrollView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public SelfNestedScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  
  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    // Reads the field into a local once, so the null check and the calls below use the same
    // reference.
    ScrollCallBack scrollCallBack = this.scrollCallBack;
    if (scrollCallBack != null) {
      // Every other action, including DOWN and CANCEL, is reported as onTouchMove.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        scrollCallBack.onTouchUp();
      } else {
        scrollCallBack.onTouchMove();
      } 
      // Scrolling behaviour is unchanged either way, because the listener only observes and never
      // consumes the event.
      return super.onTouchEvent(event);
    } 
    return super.onTouchEvent(event);
  }
  
  /**
   * Replaces any earlier listener; passing null turns the callbacks off.
   */
  public void setOnScrollCallBack(ScrollCallBack scrollCallBack) {
    this.scrollCallBack = scrollCallBack;
  }
  
  public static interface ScrollCallBack {
    void onTouchMove();
    
    void onTouchUp();
  }
}
