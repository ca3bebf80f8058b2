/*
 * Copies a share payload to the system clipboard as plain text and shows a short toast when it
 * works, implementing IShare so it can be picked like the other share channels.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;

public class ClipboardShare implements IShare {
    @Override
    public void share(Activity mActivity, ShareBean result, String message) {
        Context applicationContext = mActivity.getApplicationContext();
        ClipboardManager cmb = (ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // With an empty message only the content is copied; otherwise the parts are joined, e.g.
        // message "Hi", id "42", content "x" gives "Hi\n42\n\nx".
        String share = TextUtils.isEmpty(message)?result.getContent():message + "\n" + result.getId() + "\n\n" + result.getContent();
        ClipData clipData = ClipData.newPlainText("Label",share);
        // The toast only appears when a clipboard service was returned.
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
            ToastUtils.showShortBottom(applicationContext, applicationContext.getString(R.string.copy_successfully));
        }
    }
}
