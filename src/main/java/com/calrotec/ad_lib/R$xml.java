package com.calrotec.ad_lib;

/**
 * XML resource IDs. Read the files through Resources.getXml or by reference from the manifest.
 */
public final class R$xml {
  public static final int bd_file_paths = 2132148225;

  public static final int gdt_file_path = 2132148228;

  public static final int mb_provider_paths = 2132148230;

  public static final int pangle_file_paths = 2132148232;

  public static final int sigmob_provider_paths = 2132148234;

  private R$xml() {
  }
}
