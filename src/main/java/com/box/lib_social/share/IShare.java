/*
 * Contract for a sharing channel: share receives an Activity, a ShareBean and a name string, and
 * defaultShareContent holds fallback promotional text with emoji and an install link.
 */
package com.box.lib_social.share;

import android.app.Activity;

import com.box.lib_apidata.entities.ShareBean;

public interface IShare {
    // 默认的分享内容
    public static final String defaultShareContent = "Coin Garden: India's best money earning app.\n\uD83D\uDC9E Login now to get ₹80. New user upto 5x rewards!!!" +
            "1\uFE0F\u20E3 No need to pay. Totally free, 100% legit\uD83D\uDCAF\n" +
            "2\uFE0F\u20E3 Variety of tasks and games\n" +
            "3\u20E3 Earn ₹ 2332 Weekly\n" +
            "\n" +
            "Install CoinGarden to get +₹80 instantly,now!\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n" +
            "https://link.example/install";

    public void share(Activity activity, ShareBean shareInverstInfo, String factoryName);
}
