/*
 * Builds a one-button alert when constructed and shows it later, but only while its activity is
 * still running.
 */
package com.box.lib_award.view.weight;

import android.app.Activity;
import android.app.AlertDialog;

import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_award.R;

import java.lang.ref.WeakReference;

/**
 * Tells the user a puzzle piece was drawn for them (CollectCardHelper.collectDrawCard).
 */
public class FoundPiecesAlert {

    /**
     * Held weakly so the alert does not keep a closed activity in memory.
     */
    private final WeakReference<Activity> activityRef;
    private final AlertDialog dialog;

    public FoundPiecesAlert(Activity activity, AwardCardBean card) {
        activityRef = new WeakReference<>(activity);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.found_pieces_title)
                .setMessage(R.string.found_pieces_message)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }

    public void show() {
        Activity activity = activityRef.get();
        // Showing a dialog on a finishing or collected activity would fail, so the call is skipped
        // in that case.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
