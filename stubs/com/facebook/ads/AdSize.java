/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdSize, written from its caller
 * (impl/BannerAdLoader): the 50- and 90-high banners and the 250-high rectangle. The stand-in
 * AdView draws its placeholder at that height (in dp).
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
