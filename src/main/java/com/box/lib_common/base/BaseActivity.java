/*
 * Gives each activity of the app a shared base: an English locale, an entry in a static list of
 * live activities, an AwardViewModel, and an optional subscription to an Rx event bus. onCreate
 * subscribes to the bus only when the subclass's isSupportRxBus returns true. onDestroy
 * unsubscribes and removes the activity from the list, so the two calls stay paired. On Android
 * 8.0 (API 26) with a translucent or floating window theme, onCreate clears the declared
 * orientation through reflection and setRequestedOrientation ignores requests, because that
 * platform level rejects fixed orientations for such windows. The fragment helpers wrap
 * FragmentManager transactions that BaseFragment forwards to.
 */
package com.box.lib_common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.TaskHelper;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.LocaleUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.t0;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Scoped to this activity through ViewModelProviders, so it survives configuration changes; it
     * is passed to PushUtils.addPushCoins when a login award event arrives.
     */
    protected AwardViewModel awardViewModel;
    /**
     * Holds the current bus subscription; it is null until subscribeRxBus runs and is replaced on
     * each resubscribe.
     */
    private Subscription mRxBusSubscription;
    /**
     * Static and shared by all instances: each BaseActivity adds itself in onCreate and removes
     * itself in onDestroy, so the list holds the currently created activities in creation order.
     * It has no synchronization; the lifecycle callbacks that change it run on the main thread.
     */
    public static LinkedList<Activity> activityLinkedList = new LinkedList<Activity>();


    /**
     * On API 26 exactly, a translucent or floating activity that asks for a fixed orientation
     * makes the platform throw, so the request is dropped and only logged. Every other API level,
     * and any opaque window, passes straight through to super.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.i("BaseActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reaches the private Activity.mActivityInfo field by reflection and sets its
     * screenOrientation to SCREEN_ORIENTATION_UNSPECIFIED, so the orientation declared in the
     * manifest no longer trips the API 26 check. It logs and returns false if the field is missing
     * or inaccessible, which leaves the declared orientation in place.
     */
    private boolean fixOrientation() {
        try {
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) mActivityInfo.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return false;
        }
    }

    /**
     * Maps the display rotation constant to degrees; for example, Surface.ROTATION_90 gives 90. A
     * null activity and an unknown rotation both yield 0, the same as ROTATION_0, so a caller
     * can't tell these cases apart.
     */
    public static int getOrientation(Activity mActivity) {
        int orientation = 0;

        if (mActivity == null) {
            return orientation;
        }

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                orientation = 0;
                break;
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            default:
                break;
        }
        return orientation;
    }

    /**
     * Loads the hidden com.android.internal.R.styleable.Window attribute array, resolves it
     * against this activity's theme, and passes it to the hidden static
     * ActivityInfo.isTranslucentOrFloating. Any reflection failure is logged and gives false,
     * which lets the orientation calls proceed normally.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            @SuppressLint("PrivateApi")
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return isTranslucentOrFloating;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The reset runs before super.onCreate, because the base onCreate reads the activity info
        // that fixOrientation changes.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            Log.i("BaseActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // isSupportRxBus is called here, right after super.onCreate, so its answer must not depend
        // on fields a subclass sets later in its own onCreate.
        if (isSupportRxBus()) {
            subscribeRxBus();
        }

        awardViewModel = ViewModelProviders.of(this).get(AwardViewModel.class);

        t0.f(mContext);
        // The activity is added last, after setup succeeds; onDestroy removes it.
        activityLinkedList.add(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops bus events from reaching onRxEvent once the
        // activity is being torn down.
        unSubscribeRxBus();
        activityLinkedList.remove(this);
        super.onDestroy();

    }

    /**
     * Treats the toolbar Up button as Back and returns true to mark the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Drops any previous subscription first, so repeated calls, including the resubscribe from
     * onError, never leave two subscribers delivering the same event twice.
     */
    private void subscribeRxBus() {
        unSubscribeRxBus();
        // Receives only k0 events, delivered on AndroidSchedulers.mainThread(). On error it
        // subscribes again, so delivery keeps going for the activity's lifetime.
        mRxBusSubscription = i0.a()
                .a(k0.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<k0>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "rx bus error", e);
                        // resubscribe so the bus keeps delivering after an error
                        subscribeRxBus();
                    }

                    @Override
                    public void onNext(k0 event) {
                        onRxEvent(event);
                    }
        });
    }

    /**
     * Does nothing when there is no subscription or it is already unsubscribed, so onDestroy can
     * call it whether or not isSupportRxBus was true.
     */
    private void unSubscribeRxBus() {
        if (mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed()) {
            mRxBusSubscription.unsubscribe();
        }
    }

    /**
     * The base version acts only on the key "login_success_award2" and ignores every other key;
     * subclasses that override it must call super to keep this award handling. The payload is cast
     * to LoginStatus, its data is round-tripped through fastjson into a TaskConfig, and coins are
     * added only for a non-zero taskId, so a taskId of 0 does nothing.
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
                        PushUtils.addPushCoins(this, awardViewModel, config);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Wraps the base context with the "en" locale so every activity's resources resolve in English
     * whatever the device language; this must happen here, before resources are first loaded.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrap(newBase, "en"));
    }

    /**
     * Reads how many activities the top running task holds. When this activity is the only one, it
     * first routes to the main activity so that finishing doesn't leave the task empty; it
     * finishes in every case.
     */
    protected void backToMain() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
      int activityNum = activityManager.getRunningTasks(1).get(0).numActivities;
        if (activityNum == 1) {
            Routers.toMainActivitytask(this, true);
        }

        this.finish();
    }

    /**
     * Uses the fragment's simple class name as both its tag and its back-stack name, so two
     * fragments of the same class share a tag. commitAllowingStateLoss lets the commit run even
     * after state has been saved, and such a commit is not restored.
     */
    protected  void addFragment(Fragment fragment, @IdRes int frameId) {
        AppUtils.checkNotNull(fragment);

        getSupportFragmentManager().beginTransaction().add(frameId, fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Follows the same tagging and back-stack rule as addFragment, but replaces whatever currently
     * fills frameId.
     */
    protected  void replaceFragment(Fragment fragment, @IdRes  int frameId) {
        AppUtils.checkNotNull(fragment);

        getSupportFragmentManager().beginTransaction().replace(frameId, fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Pops only when more than one entry is on the back stack. For example, a count of 2 pops down
     * to 1, while a count of 1 or 0 finishes the activity instead of leaving the container empty.
     */
    protected void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Remove, hide and show are not added to the back stack, so Back does not undo them.
     */
    protected  void removeFragment(Fragment fragment) {
        AppUtils.checkNotNull(fragment);

        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    protected  void hideFragment(Fragment fragment) {
        AppUtils.checkNotNull(fragment);

        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    protected  void showFragment(Fragment fragment) {
        AppUtils.checkNotNull(fragment);

        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Uses the decor view's window token, so the keyboard hides without knowing which view has
     * focus. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
     */
    public void hidekeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns nothing; it opens the system app-details settings screen for this package, and
     * FLAG_ACTIVITY_NEW_TASK lets that screen start in its own task.
     */
    public void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The use-time task runs only when Constants.APP_PACKAGENAME equals this exact value.
        // Pause stops its clock and resume starts it again.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")) {
            TaskHelper.getInstance().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")) {
            TaskHelper.getInstance().resume();
        }
    }

    /**
     * Called once from onCreate after super.onCreate; returning true makes bus events reach
     * onRxEvent.
     */
    protected abstract boolean isSupportRxBus();
}
