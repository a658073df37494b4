package real;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.calrotec.common.ui.base.BaseActivity;

/** A plain screen that hosts one fragment of the real flow. */
public class Host extends BaseActivity {
  public static final int CONTAINER = 0x7f7f0001;

  @Override
  public void initView() {
    FrameLayout frame = new FrameLayout(this);
    frame.setId(CONTAINER);
    setContentView(frame);
  }

  @Override
  public void initData() {
  }

  public <T extends Fragment> T show(T fragment) {
    getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
    return fragment;
  }
}
