/*
 * Shows one of two popup bodies from the router extras: an image loaded from imgUrl that jumps to
 * jumpUrl, or the content text, optionally tinted by bgcolor, that jumps to url. The mode rests
 * only on whether imgUrl is null, and only the chosen view is made visible.
 */
package com.box.lib_common.popup;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.ActionUtils;

/**
 * The universal popups that PopUpUtils shows: the server's image (/common/universalPopUp) or its
 * text on its background colour (/common/universalTxtPopUp). A tap opens the jump and closes the
 * popup; close only closes it.
 */
@Route(path = "/common/universalPopUp")
public class UniversalPopUpActivity extends BaseActivity {

    @Autowired
    public String imgUrl;

    @Autowired
    public String jumpUrl;

    @Autowired
    public String content;

    @Autowired
    public String url;

    @Autowired
    public String bgcolor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_universal_popup);
        // Fills the @Autowired fields from the intent; they stay null until this runs, so it must
        // come before the mode check below.
        ARouter.getInstance().inject(this);

        View body;
        String jump;
        // An empty but non-null imgUrl still picks the image mode.
        if (imgUrl != null) {
            body = findViewById(R.id.iv_img);
            ImageLoadRequest.withActivity(this).loadUrl(imgUrl, (ImageView) body, R.drawable.shape_common_placeholder);
            jump = jumpUrl;
        } else {
            TextView text = findViewById(R.id.tv_content);
            text.setText(content);
            if (!TextUtils.isEmpty(bgcolor)) {
                // Color.parseColor accepts forms such as "#RRGGBB" and throws on anything else, so
                // bgcolor must be one of them.
                text.setBackgroundColor(Color.parseColor(bgcolor));
            }
            body = text;
            jump = url;
        }
        body.setVisibility(View.VISIBLE);
        body.setOnClickListener(v -> {
            ActionUtils.handleAction(this, jump);
            finish();
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
