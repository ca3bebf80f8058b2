/*
 * Int identifiers for three array resources, held as compile-time constants in a class that cannot
 * be instantiated.
 */
package com.box.module_mkit_login;

public final class R$array {
    public static final int zodiac_end_date = 0x7f030007;
    public static final int zodiac_sign = 0x7f030008;
    public static final int zodiac_start_date = 0x7f030009;

    private R$array() {}
}
