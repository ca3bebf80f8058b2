package com.box.lib_common.guide.listener;

import com.box.lib_common.guide.core.GuideEvent;

/**
 * A guide's first page has shown / its last page has been tapped away.
 */
public interface OnGuideChangedListener {

    void onShowed(GuideEvent event);

    void onRemoved(GuideEvent event);
}
