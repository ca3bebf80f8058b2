/*
 * Shows a first-launch language picker. onCreate binds the views, fills a two-column grid with the
 * start language list and sets up a consent text with two tappable spans. It then hands reporting,
 * Facebook SDK setup and a global-config fetch to a background IO handler. Picking a language
 * saves it as both skin and content language, reports the click, clears the first-install flag,
 * opens the main activity and finishes this one. The volatile release flag lets only the first
 * pick take effect, and the back key must be pressed twice within two seconds to close the page.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.lang.LangChooseNewStartAdapter;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.LangListUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ReadMoreSpan;
import com.box.module_setting.R;
import com.box.module_setting.R2;
import com.chartboost.heliumsdk.impl.k0;
import rx.schedulers.Schedulers;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

/**
 * ARouter registers the activity under this path, so other modules open it by this string rather
 * than by class reference.
 */
@Route(path = "/setting/activity/entrance")
public class EntranceLangActivity extends BaseActivity {

    @BindView(R2.id.rv_lang_list)
    RecyclerView rvLangList;
    @BindView(R2.id.tv_privacy)
    TextView mPrivacy;

    /**
     * Time in milliseconds of the last back press that showed the hint toast; starting at 0 means
     * the first press always shows the toast.
     */
    private long exitTime = 0;
    private Unbinder unbinder;
    /**
     * Set by the first language click and never reset, so every later click in this activity's
     * life is ignored.
     */
    private volatile boolean release = false;

    @Override
    public void finish() {
        super.finish();
        // Applies the slide/fade transition to every finish, including the one posted from
        // startMainPage and the one from a double back press.
        overridePendingTransition(R.anim.slide_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_entrance_lang);
        ARouter.getInstance().inject(this);
        // Binding must follow setContentView so the @BindView ids resolve; the Unbinder is kept so
        // onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        // initView uses rvLangList and mPrivacy, so it has to run after the binding above.
        initView();

        // Reporting, SDK setup and the network request run off the main thread, so the picker is
        // usable straight away.
        BackgroundHandler.postForIoTasks(this::runFirstLaunchTasks);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view references before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }

    private void openTermsAndConditions(View view) {
        ARouter.getInstance().build("/setting/activity/web").withString("url_type", "0").navigation(mContext);//"0"，服务条款，否则隐私政策
    }

    private void openPrivacyPolicy(View view) {
        ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1").navigation(mContext);//"0"，服务条款，否则隐私政策
    }

    /**
     * 上报首次选择语言，初始化Facebook并获取默认Tab
     */
    private void runFirstLaunchTasks() {
        // The open log tagged "lang" and the first_choose_language event are two separate reports
        // sent one after the other.
        new ReportClient.Builder().build(mContext).sendUserOpenLog("lang","0");
        ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
        reportBuilder.setEvent("first_choose_language");
        reportBuilder.send();

        // Facebook setup and the default-tab fetch run on the same background thread, after the
        // reports above.
        delayFbInitialization();
        getDefaultTab();
    }

    /**
     * 获取【点击服务条款】和【点击隐私政策文案】
     */
    private SpannableString getClickableSpan() {
        // Each wrapper sends a span tap to its navigation method: wrapper1 opens the terms page
        // and wrapper2 opens the privacy page.
        ClickListenerWrapper clickListenerWrapper1 = new ClickListenerWrapper(this::openTermsAndConditions);
        ClickListenerWrapper clickListenerWrapper2 = new ClickListenerWrapper(this::openPrivacyPolicy);

        String agreePrivacyPolicy = getResources().getString(R.string.privacy_notification);
        String privacyPolicy = getResources().getString(R.string.terms_and_conditions);
        String terms = getResources().getString(R.string.privacy_policy);
        // Spans are found by indexOf on the substituted strings. With a format of "Agree to %s and
        // %s", privacyPolicy "Terms" and terms "Privacy", word is "Agree to Terms and Privacy":
        // the first span covers 9..14 and the second 19..26. Both strings must appear in word,
        // since an indexOf of -1 would give setSpan an invalid range.
        String word = String.format(agreePrivacyPolicy, privacyPolicy, terms);
        SpannableString spannableString = new SpannableString(word);
        // privacyPolicy holds the terms_and_conditions text, so this span opens the terms page.
        spannableString.setSpan(new ReadMoreSpan(this, clickListenerWrapper1, R.color.t_c_p),
                word.indexOf(privacyPolicy),
                word.indexOf(privacyPolicy) + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // terms holds the privacy_policy text, so this span opens the privacy page.
        spannableString.setSpan(new ReadMoreSpan(this, clickListenerWrapper2, R.color.t_c_p),
                word.indexOf(terms),
                word.indexOf(terms) + terms.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 获取全局配置中的默认Tab并保存
     */
    private void getDefaultTab() {
        // The global config is requested for the current content language code.
        String lang = LangUtils.getContentLangCode(mContext);
        // Both subscribeOn and observeOn use the IO scheduler, so onResponse runs on an RxJava IO
        // thread and the save is posted on to BackgroundHandler.
        ApiClient.getService(mContext).getGlobalConfig(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<GlobalConfig>() {
                    @Override
                    protected void onResponse(GlobalConfig bean) {
                        BackgroundHandler.postForIoTasks(() -> saveDefaultTabPosition(bean));
                    }

                    // A failed request saves nothing, so "first_tab_position" keeps whatever value
                    // it already had.
                    @Override
                    protected void onFailure(Exception ex) {
                    }

                    private void saveDefaultTabPosition(GlobalConfig bean) {
                        if (bean != null) {
                            // A null defaultPage or the value "-1" skips saving altogether.
                            if (bean.defaultPage != null && !"-1".equals(bean.defaultPage)) {
                                // Unknown defaultPage keys fall back to
                                // TAB_DEFAULT_POSITION, so a number is always saved.
                                Integer tabPosition = PageConfigUtil.pageReflector.get(bean.defaultPage);
                                if (tabPosition == null) {
                                    tabPosition = PageConfigUtil.TAB_DEFAULT_POSITION;
                                }

                                SharedPrefUtil.saveInt(mContext, "first_tab_position", tabPosition);
                            }
                        }
                    }
                });
    }

    private void initView() {
        SpannableString mCls = getClickableSpan();
        mPrivacy.setText(mCls);
        // LinkMovementMethod is what delivers taps to the ClickableSpans in the text; the
        // highlight color tints a span while it is pressed.
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        ArrayList<CommLangBean> langBeans = LangListUtils.getStartLangList(this);
        LangChooseNewStartAdapter adapter = new LangChooseNewStartAdapter(this, langBeans);
        adapter.setOnLangChooseListener(new EntranceLangActivity.LangSelectListener());
        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 2,
            RecyclerView.VERTICAL, false);
        rvLangList.setLayoutManager(manager);
        rvLangList.setAdapter(adapter);
    }

    private class LangSelectListener implements LangChooseNewStartAdapter.OnLangChooseListener {
        @Override
        public void onClick(View view, CommLangBean langBean) {
            // The check and set happen on the click thread before any work, so a second tap while
            // the main page starts neither saves another language nor launches it again.
            if (!release) {
                release = true;
                String lang = langBean.getLang();
                LangUtils.saveSkinLang(mContext, lang);
                LangUtils.saveContentLang(mContext, lang);
                LangUtils.saveContentLang(mContext, lang);
                LangUtils.saveLangInit(mContext, false);

                ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
                reportBuilder.setEvent("lang_click");
                // The "from" parameter carries the chosen language code.
                reportBuilder.addParam("from", lang);

                reportBuilder.send();
                startMainPage();
            }
        }
    }

    private void startMainPage() {
        // Marks the install as no longer first and stores the current time in milliseconds under
        // "first_intsall_time", the key name as stored.
        SharedPrefUtil.saveBoolean(mContext, "first_install", false);
        SharedPrefUtil.saveLong(mContext, "first_intsall_time", System.currentTimeMillis());
        Routers.toMainActivitytask(this, false);

        // finish is posted to the current thread's looper with zero delay, so it runs after this
        // click handler and the navigation call have returned.
        new Handler().postDelayed(this::finish, 0);
    }

    /**
     * 实例化Facebook单例
     */
    public void delayFbInitialization() {
        // Enables auto-initialization, forces full initialization, then enables automatic
        // app-event logging, all on the background thread.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: exitTime 0, press at 10000 gives 10000 > 2000, so the toast shows and
            // exitTime becomes 10000. A press at 11500 gives 1500, so the activity finishes. A
            // press at 12500 instead would show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortBottomRes(this, R.string.one_more_click);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            // The back event is consumed on both branches, so default back handling never also
            // runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSupportRxBus() {
        // Opts out of the base class's event bus, which is why onRxEvent is empty.
        return false;
    }

    @Override
    protected void onRxEvent(k0 event) {

    }
}
