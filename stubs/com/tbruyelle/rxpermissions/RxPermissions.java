/*
 * Stand-in for RxPermissions (RxJava 1 flavour) com.tbruyelle.rxpermissions.RxPermissions, which
 * the registry does not serve. Written from its callers here: new RxPermissions(activity),
 * request(String...) -> Observable<Boolean> and requestEach(String...) -> Observable<Permission>.
 * Permissions already granted are reported at once; the others are asked for through
 * Activity#requestPermissions from a headless fragment, and its result is emitted.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one value, true when every permission is granted (asking for the missing ones first),
     * then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .toList()
                .map(new Func1<List<Permission>, Boolean>() {
                    @Override
                    public Boolean call(List<Permission> results) {
                        for (Permission p : results) {
                            if (!p.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * Emits one Permission per requested name (asking for the missing ones first), then
     * completes. Subscribed on the main thread, where the permission dialog is started.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(final Subscriber<? super Permission> subscriber) {
                if (permissions == null || permissions.length == 0) {
                    subscriber.onError(new IllegalArgumentException("RxPermissions.requestEach needs at least one permission"));
                    return;
                }
                final List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (isGranted(name)) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Permission(name, true, false));
                        }
                    } else {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    subscriber.onCompleted();
                    return;
                }
                if (activity.isFinishing()) {
                    subscriber.onError(new IllegalStateException("activity is finishing, cannot ask for " + missing));
                    return;
                }
                PermissionsFragment fragment;
                try {
                    fragment = fragment();
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                    return;
                }
                fragment.ask(missing.toArray(new String[0]), new PermissionsFragment.Callback() {
                    @Override
                    public void onResult(String[] names, int[] grantResults) {
                        // An interrupted request comes back with empty arrays: every permission
                        // missing from the result counts as denied.
                        for (String name : missing) {
                            boolean granted = false;
                            for (int i = 0; i < names.length && i < grantResults.length; i++) {
                                if (name.equals(names[i])) {
                                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                                    break;
                                }
                            }
                            boolean rationale = !granted
                                    && activity.shouldShowRequestPermissionRationale(name);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(new Permission(name, granted, rationale));
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** Whether the permission is granted (always true below Android 6, where install grants). */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that owns the permission requests and receives their results. */
    public static class PermissionsFragment extends Fragment {

        interface Callback {
            void onResult(String[] permissions, int[] grantResults);
        }

        private final SparseArray<Callback> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void ask(String[] permissions, Callback callback) {
            int requestCode = nextRequestCode;
            // request codes of a fragment must fit in the lower 16 bits
            nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
            pending.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Callback callback = pending.get(requestCode);
            pending.remove(requestCode);
            if (callback != null) {
                callback.onResult(permissions, grantResults);
            }
        }
    }
}
