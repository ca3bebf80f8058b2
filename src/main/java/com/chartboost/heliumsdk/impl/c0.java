package com.chartboost.heliumsdk.impl;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.box.lib_common.guide.core.GuideBuilder;

/**
 * Starts a guide over an activity, or over the activity of a fragment.
 */
public class c0 {

    public static GuideBuilder a(Activity activity) {
        return new GuideBuilder(activity);
    }

    public static GuideBuilder b(Fragment fragment) {
        return new GuideBuilder(fragment.requireActivity());
    }
}
