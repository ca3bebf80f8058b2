/*
 * Gives fragments hosted by a BaseActivity lazy loading, an optional Rx bus subscription and
 * shortcuts to the host's fragment transactions. The first time the fragment becomes visible,
 * through onResume or setUserVisibleHint, onVisible subscribes to the bus if isSupportRxBus is
 * true and then calls lazyLoad; later visibility changes only toggle isVisible. onDestroyView
 * unsubscribes. onAttach casts the context to BaseActivity, so the host must be one. Bus events go
 * to onRxEvent, which repeats the activity's login award handling and then calls asyncRefresh.
 */
package com.box.lib_common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; the fragment helpers route through it, so they need the fragment to be
     * attached.
     */
    protected BaseActivity mActivity;

    /**
     * Written only by setUserVisibleHint, so it stays true for a fragment whose hint is never set.
     */
    protected boolean isVisible = true;
    /**
     * Gates the one-time work in onVisible; setFirst(true) re-arms it, so the next time the
     * fragment becomes visible it subscribes and runs lazyLoad again.
     */
    protected boolean isFirst = true;
    protected AwardViewModel awardViewModel;

    private Subscription mRxBusSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so it is a separate instance from the host activity's
        // AwardViewModel.
        awardViewModel = ViewModelProviders.of(this).get(AwardViewModel.class);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugUtils.Logd("webview", "sper.onResume");
        // The visibility hint defaults to true, so an ordinary fragment reaches onVisible on every
        // resume; isFirst makes only the first call do any work.
        if (getUserVisibleHint()) {
            DebugUtils.Logd("webview", "sper.onVisible");
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint change updates isVisible and calls onVisible or onInvisible; only a true hint
        // can reach the one-time work.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Subscribing on first visibility rather than at creation means a fragment that is never shown
     * never receives bus events.
     */
    protected void onVisible() {
        if (isFirst) {
            isFirst = false;
            if (isSupportRxBus()) {
                subscribeRxBus();
            }
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Because isFirst stays false, a recreated view gets no new subscription unless
        // setFirst(true) is called first.
        unSubscribeRxBus();
        super.onDestroyView();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }


    /**
     * Hook called after every login award event, whether or not coins were added.
     */
    protected void asyncRefresh() {
    }

    protected abstract boolean isSupportRxBus();

    public void setFirst(boolean first) {
        isFirst = first;
    }


    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    private void subscribeRxBus() {
        unSubscribeRxBus();
        mRxBusSubscription = i0.a()
                .a(k0.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<k0>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtils.Loge("BaseFragment", "rx bus error " + e);
                        // resubscribe so the bus keeps delivering after an error
                        subscribeRxBus();
                    }

                    @Override
                    public void onNext(k0 event) {
                        onRxEvent(event);
                    }
                });
    }

    private void unSubscribeRxBus() {
        if (mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed()) {
            mRxBusSubscription.unsubscribe();
        }
    }

    /**
     * Handles the same key as BaseActivity.onRxEvent but passes mActivity to addPushCoins, and it
     * calls asyncRefresh even when the status is null or the taskId is 0.
     */
    protected void onRxEvent(k0 event) {
        switch (event.b()) {
            case "login_success_award2":
                LoginStatus status = (LoginStatus) event.d();
                DebugUtils.Logd("push", "login status is " + JSON.toJSONString(status));
                if (status != null) {
                    DebugUtils.Logd("push", "class is " + status.getData().getClass().getName());
                    TaskConfig config = JSON.parseObject(JSON.toJSONString(status.getData()), TaskConfig.class);
                    if (config.getTaskId() != 0) {
                        DebugUtils.Logd("push", "【AwardWebFragment】->onRxEvent-> addPushCoins");
                        PushUtils.addPushCoins(mActivity, awardViewModel, config);
                    }
                }
                asyncRefresh();

                break;
            default:
                break;

        }
    }


    /**
     * Parses data as a JSON object and calls PushUtils.checkPush only when both "ptype" and
     * "atype" are present; for example, {"ptype":1,"atype":2} passes 1 and 2. Blank data does
     * nothing, and a non-numeric value throws NumberFormatException in Integer.valueOf.
     */
    protected void checkPush(String data) {
        if (StringUtils.isNotBlank(data)) {
            JSONObject object = JSON.parseObject(data);
            Object pType = object.get("ptype");
            Object aType = object.get("atype");
            if (pType != null && aType != null) {
                PushUtils.checkPush(mActivity, awardViewModel, Constants.PUSH_POP_UP, Integer.valueOf(pType.toString()), Integer.valueOf(aType.toString()));

            }
        }
    }

    /**
     * Each helper here delegates to the host activity's method of the same name, so the activity's
     * tagging, back-stack and commitAllowingStateLoss rules apply.
     */
    protected  void addFragment(BaseFragment fragment, @IdRes int frameId) {
        AppUtils.checkNotNull(fragment);

        getHoldingActivity().addFragment(fragment, frameId);
    }

    protected  void replaceFragment(BaseFragment fragment,@IdRes int fragmentId) {
        AppUtils.checkNotNull(fragment);

        getHoldingActivity().replaceFragment(fragment, fragmentId);
    }

    /**
     * Finishes the whole host activity when its back stack holds one entry or fewer.
     */
    protected  void popFragment() {
        getHoldingActivity().popFragment();
    }

    protected  void removeFragment(BaseFragment fragment) {
        AppUtils.checkNotNull(fragment);

        getHoldingActivity().removeFragment(fragment);
    }

    protected  void hideFragment(BaseFragment fragment) {
        AppUtils.checkNotNull(fragment);

        getHoldingActivity().hideFragment(fragment);
    }

    protected  void showFragment(BaseFragment fragment) {
        AppUtils.checkNotNull(fragment);

        getHoldingActivity().showFragment(fragment);
    }
}
