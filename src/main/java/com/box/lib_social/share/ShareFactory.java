package com.box.lib_social.share;

import android.app.Activity;
import android.text.TextUtils;

import com.box.lib_apidata.entities.ShareBean;

/**
 * The share target of a channel type: 0 copies to the clipboard, 1 (Facebook, which has no target
 * of its own) hands the text to the system share sheet, 5 sends to Telegram, and every other type
 * (2 WhatsApp, 4 the game centre) sends to WhatsApp. Type 3 (SMS to contacts) is handled before a
 * target is asked for.
 */
public class ShareFactory {

    public static IShare getShare(int type) {
        switch (type) {
            case 0:
                return new ClipboardShare();
            case 1:
                return new SystemShare();
            case 5:
                return new TelegramShare();
            default:
                return new WhatsAppShareHandler();
        }
    }

    /**
     * The text as ClipboardShare lays it out, to whatever app the user picks.
     */
    static class SystemShare implements IShare {
        @Override
        public void share(Activity activity, ShareBean result, String message) {
            String text = TextUtils.isEmpty(message) ? result.getContent() : message + "\n" + result.getId() + "\n\n" + result.getContent();
            ShareUtilsNewHelper.shareText(activity, text);
        }
    }
}
