/*
 * A frame that inflates a fixed camera-entry layout into itself and makes its go-camera control
 * launch a camera screen. The screen is started by an implicit intent that names only an action.
 * After each tap the control stays disabled for three seconds. The stored function-entry type is
 * read on inflation, defaulting to the SKY_CODE code when nothing is stored.
 */
package com.calrotec.common.ui.widgets.picture;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.calrotec.common.R;
import com.calrotec.common.model.FunTypeEnum;

import app.login.KeyValueStore;

public class CustomCameraView extends FrameLayout {
  public CustomCameraView(Context context) {
    this(context, null);
  }
  
  public CustomCameraView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public CustomCameraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout is inflated during construction, so all three constructors end up with the child
    // views and the click handler already in place.
    inflateLayout();
  }
  
  public void inflateLayout() {
    // Passing this as the root attaches the inflated layout to this frame; the lookup finds the
    // control only inside that layout.
    View view = View.inflate(getContext(), R.layout.ps_custom_camera_layout, this).findViewById(R.id.llyt_go_camera);
    FunTypeEnum skyCode = FunTypeEnum.SKY_CODE;
    int funEnterType = KeyValueStore.getInstance().getInt("funEnterType", skyCode.getCode());
    if (funEnterType != skyCode.getCode() && funEnterType != FunTypeEnum.FACE_VAGUE_CODE.getCode()) {
      FunTypeEnum.EXTRACT_CODE.getCode();
    }
    view.setOnClickListener(v -> {
      // Block repeated taps until the camera screen has had time to open
      v.setClickable(false);
      Intent intent = new Intent();
      intent.setAction("com.qiong.weiguang.main.activity.CameraActivity");
      getContext().startActivity(intent);
      // Three seconds after the tap the control takes clicks again, whether or not the camera
      // screen has opened.
      v.postDelayed(() -> v.setClickable(true), 3000L);
    });
  }
  
}
