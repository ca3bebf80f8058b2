/*
 * Stand-in for the Fyber offer wall's own screen: the plain placeholder page that the intent from
 * the stand-in OfferWallRequester opens. It shows a line of text; Back closes it.
 */
package com.fyber.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OfferWallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Fyber offer wall (stand-in)");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
