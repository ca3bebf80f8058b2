/*
 * Builds the user's award profile page from live data. It shows the name, invite code, rupee and
 * coin balances, level progress, an unread-message badge and a feedback red dot, plus a banner
 * carousel, two native ad slots and shortcuts to web pages and settings. Two fragment-scoped view
 * models are observed in subscribeToModel, and each result is written straight into the bound
 * views. Fetches start from onViewCreated, onResume, onVisible, lazyLoad and a bus event after
 * login. Views exist only between ButterKnife binding in onCreateView and unbinding in
 * onDestroyView, so the viewCreated flag stops initUserView from running before binding.
 */
package com.box.lib_award.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_award.viewmodel.SettingViewModel;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ClipboardUtils;
import com.box.lib_common.utils.DensityUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ReadMoreSpan;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;
import com.box.operate.BannerImageLoader;
import com.box.operate.widget.OperateView;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.List;

/**
 * Registers the fragment with ARouter under this path so other modules can build it by path
 * string.
 */
@Route(path = "/award/mefragment")
public class AwardMeFragment extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.img_me_head)
    ImageView mImgMeHead;
    @BindView(R.id.tv_me_name)
    TextView mTvMeName;
    @BindView(R.id.tv_me_code)
    TextView mTvMeCode;
    @BindView(R.id.tv_user_level)
    TextView mTvUserLevel;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_coins_balance)
    TextView mTvCoinsBalance;

    @BindView(R.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R.id.tv_today_coins)
    TextView mTvTodayCoins;
    @BindView(R.id.tv_total_income)
    TextView mTvTotalIncome;
    @BindView(R.id.tv_income_history)
    TextView mTvIncomeHistory;
    @BindView(R.id.tv_invite)
    LinearLayout mTvInvite;
    @BindView(R.id.tv_me_faq)
    TextView mTvMeFaq;
    @BindView(R.id.tv_me_feedback_us)
    TextView mTvMeFeedbackUs;
    @BindView(R.id.tv_me_lang)
    TextView mTvMeLang;
    @BindView(R.id.tv_me_setting)
    TextView mTvMeSetting;
    @BindView(R.id.tv_me_check_update)
    TextView mTvMeCheckUpdate;
    @BindView(R.id.img_invite_friend)
    ImageView mImgInviteFriend;
    @BindView(R.id.tv_copy)
    TextView mTvCodeCopy;
    @BindView(R.id.rl_coins_history)
    LinearLayout mRlCoinsHistory;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.progress_level)
    ProgressBar mProgressLevel;
    @BindView(R.id.ll_rupees)
    LinearLayout mLlRupees;
    @BindView(R.id.rl_message)
    RelativeLayout mRlMessage;

    @BindView(R.id.ad_container)
    LinearLayout adContainerBottom;
    @BindView(R.id.ad_container_float)
    LinearLayout adContainerFloat;

    /**
     * Banner carousel fed by showBannerAd; its loop is started in onResume and stopped in onPause
     * only while the view is visible.
     */
    @BindView(R.id.operateView)
    OperateView<RozAdBean> operateView;
    /**
     * A TextView used as a badge for the unread count, capped at the text "99+".
     */
    @BindView(R.id.iv_msg_tab_dot)
    TextView mIvMessageDot;

    /**
     * Set by initUserView; onViewCreated skips its own initUserView call when a call has already
     * happened.
     */
    private boolean loaded;
    /**
     * Set in onViewCreated; onVisible and onRxEvent check it so initUserView never touches views
     * before they are bound.
     */
    private boolean viewCreated;
    /**
     * Assigned from getActivity in onViewCreated and null before that, so every method that uses
     * it must run after view creation.
     */
    private Context mContext;
    private AwardMeViewModel mViewModel;
    private SettingViewModel mSettingViewModel;
    @BindView(R.id.img_red_dots)
    ImageView mIvRedDots;
    /**
     * True when the last message count was above zero; reported as "1" or "0" when the message box
     * is clicked, then cleared.
     */
    private boolean newMesasge = false;


    /**
     * Items that are not RozAdBean are ignored; the ad id is turned into a string by concatenating
     * it with "", then used for both the report key and the reported id.
     */
    private void onBannerClick(Object item) {
        if (item instanceof RozAdBean) {
            RozAdBean adBean = (RozAdBean) item;
            // The landing page opens first, then the click is reported with the landing URL.
            MkitAdManager.openLandingUrl(mContext, adBean, Constants.ME_PAGE_BANNER_ADKEY, 47);
            AdReportHelper.reportClick(mActivity, RozAdManager.getReportKey("" + adBean.getAdId()), "" + adBean.getAdId(), adBean.getLandingUrl(), null);
        }
    }

    /**
     * Only a null list hides the carousel; an empty non-null list still makes it visible.
     */
    private void showBannerAd(List<RozAdBean> data) {
        if (data != null) {
            operateView.setVisibility(View.VISIBLE);
            operateView.setData(data);
            operateView.setOnBannerClickListener(item -> onBannerClick(item));


        } else if (operateView != null) {
            operateView.setVisibility(View.GONE);

        }
    }

    /**
     * The result arrives asynchronously through the getMessageCount observer, which updates the
     * badge.
     */
    private void checkNewMessage() {
        mViewModel.getMessageInfo();
    }


    /**
     * Formats me_level_txt with learn_more inserted, then applies ReadMoreSpan in blue_steel to
     * the first occurrence of learn_more. Example: "Levels %s" with "Learn more" gives "Levels
     * Learn more", spanned from 7 to 17. The format needs a placeholder for this text, because
     * indexOf returning -1 would give setSpan an invalid range.
     */
    private SpannableString getClickableSpan() {

        String levelTxt = mContext.getString(R.string.me_level_txt);
        String learnMore = mContext.getString(R.string.learn_more);
        String finalTxt = String.format(levelTxt, learnMore);
        SpannableString spanString = new SpannableString(finalTxt);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable span.
        spanString.setSpan(new ReadMoreSpan(mContext, R.color.blue_steel), finalTxt.indexOf(learnMore),
                finalTxt.indexOf(learnMore) + learnMore.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * 跳转H5
     *
     * @param url       地址
     * @param needLogin 是否需要登录
     * @param title     标题
     */
    private void gotoH5Page(String url, boolean needLogin, String title) {
        // A page that needs login opens the login screen instead when the user is signed out,
        // passing request code 101 and this class's simple name as the source; pages that need no
        // login open directly.
        if (needLogin) {
            if (UserAccountManager.getInstance().isLoggedIn(mContext))
                Routers.toAwardWebNoContext(url, title);
            else
                Routers.toLoginAward(getActivity(), 101, this.getClass().getSimpleName(), Routers.typeTwo);
        } else
            Routers.toAwardWebNoContext(url, title);

    }


    /**
     * Requests fresh award data, which the getMeUser observer paints later, then fills in the
     * views at once from the local account. Signed out, it shows "--" for the money fields, level
     * 0, an empty progress bar, the default icon, and hides the code and copy button. Signed in,
     * it shows the nickname, the stored invite code and the avatar.
     */
    private void initUserView() {
        loaded = true;
        mViewModel.getAwardUserInfo();
        // The user object is only dereferenced in the signed-in branch.
        User user = UserAccountManager.getInstance().getCurrentUser();
        if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
            mTvMeName.setText("");
            mTvMeCode.setVisibility(View.GONE);
            mTvBalance.setText("--");
            mTvBalance.setText("--");
            mTvTodayCoins.setText("--");
            mTvCoinsBalance.setText("--");
            mTvTotalIncome.setText("--");
            String finalTxt = String.format(getString(R.string.level), 0);
            mTvUserLevel.setText(finalTxt);
            mProgressLevel.setProgress(0);

            mTvCodeCopy.setVisibility(View.GONE);
            ImageLoadRequest.with(this)
                    .loadResource(R.mipmap.me_ico_login, mImgMeHead);
        } else {
            mTvCodeCopy.setVisibility(View.VISIBLE);
            mTvMeName.setText(user.getNickname());
            // The invite code is read from preferences; updateInviteCode fetches it when it has
            // never been stored.
            mTvMeCode.setText(String.format("Code: %s", SharedPrefUtil.getString(mContext, "inviteCode", "")));
            mTvMeCode.setVisibility(View.VISIBLE);

            // me_ico_login doubles as the placeholder when the avatar URL fails or is missing.
            ImageLoadRequest.with(this)
                    .loadUrl(user.getAvatar(), mImgMeHead, R.mipmap.me_ico_login);
        }
    }

    /**
     * Must run after binding and after mContext is set. The view models are created first because
     * subscribeToModel observes them. Every clickable view shares one ClickListenerWrapper that
     * forwards to onClick, which dispatches on the view id.
     */
    private void initView() {
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        subscribeToModel();

        ClickListenerWrapper listener = new ClickListenerWrapper(this);
        mImgMeHead.setOnClickListener(listener);
        mTvCodeCopy.setOnClickListener(listener);
        mTvWithdraw.setOnClickListener(listener);
        mTvInvite.setOnClickListener(listener);
        mTvIncomeHistory.setOnClickListener(listener);
        mTvRank.setOnClickListener(listener);
        mTvMeFaq.setOnClickListener(listener);
        mTvMeFeedbackUs.setOnClickListener(listener);
        mTvMeLang.setOnClickListener(listener);
        mTvMeSetting.setOnClickListener(listener);
        mTvMeCheckUpdate.setOnClickListener(listener);
        mRlCoinsHistory.setOnClickListener(listener);
        mTvRecord.setOnClickListener(listener);
        mLlRupees.setOnClickListener(listener);
        mTvUserLevel.setOnClickListener(listener);
        mRlMessage.setOnClickListener(listener);


        // 进度条只做展示，拦截触摸
        mProgressLevel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }


    /**
     * All observers are tied to this fragment's lifecycle, so results that arrive after it is
     * destroyed are not delivered to the views.
     */
    private void subscribeToModel() {
        mViewModel.getMeUser().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> responseEntity) {
                // A null response or null payload leaves the current views untouched.
                if (null != responseEntity && null != responseEntity.getData()) {
                    AwardMeUserBean data = responseEntity.getData();
                    final String contact = data.getContact();
                    // The contact is written only when it is non-empty and differs from the stored
                    // value, so an empty response never erases a saved number.
                    if (!TextUtils.isEmpty(contact) && !TextUtils.equals(contact, SharedPrefUtil.getString(mContext, "whatapp_num", ""))) {
                        SharedPrefUtil.saveString(mContext, "whatapp_num", contact);
                    }

                    // The contact is saved even when signed out, but the profile fields below are
                    // painted only for a signed-in user, so the placeholders from initUserView
                    // stay in place otherwise.
                    if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                        return;
                    }
                    final String name = data.getUser().getNickname();
                    final String reward = data.getUserAsset().getReward();
                    final String coinNum = data.getUserAsset().getCoinToRs();
                    final String totalIncome = data.getUserAsset().getTotalIncome();//总收入
                    final String todayCoins = data.getUserAsset().getTodayScore();//今日收入
                    final String coinsBalance = data.getUserAsset().getScore();//coin余额

                    mTvMeName.setText(name);
                    // Rupee amounts get a "₹ " prefix; coin values are shown as received.
                    mTvBalance.setText("₹ " + reward);
                    mTvTodayCoins.setText(todayCoins);
                    mTvCoinsBalance.setText(coinsBalance);

                    mTvTotalIncome.setText("₹ " + totalIncome);


                    int checkInStatus = data.getCheckInDto().getIsCheckIn();//签到状态
                    int dotCount = data.getIsFeedBackMsg();
                    // Only a value of exactly 1 turns the flag on; 0, 2 or any other value turns
                    // it off. showDots then reads the flag back to update the dot.
                    if (dotCount == 1) {
                        SharedPrefUtil.saveBoolean(getActivity(), "sp_show_dots", true);
                        Log.d("Reddots", "Reddots: " + dotCount);

                    } else {
                        SharedPrefUtil.saveBoolean(getActivity(), "sp_show_dots", false);
                        Log.d("Reddots", "Reddots: " + dotCount);
                    }
                    showDots();

                    int guideBonus = data.getCheckInDto().getCoin();//奖励
                    // The check-in status and bonus coins are stored under guide_ keys; nothing in
                    // this class reads them back.
                    SharedPrefUtil.saveInt(mContext, "guide_checkIn_status", checkInStatus);
                    SharedPrefUtil.saveInt(mContext, "guide_coins", guideBonus);

                    int currentLevel = data.getUserGradeInfo().getCurGrade();//等级
                    int curValue = data.getUserGradeInfo().getCurValue();// 当前等级Value
                    int nextLevelTarget = data.getUserGradeInfo().getNeedValue(); //下一级要求Value
                    String levelTxt = String.format(getString(R.string.level), currentLevel);
                    mTvUserLevel.setText(levelTxt);
                    // The maximum is set before the progress because ProgressBar clamps progress
                    // to the range 0..max. Example: need 500 and current 120 fill the bar 24%.
                    mProgressLevel.setMax(nextLevelTarget);
                    mProgressLevel.setProgress(curValue);

                }
            }

            @Override
            protected void onError(Exception error) {

            }
        });

        mViewModel.getMessageCount().observe(this, new LifecycleObserver<Message>() {
            @Override
            protected void onDataChanged(Message message) {
                // Any positive unread count marks a new message.
                newMesasge = message.getUnReadMsgNum() > 0 ? true : false;
                boolean isLoggedIn = UserAccountManager.getInstance().isLoggedIn(mContext);
                // The badge is shown only for a signed-in user with unread messages. A count of
                // 150 shows "99+" and a count of 7 shows "7".
                if (newMesasge && isLoggedIn) {
                    mIvMessageDot.setVisibility(View.VISIBLE);
                    if (message.getUnReadMsgNum() > 99)
                        mIvMessageDot.setText("99+");
                    else
                        mIvMessageDot.setText(message.getUnReadMsgNum() + "");


                } else {
                    mIvMessageDot.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Exception error) {

            }
        });


        mSettingViewModel.getUpdateStatus().observe(this, new LifecycleObserver<UpdateResult>() {
            @Override
            protected void onDataChanged(UpdateResult updateResult) {
                // A null result means no newer version, so only a toast appears; otherwise the
                // result goes to UpdateHelper.showUpdate.
                if (null == updateResult) {
                    ToastUtils.showShortBottom(mContext, getString(R.string.the_latest_version));
                } else {
                    UpdateHelper helper = new UpdateHelper(mContext);
                    helper.showUpdate(updateResult, null);
                }

            }

            @Override
            protected void onError(Exception error) {

            }
        });

        //Roz Ad
        operateView.setImageLoader(new BannerImageLoader(DensityUtils.dp2px(mContext, 8.0F)));

        // The image loader is set just before this observer is registered, using an 8dp value
        // converted to pixels, so the first banners delivered here already use it.
        mViewModel.getBannerAdData().observe(this, data -> showBannerAd(data));

    }

    /**
     * 获取邀请码
     */
    private void updateInviteCode() {
        // Queries only for a signed-in user with no invite code stored at all; an empty stored
        // string does not count as missing.
        if (UserAccountManager.getInstance().isLoggedIn(mContext) && null == SharedPrefUtil.getString(mContext, "inviteCode", null)) {
            mViewModel.queryAwardUserInfo();
        }
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it starts the bobbing animation on
     * the invite image, requests banner data, which arrives through the getBannerAdData observer,
     * and loads native ads into the bottom and floating containers with slot arguments 12 and 13.
     */
    @Override
    protected void lazyLoad() {
        if (mActivity == null)
            return;
        //动画
        Animation bobbing = AnimationUtils.loadAnimation(getContext(), R.anim.invited_friend);
        mImgInviteFriend.startAnimation(bobbing);


        mViewModel.loadBannerAd();

        MkitAdManager.loadAdView(adContainerBottom, mActivity, 12, 0);//me 底部原生广告
        MkitAdManager.loadAdView(adContainerFloat, mActivity, 13, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_award_me, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The carousel is released before unbind, because ButterKnife's unbind sets the bound
        // fields to null.
        if (null != operateView)
            operateView.release();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        ReportChecks.checkStringEmpty(mContext, "Me 页面", false);
        // Stops the carousel only when it is shown, mirroring the start in onResume.
        if (operateView.getVisibility() == View.VISIBLE) {
            operateView.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user view is refreshed only when the fragment is marked visible to the user; the red
        // dot is refreshed every time from the stored flag.
        ReportChecks.checkStringEmptyQuiet(mContext, "Me 页面", false);
        if (getUserVisibleHint())
            initUserView();
        if (operateView.getVisibility() == View.VISIBLE) {
            operateView.startLoop();
        }
        showDots();


    }

    @Override
    protected void onRxEvent(k0 event) {
        // A null event is ignored; the event's b() value selects the action.
        if (event == null) {
            return;
        }

        // After a login event the user view is repainted, but only once the views exist.
        if ("login_success_award".equals(event.b())) {
            if (viewCreated)
                initUserView();

        } else if ("rx_ad_facebook_test".equals(event.b())) {
            // Puts the event's a() text into the settings label at a small text size.
            mTvMeSetting.setText(event.a());
            mTvMeSetting.setTextSize(8);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext and viewCreated are set before initView, because the subscriptions in initView
        // use mContext.
        mContext = getActivity();
        viewCreated = true;
        initView();
        // Loads here only if no earlier call has loaded yet and the base class reports the
        // fragment as visible.
        if (!loaded && isVisible)
            initUserView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (viewCreated)
            initUserView();

        updateInviteCode();
        checkNewMessage();
        i0.a().b(new k0("award_me_resume"));

    }

    /**
     * Most branches send a simple ReportClient log and a ReportManager event, then navigate; pages
     * behind gotoH5Page with needLogin true send signed-out users to login.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_me_head) {
            new ReportClient().with(mContext).sendSimpleLog("me_header");
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_pic");
            builder.send();
            // The avatar opens profile editing for a signed-in user and the login screen
            // otherwise.
            if (UserAccountManager.getInstance().isLoggedIn(mContext))
                Routers.toEditProfileNew(getActivity(), 1);
            else
                Routers.toLoginAward(getActivity(), 101, this.getClass().getSimpleName(), Routers.typeTwo);
        } else if (v.getId() == R.id.tv_copy) {
            // Copies the stored invite code; the copy button is visible only while signed in.
            ClipboardUtils.copyText(mContext, SharedPrefUtil.getString(mContext, "inviteCode", null));
            new ReportClient().with(mActivity).sendSimpleLog("invite_code_copy_click");
        } else if (v.getId() == R.id.tv_withdraw) {
            new ReportClient().with(mContext).sendSimpleLog("me_withdraw");
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_todays_income");
            builder.send();
            gotoH5Page(Constants.WITHDRAW, true, "提现页面");//提现页面
        } else if (v.getId() == R.id.tv_invite) {
            // The static Constants.INVITE_LINKPATH is set before the invite page opens.
            Constants.INVITE_LINKPATH = "MePageInvited1";
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_invite_friend");
            builder.send();
            new ReportClient().with(mContext).sendSimpleLog("me_invite");
            gotoH5Page(Constants.ME_INVITEFRIEND, true, "邀请好友页面");//邀请好友页面
        } else if (v.getId() == R.id.tv_income_history || v.getId() == R.id.rl_coins_history) {
            new ReportClient().with(mContext).sendSimpleLog("me_record");
            // Both views open the same account page and send the same simple log; they differ only
            // in the ReportManager event name.
            if (v.getId() == R.id.tv_income_history) {
                ReportManager.ReportBuilder builder = ReportManager.builder();
                builder.setEvent("me_profile_income_history");
                builder.send();
            } else {
                ReportManager.ReportBuilder builder = ReportManager.builder();
                builder.setEvent("me_profile_total_income"); //点击总收益 我的收益记录
                builder.send();
            }


            gotoH5Page(Constants.MAIN_ACCOUNT, true, "income 页面");
        } else if (v.getId() == R.id.ll_rupees) {
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_balance");
            builder.send();
            new ReportClient().with(mContext).sendSimpleLog("me_balance");
            // Opens the same account page as income history, with "?nav=2" appended to the URL.
            gotoH5Page(Constants.MAIN_ACCOUNT + "?nav=2", true, "income 页面");
        } else if (v.getId() == R.id.tv_rank) {
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_ranking_list");
            builder.send();
            new ReportClient().with(mContext).sendSimpleLog("me_rank");
            gotoH5Page(Constants.ME_RANKING_LIST, true, "排行榜页面");//排行榜
        } else if (v.getId() == R.id.tv_me_faq) {
            new ReportClient().with(mContext).sendSimpleLog("me_faq");
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_faq");
            builder.send();
            gotoH5Page(Constants.ME_FAQ, false, "FAQ页面");
        } else if (v.getId() == R.id.tv_me_feedback_us) {
            new ReportClient().with(mContext).sendSimpleLog("me_feedback");
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_feedback");
            builder.send();
            Routers.toFeedBackPost(null, "", "", "");
        } else if (v.getId() == R.id.tv_me_lang) {
            new ReportClient().with(mContext).sendSimpleLog("me_lang");
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("awardme");
            builder.addParam("me_lang", "me_lang");
            builder.send();
            // The language picker is opened by its ARouter path with request code 100.
            ARouter.getInstance().build("/setting/activity/langchoose").navigation(getActivity(), 100);
        } else if (v.getId() == R.id.tv_me_setting) {

            new ReportClient().with(mContext).sendSimpleLog("me_setting");
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_setting");
            builder.send();

            Routers.toSetting(getActivity());
        } else if (v.getId() == R.id.tv_me_check_update) {
            new ReportClient().with(mContext).sendSimpleLog("me_update");
            ReportManager.ReportBuilder builder = ReportManager.builder();
            builder.setEvent("me_profile_update");
            builder.send();
            // The update red dot is cleared before the check starts; the result arrives in the
            // getUpdateStatus observer.
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_SETTING);
            mSettingViewModel.checkUpdate();
        } else if (v.getId() == R.id.rl_message) {
            // Reports whether an unread message was flagged at click time.
            new ReportClient().with(mActivity).sendDurationLogNoValue("message_box_click", "", (newMesasge?"1":"0"), "");
            Routers.toAwardWebWithContext(mActivity, Constants.H5_HOST + "message", "message");
            // Only the flag is cleared here; the badge stays until the next message count result
            // hides or updates it.
            newMesasge = false;
        }
    }

    /**
     * Reads the flag written by the getMeUser observer, defaulting to false, so the dot is hidden
     * until a response sets the flag.
     */
    public void showDots() {
        boolean showDot = SharedPrefUtil.getBoolean(getActivity(), "sp_show_dots", false);
        if (showDot) {
            mIvRedDots.setVisibility(View.VISIBLE);
        } else {
            mIvRedDots.setVisibility(View.GONE);

        }

    }
}
