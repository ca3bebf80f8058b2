/*
 * Lets the user write feedback with a contact number and attached media, uploads any attachments
 * through UploadIntentService, then posts the text, contact and uploaded paths to the feedback API
 * and finishes. The draft text, draft contact and picked media are also held in static fields on
 * Constants, so they survive trips to the album or preview and come back through onNewIntent;
 * onDestroy clears them. mCameraMedias backs a three-column image grid and gets a trailing
 * placeholder entry of type 3 while it has fewer than three entries. insertEmpty adds that
 * placeholder and removeTypeEmpty drops it before upload.
 */
package com.box.module_setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.camera.CameraMedia;
import com.box.lib_apidata.entities.upload.UploadLocalBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.listener.OnImageSelClickListener;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.upload.UploadIntentService;
import com.box.lib_common.utils.ActivityUtils;
import com.box.lib_common.utils.ClipboardUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.module_setting.R;
import com.chartboost.heliumsdk.impl.g0;
import com.chartboost.heliumsdk.impl.h0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑反馈页面<br>
 */
@Route(path = "/setting/FeedBackPostActivity")
public class FeedBackPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid data: the picked media plus the trailing type-3 placeholder that insertEmpty adds.
     */
    ArrayList<CameraMedia> mCameraMedias = new ArrayList<>();

    private ImageSelAdapter mImageSelAdapter;

    /**
     * These views are looked up by id in onCreate, not injected.
     */
    ImageView mIvBack;
    TextView mTvTitle;
    TextView mSubmit;
    EditText mEditContent;
    EditText mContactsEdt;
    RecyclerView mRvImage;
    View mViewBackground;
    LinearLayout mAdContainer;
    TextView mTvFeedBack;
    ImageView mIvRedDots;
    TextView mTvContacts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package name constant chooses between two layouts; both must define every id looked
        // up below, or findViewById returns null.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "play.games.arena")){
            setContentView(R.layout.activity_edit_game_feedback);
        }else {
            setContentView(R.layout.activity_edit_feedback);
        }
        // Clearing on a fresh open keeps media from an earlier session out of this one.
        Constants.CAMERAMEDIAS.clear();

        mIvBack = findViewById(R.id.ivBack);
        mTvContacts = findViewById(R.id.tv_contacts);
        mEditContent = findViewById(R.id.edtContent);
        mRvImage = findViewById(R.id.rvImage);
        mTvTitle = findViewById(R.id.tvTitle);
        mViewBackground = findViewById(R.id.viewBg);
        mSubmit = findViewById(R.id.feedback_submit_tv);
        mContactsEdt = findViewById(R.id.contacts_edt);
        mAdContainer = findViewById(R.id.v_ad_container_top);
        mTvFeedBack = findViewById(R.id.btn_feedback);
        TextView mTvTitle2 = findViewById(R.id.feedback_title_tv);
        mIvRedDots = findViewById(R.id.iv_red_dots);
        // Appends " *" to the contact label text.
        mTvTitle2.setText(getString(R.string.whatsapp_number)+" *");

        // initIntentData needs the views found above, and intEvent attaches its text watchers only
        // after the drafts have been restored.
        initIntentData(getIntent());
        initView();
        intEvent();
        new ReportClient.Builder().build(mContext).sendTypedLog("feedback", "user_open", null);
    }

    @Override
    protected void onDestroy() {
        Constants.CAMERAMEDIAS.clear();
        // initIntentData restores the drafts from these fields, so resetting them here makes the
        // next instance start blank.
        Constants.FEEDBACK_CONTENT = "";
        Constants.FEEDBACK_NUMBER = "";
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntentData(intent);
    }

    /**
     * Runs on every creation and new intent: it rebuilds the list from the extras and creates a
     * fresh adapter and layout manager each time.
     */
    private void initIntentData(Intent intent) {
        mCameraMedias.clear();
        // On calls through onNewIntent the watchers are already attached, so these setText calls
        // recolor the submit button and write the same trimmed values back to Constants.
        mEditContent.setText(Constants.FEEDBACK_CONTENT);
        mContactsEdt.setText(Constants.FEEDBACK_NUMBER);
        // The list was cleared first, so only media in the "CameraMedias" extra are kept. A
        // missing or empty extra leaves just the placeholder.
        ArrayList<CameraMedia> cameraMedias = intent.getParcelableArrayListExtra("CameraMedias");
        if (cameraMedias != null && cameraMedias.size() > 0) {
            mCameraMedias.addAll(cameraMedias);
        }
        // 增加最后添加一个type==3的数据
        insertEmpty();
        // 设置布局管理器
        mImageSelAdapter = new ImageSelAdapter(mContext, mCameraMedias);
        // Three columns; canScrollVertically returns false, so the grid itself never scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvImage.setLayoutManager(gridLayoutManager);
        mRvImage.setAdapter(mImageSelAdapter);
        mImageSelAdapter.setOnImageSelClickListener(new OnImageSelClickListener() {

            @Override
            public void onAddClick() {
                startSelectMediaActivity();
            }

            @Override
            public void onDeleteClick(int position) {
                // removeEmpty deletes the entry and restores the placeholder; the whole grid is
                // then refreshed.
                removeEmpty(position);
                mImageSelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(int position) {
                startPreview(position);
            }
        });

        // Used by onBackPressed and startPreview; startPreview calls it without a null check,
        // which works because this runs in onCreate.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditContent.clearFocus();
    }

    private void initView() {
        mIvBack.setOnClickListener(this::onBackClick);
        mSubmit.setOnClickListener(this::onSubmitClick);
        // 添加广告
        MkitAdManager.loadAdView(mAdContainer, this, 56, 0);
    }

    /**
     * 增加最后添加一个type==3的数据<br>
     * 如果数组长度小于3，则添加最后一项
     */
    private void insertEmpty() {
        // Examples: [] becomes [placeholder]; [A,B] becomes [A,B,placeholder]; [A,B,C] and
        // [A,placeholder] stay unchanged.
        if (mCameraMedias.size() < 3) {
            if (mCameraMedias.size() == 0) {
                CameraMedia empty = new CameraMedia();
                empty.setType(3);
                mCameraMedias.add(empty);
            } else {
                if (mCameraMedias.get(mCameraMedias.size() - 1).getType() != 3) {
                    CameraMedia empty = new CameraMedia();
                    empty.setType(3);
                    mCameraMedias.add(empty);
                }
            }
        }
    }

    private void intEvent() {
        // Only a restored draft colors the button at start, and this path always uses the theme
        // color whatever the package.
        if (!TextUtils.isEmpty(mEditContent.getText().toString())) {
            mSubmit.setBackgroundColor(getResources().getColor(R.color.theme));
        }
        mEditContent.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and turns the button grey; other text uses
                // a package-specific color.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSubmit.setBackgroundColor(getResources().getColor(R.color.selector_text_grey));
                } else {
                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "play.games.arena")){
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.game_me_setting_txt));
                    }else {
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.theme));
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Keeps the trimmed draft so initIntentData can restore it after the album or
                // preview returns.
                Constants.FEEDBACK_CONTENT = s.toString().trim();
            }
        });

        mContactsEdt.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                Constants.FEEDBACK_NUMBER = s.toString().trim();
            }
        });

        // Shows the stored WhatsApp number, or an empty string if none is saved; tapping it copies
        // the same value.
        mTvContacts.setText(SharedPrefUtil.getString(mContext, "whatapp_num",""));
        mTvContacts.setOnClickListener(this::onCopyWhatsAppClick);

        // The wrapper forwards to this activity, so taps reach onClick below.
        mTvFeedBack.setOnClickListener(new ClickListenerWrapper(this));
    }

    InputMethodManager inputMethodManager;

    private void onBackClick(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.btn_feedback){
            ARouter.getInstance().build("/setting/view/MyFeedbackActivity").navigation();
        }
    }

    private void onSubmitClick(View view) {
        // Checks the raw, untrimmed length, so any text of 10 or more characters passes, for
        // example "12345 6789". Shorter input only shows a toast.
        if (mContactsEdt.getText().toString().length() < 10){
            ToastUtils.showShortBottom(mContext,mContext.getString(R.string.enter_10_digit_phone_number));
            return;
        }

        new ReportClient.Builder().build(mContext).sendTypedLog("sb_feedback", "user_open", null);
        // The placeholder is removed before its path could join the file list. The sb_feedback log
        // above has already been sent, even if empty content then re-adds the placeholder and
        // returns.
        removeTypeEmpty();
        final String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            insertEmpty();
            return;
        }
        ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
        reportBuilder.setEvent("me_feedback_submit");
        reportBuilder.send();

        //获取原始图片路径
        UploadLocalBean uploadLocalBean = new UploadLocalBean();
        uploadLocalBean.setmFilePaths(Constants.sMediaList);
        uploadLocalBean.setContent(content);
        uploadLocalBean.setEmail(mContactsEdt.getText().toString().trim());//设置联系方式
        List<String> fileList = new ArrayList<>();
        // Collects the path of every entry left after the placeholder was removed.
        for (int i = 0; i < mCameraMedias.size(); i++) {
            fileList.add(mCameraMedias.get(i).getPath());
        }
        uploadLocalBean.setmFilePaths(fileList);
        //上传路径传到上传服务中
        Log.d("FeedBackUpload","start upload");
        // Stays disabled from here on; every callback path ends in finish, either directly or
        // through feedbackPost.
        mSubmit.setEnabled(false);
        UploadIntentService.startUpload(this.mContext, uploadLocalBean);
        UploadIntentService.setUploadCallBack(new UploadIntentService.UploadCallBack() {
            @Override
            public void uploadSucess(UploadLocalBean result) {
                // The uploaded paths are serialized as a JSON array string, for example
                // ["a.jpg","b.jpg"], and sent as the media field.
                String image = JSON.toJSON(result.getmFilePaths()).toString();
                feedbackPost(result.getContent(), result.getEmail(), image);
                Log.d("FeedBackUpload","uploadSucess");
            }

            @Override
            public void uploadFaile() {
                // A failed upload finishes without posting anything or showing a toast.
                finish();
                Log.d("FeedBackUpload","uploadFaile");
            }

            @Override
            public void uploadContent() {
                // This path posts with an empty media string and reads both fields at callback
                // time.
                feedbackPost(mEditContent.getText().toString().trim(), mContactsEdt.getText().toString().trim(), "");
                Log.d("FeedBackUpload","uploadContent");
            }
        });
        ActivityUtils.hideKeyboard(mContext, mSubmit);
    }

    private void onCopyWhatsAppClick(View view) {
        ClipboardUtils.copyText(mContext, SharedPrefUtil.getString(mContext, "whatapp_num", ""));
        ToastUtils.showShortBottom(mContext,getResources().getString(R.string.copy_successfully));
    }

    /**
     * 提交反馈内容
     */
    private void feedbackPost(String content, String contacts, String medias) {
        (DebugUtils.is111()
                ? ApiClient.getService(this.mContext).getTestFeedback(content, contacts, medias)
                : ApiClient.getService(this.mContext).getFeedback(content, contacts, medias))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  //对结果进行处理
                .compose(g0.b(this, h0.ON_DESTROYED))
                .subscribe(new DefaultSubscriber<Void>() {
                    // The request runs on the IO scheduler and reports back on the main thread.
                    // Success and failure each show a toast and finish, after which onDestroy
                    // clears the drafts.
                    @Override
                    protected void onResponse(Void response) {
                        ToastUtils.showShortBottom(mContext, getString(R.string.submit_successfully));
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception ex) {
                        ToastUtils.showShortBottom(mContext,getString(R.string.feedback_failed));
                        finish();
                    }
                });
    }

    /**
     * 删除最后添加一个type==3的数据,如果存在的话
     */
    private void removeTypeEmpty() {
        // Removes only the first type-3 entry; the break stops the loop right after the removal,
        // so it never continues over shifted indices.
        if (mCameraMedias.size() > 0) {
            for (int i = 0; i < mCameraMedias.size(); i++) {
                if (mCameraMedias.get(i).getType() == 3) {
                    mCameraMedias.remove(i);
                    break;
                }
            }
        }
    }


    /**
     * 去除下标为position的box，并更新拍的或选的数据
     */
    private void removeEmpty(int position) {
        // A tap on the placeholder removes nothing. For a real entry the same index is removed
        // from the static Constants.CAMERAMEDIAS, but only when that list is non-empty.
        if (mCameraMedias.get(position).getType() != 3) {
            mCameraMedias.remove(position);
            //更新最新数组到下次访问
            if (Constants.CAMERAMEDIAS.size() > 0) {
                Constants.CAMERAMEDIAS.remove(position);
            }
        }

        // Example: [A,B,C] with position 1 becomes [A,C], and the placeholder is appended to give
        // [A,C,placeholder].
        insertEmpty();
    }

    /**
     * 跳转到选择图片或视频的页面<br>
     */
    private void startSelectMediaActivity() {

        // One package opens the album through Routers.toAlbum with this page's route as the
        // target; every other package navigates to the camera album route.
        if (TextUtils.equals("bloom.beauty.fashion", Constants.APP_PACKAGENAME)) {
            Routers.toAlbum("/setting/FeedBackPostActivity", false);
        }else {
            //跳到相册
            ARouter.getInstance().build("/camera/activity/RozAlbumActivity").navigation();
        }
    }

    /**
     * 跳转到图片预览<br>
     */
    private void startPreview(int position) {
        // The keyboard is hidden only if the input method reports itself active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Shows the title and fades in the background overlay, and swaps the back icon for a close
        // icon before the preview opens.
        mTvTitle.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        mViewBackground.setAnimation(animation);
        mViewBackground.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.selector_close);
        // The list passed on still holds the placeholder when fewer than three media are picked.
        Routers.toPostPre(position, mCameraMedias);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportChecks.checkStringEmptyQuiet(this,"用户反馈页面", true);
        // Refreshes the red dot and re-adds the placeholder on every return to the page.
        showDots();
        insertEmpty();

    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportChecks.checkStringEmpty(this,"用户反馈页面",true);

    }

    /**
     * 判断是否显示红点
     */
    public void showDots() {
        // Missing preference defaults to true, so the dot shows until "sp_show_dots" is saved as
        // false.
        boolean show = SharedPrefUtil.getBoolean(this, "sp_show_dots", true);
        if (show) {
            mIvRedDots.setVisibility(View.VISIBLE);
        } else {
            mIvRedDots.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        // Opts out of the base class's event bus, so onRxEvent is left empty.
        return false;
    }

    @Override
    protected void onRxEvent(k0 event) {

    }

}
