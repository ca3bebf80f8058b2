/*
 * Holds constant integer ids for three array resources named for zodiac data.
 */
package com.box.lib_social;

public final class R$array {
  public static final int zodiac_end_date = 0x7f030007;
  public static final int zodiac_sign = 0x7f030008;
  public static final int zodiac_start_date = 0x7f030009;
  private R$array() {}
}
