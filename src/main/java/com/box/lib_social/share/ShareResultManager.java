/*
 * Singleton that turns a raw share result into a listener status: result -1 reports 1 and any
 * other value reports 0. A successful share on channel 0 also calls
 * ShareUtilsNewHelper.submitPendingShare with the source.
 */
package com.box.lib_social.share;

import android.content.Context;

public class ShareResultManager {
    /**
     * The holder class is initialised on the first getInstance call. The JVM does this exactly
     * once, even when getInstance is called concurrently.
     */
    private static class ShareResultManagerHolder {
        static final ShareResultManager INSTANCE = new ShareResultManager();
    }

    public static ShareResultManager getInstance() {
        return ShareResultManagerHolder.INSTANCE;
    }

    /**
     * 代码分享结果通知
     *
     * @param context
     * @param channelType 分享渠道
     * @param result      分享结果 -1-成功，其他-失败
     */
    public void notifyShareResult(Context context, int channelType, int result, int source, String content, OnShareListener listener) {

        // For example, result -1 on channel 2 only calls onShare(1). The same result on channel 0
        // also submits the pending share.
        if (result == -1) {

            if (listener != null) {
                listener.onShare(1);
            }

            if (channelType == 0) {
                ShareUtilsNewHelper.submitPendingShare(context, source);
            }

        } else {

            if (listener != null) {
                listener.onShare(0);
            }
        }
    }

    public interface OnShareListener {
        void onShare(int status);
    }
}
