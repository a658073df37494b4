package com.calrotec.ad_lib;

/**
 * Style resource ID, for applying a theme by reference.
 */
public final class R$style {
  public static final int NotTitleTheme = 2132017467;

  private R$style() {
  }
}
