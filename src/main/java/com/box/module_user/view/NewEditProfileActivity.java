/*
 * Shows the current user's avatar and nickname. A tap on the avatar starts the picker for a
 * result, and onActivityResult keeps the returned avatar in mAvatar and shows it. Saving sends
 * mAvatar and the trimmed nickname to UserDataRepository. Only on a successful response does it
 * write them into the same User object and store it through UserAccountManager, then finish.
 */
package com.box.module_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_user.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits the logged-in user's nickname and avatar (picked by /postfile/activity/avatar), saves them
 * at the server and locally, and returns RESULT_OK.
 */
@Route(path = "/user/activity/neweditprofile")
public class NewEditProfileActivity extends BaseActivity {

    /**
     * Links the picker launch to its result in onActivityResult.
     */
    private static final int REQUEST_AVATAR = 1;

    private ImageView mIvAvatar;
    /**
     * The newly picked avatar; null keeps the present one.
     */
    private String mAvatar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_new_edit_profile);
        // Expects a logged-in user, since the result is used right away with no null check.
        User user = UserAccountManager.getInstance().getCurrentUser();
        mIvAvatar = findViewById(R.id.iv_avatar);
        ImageLoadRequest.withActivity(this).loadUrl(user.getAvatar(), mIvAvatar, R.mipmap.me_ico_login);
        mIvAvatar.setOnClickListener(v -> ARouter.getInstance().build("/postfile/activity/avatar").navigation(this, REQUEST_AVATAR));
        EditText etNickname = findViewById(R.id.et_nickname);
        etNickname.setText(user.getNickname());
        // The nickname is read and trimmed when Save is tapped; an empty nickname is sent as it
        // is.
        findViewById(R.id.tv_save).setOnClickListener(v -> save(user, etNickname.getText().toString().trim()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK) {
            // The picker must return the new avatar as the "avatar" extra. A cancelled pick leaves
            // an earlier choice in place.
            mAvatar = data.getStringExtra("avatar");
            ImageLoadRequest.withActivity(this).loadUrl(mAvatar, mIvAvatar, R.mipmap.me_ico_login);
        }
    }

    private void save(User user, String nickname) {
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // views and finish can be touched.
        new UserDataRepository(this).updateUserInfo(null, mAvatar, nickname)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity response) {
                        // On a failed response nothing local changes, and the screen stays open
                        // showing the server's message.
                        if (!response.isSucc()) {
                            ToastUtils.showShortBottom(mContext, response.getMsg());
                            return;
                        }
                        user.setNickname(nickname);
                        // Without a new pick, the stored avatar is kept.
                        if (mAvatar != null) {
                            user.setAvatar(mAvatar);
                        }
                        UserAccountManager.getInstance().saveUserInfo(user);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Any failure shows a generic network error and leaves the screen open for
                        // another try.
                        ToastUtils.showShortBottom(mContext, getString(R.string.network_error));
                    }
                });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
