package com.box.lib_common.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_common.widget.AwardNewGuidePopUtils;

/**
 * The task-completed popup, with an ad slot when a listener fills one.
 */
public class AwardGuidePopUtils {

    public interface InShowAdListener {
        void showAd(ViewGroup viewParent);
    }

    /**
     * The result must carry its next-task popup data (getTaskPopupDTO).
     */
    public static void showGuidePopup(Activity activity, TaskResultDTO data, String taskDes, InShowAdListener inShowAdListener) {
        AwardNewGuidePopUtils.showNewGuidePopup(activity, data, taskDes, inShowAdListener);
    }
}
