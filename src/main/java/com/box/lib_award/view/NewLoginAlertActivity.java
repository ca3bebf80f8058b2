/*
 * Injects the three routed strings right after setContentView, loads imgUrl into the picture with
 * a local icon passed along, and labels the two buttons with the routed texts. Either button ends
 * the activity.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_award.R;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

/**
 * The login guide that PopUpUtils shows to guests: the server's picture, a confirm button that
 * opens the login for rewards, and a cancel button; both close the guide.
 */
@Route(path = "/award/newLoginAlertActivity")
public class NewLoginAlertActivity extends BaseActivity {

    @Autowired
    public String imgUrl;

    @Autowired
    public String cancelText;

    @Autowired
    public String confirmText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login_alert);
        // This must precede the reads below; without it the image url and both labels stay null.
        ARouter.getInstance().inject(this);

        ImageLoadRequest.withActivity(this).loadUrl(imgUrl, (ImageView) findViewById(R.id.iv_img), R.mipmap.me_ico_login);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            // Passes request code 101, this class's simple name and Routers.typeTwo to the login
            // route, then closes the guide.
            Routers.toLoginAward(this, 101, getClass().getSimpleName(), Routers.typeTwo);
            finish();
        });
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        // Cancel only closes the guide.
        cancel.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
