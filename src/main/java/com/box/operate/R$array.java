/*
 * Holds constant integer identifiers for three zodiac-related array resources.
 */
package com.box.operate;

public final class R$array {

	public static final int zodiac_end_date=0x7f030007;

	public static final int zodiac_sign=0x7f030008;

	public static final int zodiac_start_date=0x7f030009;

	/**
	 * Private constructor blocks instantiation.
	 */
	private R$array() {}

}
