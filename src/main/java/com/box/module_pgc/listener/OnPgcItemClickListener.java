package com.box.module_pgc.listener;

import android.view.View;

/**
 * What a feed list does for its rows: an opened item, a bound row, the dislike button and the
 * last-read separator.
 */
public interface OnPgcItemClickListener {
    void articleReadClick(Object data, int position);

    void onBindDataCallBack(int position);

    void onDislikeClick(View dislikeView, Object news, int position);

    void onLastReadClick();
}
