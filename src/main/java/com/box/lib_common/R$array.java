/*
 * Holds int identifiers for three array resources as constants, in a class that cannot be
 * instantiated.
 */
package com.box.lib_common;

public final class R$array
{
    public static final int zodiac_end_date = 2130903047;
    public static final int zodiac_sign = 2130903048;
    public static final int zodiac_start_date = 2130903049;
    
    private R$array() {
    }
}
