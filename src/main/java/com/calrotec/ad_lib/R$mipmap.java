package com.calrotec.ad_lib;

/**
 * Mipmap resource IDs for icons and backgrounds. Use them like drawable IDs.
 */
public final class R$mipmap {
  public static final int ad_ll_bg = 2131689473;

  public static final int dislike_icon = 2131689553;

  public static final int ic_ad_logo = 2131689568;

  public static final int ic_ad_reward_photo = 2131689569;

  public static final int ic_ad_reward_vip = 2131689570;

  public static final int icon_member = 2131689639;

  public static final int icon_reward_ad_extra_photo = 2131689642;

  public static final int tt_mute = 2131689681;

  private R$mipmap() {
  }
}
