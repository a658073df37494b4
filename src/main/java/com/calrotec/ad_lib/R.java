package com.calrotec.ad_lib;

/**
 * Resource ids of the ad library (one class, nested per type), pinned in res/values/public.xml.
 */
public final class R {
/**
 * Drawable resource IDs. Refer to drawables by these names, never by the numbers.
 */
public static final class drawable {
  public static final int btn_bg_blue = 2131230842;

  public static final int btn_bg_creative = 2131230843;

  public static final int btn_bg_red = 2131230844;

  public static final int shape_real_reward_ad_extra_bg = 2131231313;

  public static final int shape_reward_ad_extra_bg = 2131231314;

  public static final int tt_ad_cover_btn_begin_bg = 2131231330;

  private drawable() {
  }
}

/**
 * View resource IDs. Each name must match an android:id declared in a layout, or findViewById
 * returns null for it.
 */
public static final class id {
  public static final int ad_contentPanel = 2131296335;

  public static final int ad_title_creative_btn_layout = 2131296337;

  public static final int app_info = 2131296350;

  public static final int app_name = 2131296351;

  public static final int author_name = 2131296355;

  public static final int bannerContainer = 2131296361;

  public static final int btn_listitem_creative = 2131296385;

  public static final int btn_listitem_remove = 2131296386;

  public static final int btn_listitem_stop = 2131296387;

  public static final int fl_shakeview_container = 2131296532;

  public static final int icon_source_layout = 2131296569;

  public static final int iv_listitem_dislike = 2131296635;

  public static final int iv_listitem_dislike_layout = 2131296636;

  public static final int iv_listitem_express = 2131296637;

  public static final int iv_listitem_icon = 2131296638;

  public static final int iv_listitem_image = 2131296639;

  public static final int iv_listitem_image1 = 2131296640;

  public static final int iv_listitem_image2 = 2131296641;

  public static final int iv_listitem_image3 = 2131296642;

  public static final int iv_listitem_video = 2131296643;

  public static final int layout_image_group = 2131297249;

  public static final int package_size = 2131297389;

  public static final int permissions_content = 2131297408;

  public static final int permissions_url = 2131297409;

  public static final int privacy_agreement = 2131297422;

  public static final int text_idle = 2131297588;

  public static final int tt_ad_logo = 2131297629;

  public static final int tv_listitem_ad_desc = 2131297688;

  public static final int tv_listitem_ad_source = 2131297689;

  public static final int tv_listitem_ad_title = 2131297690;

  public static final int tv_source_desc_layout = 2131297715;

  public static final int version_name = 2131297735;

  /**
   * The private constructor keeps this a constants-only holder that is never instantiated. The
   * other resource classes follow the same rule.
   */
  private id() {
  }
}

/**
 * Layout resource IDs. Pass these to inflate calls. The layout's own view IDs are in R$id.
 */
public static final class layout {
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
  private layout() {
  }
}

/**
 * Mipmap resource IDs for icons and backgrounds. Use them like drawable IDs.
 */
public static final class mipmap {
  public static final int ad_ll_bg = 2131689473;

  public static final int dislike_icon = 2131689553;

  public static final int ic_ad_logo = 2131689568;

  public static final int ic_ad_reward_photo = 2131689569;

  public static final int ic_ad_reward_vip = 2131689570;

  public static final int icon_member = 2131689639;

  public static final int icon_reward_ad_extra_photo = 2131689642;

  public static final int tt_mute = 2131689681;

  private mipmap() {
  }
}

/**
 * String resource IDs. Each constant is a key into the string table, not the text itself. Resolve
 * it with Resources.getString before use.
 */
public static final class string {
  public static final int banner_bidding_unit_id = 2131951651;

  public static final int banner_unit_id = 2131951652;

  public static final int draw_bidding_unit_id = 2131951691;

  public static final int draw_express_unit_id = 2131951692;

  public static final int draw_unit_id = 2131951693;

  public static final int feed_bidding_unit_id = 2131951700;

  public static final int feed_express_unit_id = 2131951701;

  public static final int feed_mix_unit_id = 2131951702;

  public static final int feed_native_unit_id = 2131951703;

  public static final int full_video_bidding_unit_id = 2131951707;

  public static final int full_video_horizontal_unit_id = 2131951708;

  public static final int full_video_vertical_unit_id = 2131951709;

  public static final int interstitial_bidding_unit_id = 2131951726;

  public static final int interstitial_full_bidding_unit_id = 2131951727;

  public static final int interstitial_full_unit_id = 2131951728;

  public static final int interstitial_unit_id = 2131951729;

  public static final int reward_bidding_unit_id = 2131952009;

  public static final int reward_horizontal_unit_id = 2131952010;

  public static final int reward_vertical_unit_id = 2131952011;

  public static final int show_info = 2131952016;

  public static final int splash_bidding_unit_id = 2131952018;

  public static final int splash_unit_id = 2131952025;

  /**
   * Constants only, so this class is never instantiated.
   */
  private string() {
  }
}

/**
 * Style resource ID, for applying a theme by reference.
 */
public static final class style {
  public static final int NotTitleTheme = 2132017467;

  private style() {
  }
}

/**
 * XML resource IDs. Read the files through Resources.getXml or by reference from the manifest.
 */
public static final class xml {
  public static final int bd_file_paths = 2132148225;

  public static final int gdt_file_path = 2132148228;

  public static final int mb_provider_paths = 2132148230;

  public static final int pangle_file_paths = 2132148232;

  public static final int sigmob_provider_paths = 2132148234;

  private xml() {
  }
}

  private R() {
  }
}
