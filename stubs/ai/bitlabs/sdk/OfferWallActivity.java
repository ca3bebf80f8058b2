/*
 * Stand-in for the BitLabs offer wall's own screen: the plain placeholder page that the stand-in
 * BitLabsSDK.Companion.show(context) opens. It shows a line of text; Back closes it.
 */
package ai.bitlabs.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OfferWallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("BitLabs offer wall (stand-in)");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
