/*
 * Shows an author's profile page: a collapsible header with avatar, name, description, follower
 * count and a follow button, above a tabbed pager of article and/or video list fragments. onCreate
 * injects the extras, binds views, decides from the app package name which tabs exist, and asks
 * UserViewModel for fresh user info and, unless opened from a scheme, WeMediaViewModel for the
 * follow state. The header is first drawn from the injected user; the tabs and click listeners are
 * built only when the queried user arrives, which replaces mUser. Follow clicks go through
 * doFollow and requireSub, and the request's result is turned into a k0 carrying the action, pid
 * and position. onRxEvent updates the count and button for k0 events that match this page's pid.
 */
package com.box.module_user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.base.SusPagerAdapter;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_ijkplayer.player.VideoPlayerManager;
import com.box.module_user.R;
import com.box.module_user.R2;
import com.box.module_user.viewmodel.UserViewModel;
import com.box.module_user.viewmodel.WeMediaViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * UserWeMediaActivity.java
 *
 * <p>
 * 自媒体页
 * <p>
 */
@Route(path = "/user/activity/userwemediaactivity")
public class UserWeMediaActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_EDIT_USER_PROFILE = 1;
    @BindView(R2.id.img_wemedia_flag)
    ImageView mImgWeMediaFlag;
    /**
     * When true, back navigates to the main screen, the follow-state query is skipped, and
     * initView redraws the header and may send a follow request.
     */
    @Autowired
    public boolean fromScheme;
    @BindView(R2.id.img_list_type)
    ImageView mImgListType;
    @BindView(R2.id.tv_bar_name)
    TextView mTvBarName;
    @BindView(R2.id.img_bar_head)
    ImageView mImgBarHead;
    @BindView(R2.id.img_user_head)
    ImageView mImgUserHead;

    @BindView(R2.id.tv_edit_p)
    TextView mTvEditP;
    @BindView(R2.id.tv_follows)
    TextView mTvFollows;
    @BindView(R2.id.tv_txt_follow)
    TextView mTvTxtFollow;
    @BindView(R2.id.tv_media_des)
    TextView mTvMediaDes;
    @BindView(R2.id.layout_media_toolbar)
    AppBarLayout mLayoutMediaToolbar;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R2.id.rl_channel)
    RelativeLayout mRlChannel;

    private Context mContext;
    /**
     * Injected from the launch extras, then replaced by the user returned from queryUserInfo; most
     * methods dereference it without a null check.
     */
    @Autowired
    public User mUser;

    private UserViewModel mUserViewModel;
    private WeMediaViewModel mWeMediaViewModel;

    /**
     * Set only by doFollow and read by the subscription observer to choose between the "subscribe"
     * and "unsubscribe" events, so it must be set before a result arrives.
     */
    private String act;

    private List<Fragment> fragmentList;

    /**
     * A value of "1" makes initView send a follow request when the page was opened from a scheme.
     */
    @Autowired(name = "followState")
    String schemeFollowStatus;

    /**
     * Not used for layout here; it is passed unchanged into each k0 built after a follow or
     * unfollow result.
     */
    @Autowired(name = "position")
    int position;

    /**
     * true pairs with the three-picture icon, false with the one-picture icon; onClick toggles it.
     */
    boolean listType = true;
    /**
     * 1 means the viewer follows this author, any other value means not following; set by the
     * follow-state observer and by onRxEvent.
     */
    int isFollow = 0;
    /**
     * Both flags are set by checkAppStyle and decide which tabs and fragments initViewRecycle
     * creates.
     */
    private boolean isHavePgc;
    private boolean isHaveVideo;


    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Events whose a() differs from this author's pid are ignored. "subscribe" and "unsubscribe"
     * move the count by one and also write the global Constants.WEMEDIA_STATE, so a follower count
     * of 10 becomes 11 on subscribe. Any other b() value just redraws the button.
     */
    @Override
    protected void onRxEvent(k0 event) {
        if (!TextUtils.equals(event.a(), mUser.getPid())) {
            // 不是本页的事件 不受理
            return;
        }
        if (TextUtils.equals(event.b(), "subscribe")) {
            isFollow = 1;
            Constants.WEMEDIA_STATE = 1;
            mUser.setFollower(mUser.getFollower() + 1);
        } else if (TextUtils.equals(event.b(), "unsubscribe")) {
            isFollow = 0;
            Constants.WEMEDIA_STATE = 0;
            mUser.setFollower(mUser.getFollower() - 1);
        }
        updateFollowBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Outside the scheme case, the player manager's handleBackPress is still called first, and the
     * activity then finishes.
     */
    @Override
    public void onBackPressed() {
        if (fromScheme) {
            backToMain();
            return;
        }
        if (VideoPlayerManager.getInstance().handleBackPress()) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * The order matters: views are bound after setContentView, and inject runs before mUser and
     * fromScheme are read. checkAppStyle must run before the user observer calls initView, because
     * the tabs depend on its flags. initUserInfo draws the injected user at once, so it expects
     * mUser to be non-null here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_activity_wemedia_detail_new);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        mContext = this;
        checkAppStyle();
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        mWeMediaViewModel = ViewModelProviders.of(this).get(WeMediaViewModel.class);
        // Without a pid neither query is made, so initView never runs and the pager and follow
        // button are never set up.
        if (mUser != null && !TextUtils.isEmpty(mUser.getPid())) {
            mUserViewModel.queryUserInfo(mUser.getPid());
            if (!fromScheme) {
                mWeMediaViewModel.followStatus(mUser.getPid());
            }
        }
        subscribeToModel();

        initUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportChecks.checkStringEmptyQuiet(mContext, "作者主页面", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportChecks.checkStringEmpty(mContext, "作者主页面", true);
    }

    private void onNavigationBack(View v) {
        onBackPressed();
    }


    /* 滚动到顶部 */
    private void scrollToTop(View v) {
        // Called on toolbar taps: it passes a k0 naming the article list fragment to i0.a().b,
        // then sends a report log with act "scrollToBack".
        i0.a().b(new k0("RX_SCROLL_TOP", "UserArticleListFragment"));
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setAct("scrollToBack");
        builder.build(mContext).sendBeanLog();
    }

    /**
     * Unknown package names fall through to the default, which keeps both tabs. Two package names
     * drop the video tab, and one drops the article tab.
     */
    private void checkAppStyle() {
        switch (Constants.APP_PACKAGENAME) {
            case "in.akanksha":
            case "free.news.videos":
            case "buzz.bazzar":
                isHavePgc = true;
                isHaveVideo = true;
                break;
            case "earn.money.cash":
            case "videos.share.rozdhan":
                isHavePgc = true;
                isHaveVideo = false;
                break;
            case "videos.clips.rozbuzz":
                isHavePgc = false;
                isHaveVideo = true;
                break;
            default:
                isHavePgc = true;
                isHaveVideo = true;
                break;
        }
    }

    /**
     * position is a tab index. With both tabs, 0 gives the article list with forceLoad true and 1
     * gives the video list with forceLoad false. With a single tab, position is ignored and that
     * one list is added with forceLoad true. Because initViewRecycle calls this once per title, an
     * article-only app gets exactly one article fragment.
     */
    private void createFragment(List<Fragment> list, int position) {
        if (isHavePgc) {
            if (isHaveVideo) {
                switch (position) {
                    case 0:
                        list.add((BaseFragment) ARouter.getInstance().build("/user/fragment/userArticleList")
                                .withString("tid", mUser.getPid()).withBoolean("forceLoad", true).navigation(mContext));
                        break;
                    case 1:
                        list.add((UserWeMediaVideoListFragment) (ARouter.getInstance().build("/user/fragment/userwemediaVideolist")
                                .withString("tid", mUser.getPid()).withBoolean("forceLoad", false).navigation(mContext)));
                        break;
                    default:
                        break;
                }
            } else {
                list.add((BaseFragment) (ARouter.getInstance().build("/user/fragment/userArticleList")
                        .withString("tid", mUser.getPid()).withBoolean("forceLoad", true).navigation(mContext)));
            }
        } else {
            list.add((UserWeMediaVideoListFragment) (ARouter.getInstance().build("/user/fragment/userwemediaVideolist")
                    .withString("tid", mUser.getPid()).withBoolean("forceLoad", true).navigation(mContext)));
        }
    }

    //确定关注 取消关注操作
    private void doFollow() {
        // It toggles the current state: a follower (isFollow 1) sends "unsub", anyone else sends
        // "sub". act is stored so the result observer knows which event to build.
        act = "sub";
        if (isFollow == 1) {
            act = "unsub";
        }
        mWeMediaViewModel.requireSub(act, mUser.getPid());
    }


    /**
     * Runs from onCreate with the injected user and again from initView on scheme launches with
     * the queried user. The description view is hidden when the text is empty.
     */
    private void initUserInfo() {
        ImageLoadRequest.with(mContext).load(mUser.getAvatar(), mImgUserHead, R.mipmap.me_ic_login);
        mTvBarName.setText(mUser.getNickname());
        if (TextUtils.isEmpty(mUser.getDescription())) {
            mTvMediaDes.setVisibility(View.GONE);
        }
        mTvMediaDes.setText(mUser.getDescription());
        mToolbar.setNavigationOnClickListener(v -> onNavigationBack(v));
        mToolbar.setOnClickListener(v -> scrollToTop(v));
    }

    /* 初始化用户资料 */
    private void initView() {

        ClickListenerWrapper clickListener = new ClickListenerWrapper(this);
        mImgListType.setOnClickListener(clickListener);
        mTvEditP.setOnClickListener(clickListener);

        if (fromScheme) {
            initUserInfo();
            if (TextUtils.equals(schemeFollowStatus, "1")) {
                doFollow();
            }
        }
        updateFollowBtnStatus();
        mTvTxtFollow.setVisibility(View.VISIBLE);
        mTvFollows.setVisibility(View.VISIBLE);
        mTvEditP.setVisibility(View.VISIBLE);
        mImgWeMediaFlag.setVisibility(View.VISIBLE);
        if (mUser.getFollower() <= 0) {
            mTvFollows.setVisibility(View.GONE);
            mTvTxtFollow.setVisibility(View.GONE);
        }
        mTvFollows.setText(String.valueOf(mUser.getFollower()));
        if (TextUtils.isEmpty(mUser.getDescription())) {
            mTvMediaDes.setVisibility(View.GONE);
        }
        mTvMediaDes.setText(mUser.getDescription());
        // The pager, adapter and listeners are rebuilt every time this runs.
        initViewRecycle();

    }

    /**
     * Titles are added in the order article then video, matching the indices that createFragment
     * expects.
     */
    private void initViewRecycle() {
        List<String> mTitles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentList.clear();
        mTitles.clear();
        if (isHavePgc) {
            mTitles.add(getString(R.string.article));
        }
        if (isHaveVideo) {
            mTitles.add(getString(R.string.video));
        } else {
            // The channel row is hidden whenever the video tab is absent.
            mRlChannel.setVisibility(View.GONE);
        }

        for (int i = 0; i < mTitles.size(); i++) {
            createFragment(fragmentList, i);
        }

        SusPagerAdapter adapter = new SusPagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            protected Fragment createItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            // POSITION_NONE: pages are always recreated
            @Override
            public int getItemPosition(Object object) {
                return -2;
            }
        };

        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so every tab's fragment is kept alive instead of being
        // recreated on swipes.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setSnapOnTabClick(true);
        // Syncs the tab indicator with the page shown after setViewPager.
        mTabLayout.onPageSelected(mTabLayout.getCurrentTab());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Releasing the player on every page change stops video from the tab being left.
                VideoPlayerManager.getInstance().releasePlayer();

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mLayoutMediaToolbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the collapsed state shows the small avatar with dark text and back icon on
                // white. The expanded state and every other state use the white icon on the theme
                // colour and hide the avatar.
                if (state == State.EXPANDED) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                    mTvBarName.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.theme));
                    mImgBarHead.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    mImgBarHead.setVisibility(View.VISIBLE);
                    mTvBarName.setTextColor(getResources().getColor(R.color.black));
                    ImageLoadRequest.with(mContext).load(mUser.getAvatar(), mImgBarHead, R.mipmap.me_ic_login);
                    mToolbar.setNavigationIcon(R.mipmap.ic_back);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    mTvBarName.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.theme));
                    mImgBarHead.setVisibility(View.GONE);
                }
            }
        });
    }

    private void subscribeToModel() {
        // A non-null user replaces mUser and triggers initView; null values are ignored and errors
        // are only logged.
        mUserViewModel.getUserData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User data) {
                if (data != null) {
                    mUser = data;
                    initView();
                }
            }

            @Override
            protected void onError(Exception e) {
                Log.e("UserWeMediaActivity", String.valueOf(e.getMessage()));
            }
        });


        mWeMediaViewModel.getSubStatus().observe(this, new LifecycleObserver<String>() {
            @Override
            protected void onDataChanged(@Nullable String data) {
                // A non-empty response counts as success; an empty one produces no event, so the
                // button and count stay unchanged.
                if (!TextUtils.isEmpty(data)) {
                    if (act.equals("sub")) {
                        i0.a().b(new k0("subscribe", mUser.getPid(), position));
                    } else {
                        i0.a().b(new k0("unsubscribe", mUser.getPid(), position));
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                // Request failures only show a no-network toast; isFollow is not changed.
                ToastUtils.showShortBottom(mContext, getResources().getString(R.string.nonet));
            }
        });

        mWeMediaViewModel.getFollowStatus().observe(this, new LifecycleObserver<Integer>() {
            @Override
            protected void onDataChanged(@Nullable Integer data) {
                if (data != null) {
                    // The Integer is unboxed into isFollow; for example 1 makes the button show
                    // the following style.
                    isFollow = data;
                    updateFollowBtnStatus();
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * The count row is hidden when the count is zero or below. With isFollow 1 the button shows
     * "following" in grey with the unsubscribe shape; otherwise it shows "follow" in the theme
     * colour with the subscribe shape.
     */
    private void updateFollowBtnStatus() {
        if (mUser.getFollower() <= 0) {
            mTvFollows.setVisibility(View.GONE);
            mTvTxtFollow.setVisibility(View.GONE);
        } else {
            mTvFollows.setVisibility(View.VISIBLE);
            mTvTxtFollow.setVisibility(View.VISIBLE);
        }
        mTvFollows.setText(String.valueOf(mUser.getFollower()));
        if (isFollow == 1) {
            mTvEditP.setText(getString(R.string.following));
            mTvEditP.setTextColor(getResources().getColor(R.color.grey_99));
            mTvEditP.setBackgroundResource(R.drawable.selector_unsub_button_shape);

        } else {
            mTvEditP.setText(getString(R.string.follow));
            mTvEditP.setBackgroundResource(R.drawable.selector_sub_button_shape);
            mTvEditP.setTextColor(getResources().getColor(R.color.theme));
        }
    }

    @Override
    public void onClick(View v) {

        // Only the flag and icon change here; the list layout is not changed directly, and a k0
        // carrying "chang_user_list_type" is passed to i0.a().b.
        if (v.getId() == R.id.img_list_type) {
            if (listType) {
                listType = false;
                mImgListType.setImageResource(R.mipmap.user_ic_show_onepic);
            } else {
                listType = true;
                mImgListType.setImageResource(R.mipmap.user_ic_show_threepic);
            }
            i0.a().b(new k0("chang_user_list_type"));
        } else if (v.getId() == R.id.tv_edit_p) {
            doFollow();

        }
    }

}
