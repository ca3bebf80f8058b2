/*
 * Stand-in for BitLabs v1's ai.bitlabs.sdk.BitLabsSDK (an offer wall: a service).
 * Written from its caller AwardWebViewClient, which calls the Kotlin companion's show(context)
 * as BitLabsSDK.Companion.show(activity). show opens the plain placeholder page OfferWallActivity.
 */
package ai.bitlabs.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BitLabsSDK {

    public static final Companion Companion = new Companion();

    private BitLabsSDK() {
    }

    public static final class Companion {

        private Companion() {
        }

        public void show(Context context) {
            Intent intent = new Intent(context, OfferWallActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
