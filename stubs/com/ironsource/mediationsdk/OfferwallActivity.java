/*
 * Stand-in for the IronSource offer wall's own screen: the plain placeholder page that the
 * stand-in IronSource.showOfferwall opens. It shows a line of text; Back closes it.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OfferwallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("IronSource offer wall (stand-in)");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
