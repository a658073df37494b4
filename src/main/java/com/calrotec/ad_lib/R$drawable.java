package com.calrotec.ad_lib;

/**
 * Drawable resource IDs. Refer to drawables by these names, never by the numbers.
 */
public final class R$drawable {
  public static final int btn_bg_blue = 2131230842;

  public static final int btn_bg_creative = 2131230843;

  public static final int btn_bg_red = 2131230844;

  public static final int shape_real_reward_ad_extra_bg = 2131231313;

  public static final int shape_reward_ad_extra_bg = 2131231314;

  public static final int tt_ad_cover_btn_begin_bg = 2131231330;

  private R$drawable() {
  }
}
