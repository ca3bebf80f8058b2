package com.box.lib_common.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup built in three steps that the constructor runs in order: initView gives the
 * content view, then initData and initListener fill it. Touching outside or Back closes it.
 */
public abstract class BasePopupWindow2 extends PopupWindow {
    protected Context context;
    protected LayoutInflater inflater;
    protected View contentView;

    public BasePopupWindow2(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        contentView = initView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initData();
        initListener();
    }

    public abstract View initView();

    public void initData() {
    }

    public void initListener() {
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }
}
