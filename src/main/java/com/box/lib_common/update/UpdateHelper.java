package com.box.lib_common.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_common.R;
import com.box.lib_common.utils.WebUrlUtils;

/**
 * The update prompt for a newer version the server reports. Upgrade type 2 is a forced update:
 * the choice is to update or to leave the app. Other types (3 silent, 4 normal) can be put off.
 * Updating opens the app's page in the store.
 */
public class UpdateHelper {
    public static final int TYPE_FORCED = 2;

    private final Context mContext;

    public interface UpdateCallback {
        void exit();

        void onCancel();

        void onConfirm();
    }

    public UpdateHelper(Context context) {
        mContext = context;
    }

    /**
     * The callback may be null. A screen that is finishing gets no dialog.
     */
    public void showUpdate(UpdateResult result, UpdateCallback callback) {
        if (result == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        boolean forced = result.getUpgradeType() == TYPE_FORCED;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setCancelable(!forced)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    openStore();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                });
        if (forced) {
            builder.setNegativeButton(R.string.update_exit, (dialog, which) -> {
                if (callback != null) {
                    callback.exit();
                }
            });
        } else {
            builder.setNegativeButton(R.string.update_later, (dialog, which) -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
            builder.setOnCancelListener(dialog -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
        }
        builder.show();
    }

    private void openStore() {
        String url = "market://details?id=" + Constants.APP_PACKAGENAME;
        if (mContext instanceof Activity) {
            WebUrlUtils.openMarket((Activity) mContext, url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                // no store on this device
            }
        }
    }
}
