/*
 * Lets the user compose a post from media paths passed in the "result" intent extra, plus optional
 * text and a channel id. The paths are copied into the shared CommonConfigHolder.items list, which
 * drives the post button colour, the preview pager and the upload. mImageList feeds the
 * three-column thumbnail grid and may end with an empty string that stands for the add cell.
 * onCreate binds the views, then initIntentData must run before initView, because initView reads
 * mImageList; onNewIntent reloads the images and repeats initView. Posting starts an image or
 * video upload and finishes, while back returns the edited text as the result.
 */
package com.box.module_postfile;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.camerabean.PostItem;
import com.box.lib_apidata.entities.camerabean.TagBean;
import com.box.lib_camera.ui.TakeAPicturePreActivity;
import com.box.lib_camera.ui.TakeAVideoActivity;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.upload.UploadService;
import com.box.lib_common.utils.MediaTypeUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_ijkplayer.player.VideoPlayerManager;
import com.box.module_postfile.adapter.ImageSelAdapter;
import com.box.module_postfile.adapter.PreviewAdapter;
import com.box.module_postfile.common.CommonConfigHolder;
import com.box.lib_common.listener.OnImageSelClickListener;
import com.box.module_postfile.common.OnItemClickListener;
import com.box.module_postfile.widget.CustomViewPager;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the page change listener so the preview pager can keep the "n/total" title current.
 */
@Route(path = "/postfile/activity/postfileactivity")
public class EditPostActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {
    @BindView(R2.id.bar_boxlive_back_camera)
    ImageView mIvBack;
    @BindView(R2.id.tv_btn_go_post)
    TextView mBtnPost;
    @BindView(R2.id.tv_boxlive_title)
    TextView mTvTitle;

    @BindView(R2.id.rv_local_image)
    RecyclerView mRvImage;
    @BindView(R2.id.et_edit_content)
    EditText mEditContent;

    /**
     * Full-screen pager laid over the grid during preview; hidePreview hides it again.
     */
    @BindView(R2.id.view_pager)
    CustomViewPager mViewPager;
    @BindView(R2.id.view_background)
    View mViewBackground;

    private ImageSelAdapter mImageSelAdapter;
    /**
     * Grid data: the selected paths, plus a trailing "" add slot when the list is empty or starts
     * with an image and has fewer than nine entries. Apart from that slot, its indices match
     * CommonConfigHolder.items.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * True when the first selected path is a video file; it picks uploadVideo over uploadImages
     * and hides the page counter in preview.
     */
    private boolean mIsVideo;
    /**
     * Channel id sent with the post; it falls back to "701" when the intent has none or an empty
     * one.
     */
    String mCid;
    private Context mContext;
    private Unbinder unbinder;
    InputMethodManager inputMethodManager;
    /**
     * Value of the "tag" extra. Only "TakePic" makes the add cell open the picture screen; any
     * other value opens the video screen.
     */
    private String mTakePicTag;

    /**
     * Copies the "result" extra into the shared items list and points mImageList at the extra's
     * list, so both start with the same contents. When the extra is missing, items ends up empty
     * and mImageList becomes null, and both callers then replace it with a new list.
     */
    private void initImageData(Intent intent) {
        ArrayList<String> tmp = intent.getStringArrayListExtra("result");
        CommonConfigHolder.items.clear();
        if (tmp != null) {
            CommonConfigHolder.items.addAll(tmp);
        }

        mImageList.clear();
        mImageList = tmp;
    }

    private void initIntentData() {
        Intent intent = getIntent();
        initImageData(intent);
        mCid = getIntent().getStringExtra("cid");
        if (TextUtils.isEmpty(mCid)) {
            mCid = "701";
        }
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        String content = getIntent().getStringExtra("content");
        mEditContent.setText(content);
    }

    private void initView() {
        // The post button turns blue only when there is something to post; the delete handler
        // turns it grey again once the list is empty.
        if (!CommonConfigHolder.items.isEmpty()) {
            ColorStateList csl = getResources().getColorStateList(R.color.selector_text_blue);
            mBtnPost.setTextColor(csl);
        }
        //判断是视频还是图片
        mIsVideo = !mImageList.isEmpty() && MediaTypeUtils.isVideoFile(mImageList.get(0));

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting does nothing while the list is empty. The nanosecond timestamp is stored
                // in the PostItem and passed to the upload call as the same key. Image posts
                // upload the whole list; video posts upload only the first path.
                if (CommonConfigHolder.items.size() > 0) {
                    long timeKey = System.nanoTime();
                    String content = mEditContent.getText().toString();

                    PostItem postItem = new PostItem();
                    postItem.setCover(CommonConfigHolder.items.get(0));
                    postItem.setTimeKey(timeKey);
                    postItem.setCid(String.valueOf(mCid));//	频道ID
                    i0.a().b(new k0("post_article_start", String.valueOf(mCid), 0, postItem));

                    if (!mIsVideo) {
                        UploadService.uploadImages(mContext, CommonConfigHolder.items, content, false, timeKey, mCid);
                    } else {
                        UploadService.uploadVideo(mContext, CommonConfigHolder.items.get(0), content, false, timeKey, mCid);
                    }
                    ToastUtils.showShortBottom(mContext, getString(R.string.posting));
                    i0.a().b(new TagBean("finish"));
                    finish();
                }
            }
        });

        //补位图片
        if (mImageList.isEmpty() || MediaTypeUtils.isImageFile(mImageList.get(0))) {
            // The add slot is appended only below nine entries, so nine images leave no add cell,
            // and a video selection never gets one.
            if (mImageList.size() < 9) {
                mImageList.add("");// 补位
            }
        }

        mImageSelAdapter = new ImageSelAdapter(mContext, mImageList);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvImage.setLayoutManager(layoutManager);
        mRvImage.setAdapter(mImageSelAdapter);
        mImageSelAdapter.setOnImageSelClickListener(new OnImageSelClickListener() {
            @Override
            public void onAddClick() {
                startSelectMediaActivity();
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes the same index from both lists, which relies on the add slot always
                // being last. Example: with nine images and no slot, deleting position 2 leaves
                // eight real paths, so index 7 is non-empty and a slot is inserted at 8. With
                // fewer images the slot already exists, so only the removal is notified. Emptying
                // the list clears the video flag and leaves just the slot.
                mImageList.remove(position);
                CommonConfigHolder.items.remove(position);
                if (mImageList.isEmpty()) {
                    mIsVideo = false;
                    mImageList.add("");
                    mImageSelAdapter.notifyDataSetChanged();
                } else {
                    if (mImageList.size() == 8 && !mImageList.get(7).isEmpty()) {
                        mImageSelAdapter.notifyItemRemoved(position);
                        mImageList.add("");
                        mImageSelAdapter.notifyItemInserted(8);
                    } else {
                        mImageSelAdapter.notifyItemRemoved(position);
                    }
                }

                if (CommonConfigHolder.items.isEmpty()) {
                    ColorStateList csl = getResources().getColorStateList(R.color.selector_text_grey);
                    mBtnPost.setTextColor(csl);
                }
            }

            @Override
            public void onImageClick(int position) {
                startPreview(position);
            }
        });
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditContent.clearFocus();
    }

    /**
     * Hides the keyboard and switches the header to preview mode: counter title, close icon, post
     * button gone. It then fades in the pager, which is built from CommonConfigHolder.items, so
     * the add slot never becomes a page; tapping a page closes the preview. onPageSelected is
     * called directly because the listener is attached after setCurrentItem and so misses the
     * first page.
     */
    private void startPreview(int position) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        mBtnPost.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mViewBackground.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        mViewBackground.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.selector_close);

        PreviewAdapter adapter = new PreviewAdapter(this, CommonConfigHolder.items, CommonConfigHolder.config);
        mViewPager.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onMediaClick(int position, String path) {
                hidePreview();

            }

            @Override
            public int onCheckedClick(int position, String path) {
                return 0;
            }
        });
        mViewPager.setCurrentItem(position, false);
        mViewPager.addOnPageChangeListener(this);
        onPageSelected(position);

        mViewPager.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(k0 event) {

    }

    /**
     * A null tag, or any tag other than "TakePic", opens the video screen; the picture screen also
     * receives the current items.
     */
    private void startSelectMediaActivity() {
        if (!TextUtils.isEmpty(mTakePicTag) && mTakePicTag.equals("TakePic")) {
            TakeAPicturePreActivity.startActivity(this, CommonConfigHolder.items, 0);
        } else {
            TakeAVideoActivity.startActivity(this, 0);
        }
    }

    /**
     * Stops playback every time, then, only if the pager is showing, fades out the pager and
     * background and restores the edit header. The return value tells onBackPressed whether a
     * preview was closed.
     */
    public boolean hidePreview() {
        VideoPlayerManager.getInstance().stop();
        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
            mViewPager.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mBtnPost.setVisibility(View.VISIBLE);
            mViewBackground.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
            mViewBackground.setVisibility(View.GONE);
            mIvBack.setImageResource(R.mipmap.ic_back);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open preview. Otherwise back is ignored while the player
        // still reports playing. Leaving returns the typed text under "content" with RESULT_OK; a
        // video selection is removed from the shared list first, while image selections are kept.
        if (!hidePreview()) {
            if (VideoPlayerManager.getInstance().isPlaying()) {
                return;
            }
            Intent intent = new Intent();
            String content = mEditContent.getText().toString();
            intent.putExtra("content", content);

            if (mIsVideo) {
                CommonConfigHolder.items.clear();
                mIsVideo = false;
            }
            i0.a().b(new TagBean("finish"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views must be bound before initIntentData, which writes the "content" text into the
        // bound edit field. The "tag" extra is read before initView so the add cell knows which
        // screen to open.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        mContext = this;
        Intent intent = getIntent();
        mTakePicTag = intent.getStringExtra("tag");
        unbinder = ButterKnife.bind(this);
        initIntentData();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // On a reorder-to-front launch on API 19 or later, when this activity is not the task
        // root, the whole task is moved to the front. The new "result" list then replaces the
        // selection and initView rebuilds the grid; the channel id, text and tag keep their
        // earlier values.
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (!isTaskRoot()) {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
                }
            }
        }
        initImageData(intent);
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        initView();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Shows a one-based counter over the item count: with five items, page index 2 reads
        // "3/5". A video selection hides the title instead.
        if (mIsVideo) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(i + 1 + "/" + CommonConfigHolder.items.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onPause() {
        // Whenever the screen leaves the foreground, playback stops and any open preview closes,
        // so the user comes back to the edit view.
        VideoPlayerManager.getInstance().stop();
        hidePreview();
        super.onPause();
    }
}
