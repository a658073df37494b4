package com.calrotec.ad_lib;

/**
 * Layout resource IDs. Pass these to inflate calls. The layout's own view IDs are in R$id.
 */
public final class R$layout {
  public static final int include_banner_view = 2131492951;

  public static final int item_real_reward_ad_extra_look_photo = 2131492964;

  public static final int item_real_reward_ad_extra_unlock_vip = 2131492965;

  public static final int item_reward_ad_extra_look_photo = 2131492967;

  public static final int item_reward_ad_extra_unlock_vip = 2131492968;

  public static final int listitem_ad_download_btn_layout = 2131493122;

  public static final int listitem_ad_group_pic = 2131493123;

  public static final int listitem_ad_icon_source_layout = 2131493124;

  public static final int listitem_ad_large_pic = 2131493125;

  public static final int listitem_ad_large_video = 2131493126;

  public static final int listitem_ad_native_express = 2131493127;

  public static final int listitem_ad_small_pic = 2131493128;

  public static final int listitem_ad_title_creative_btn_layout = 2131493129;

  public static final int listitem_ad_vertical_pic = 2131493130;

  public static final int listitem_normal = 2131493131;

  /**
   * Constants only, so this class is never instantiated.
   */
  private R$layout() {
  }
}
