package com.calrotec.ad_lib;

/**
 * View resource IDs. Each name must match an android:id declared in a layout, or findViewById
 * returns null for it.
 */
public final class R$id {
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
  private R$id() {
  }
}
