package com.box.lib_common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

/**
 * Runtime permissions, asked through RxPermissions so the answer comes back to a listener.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void permissionCallBack(boolean granted);
    }

    public interface OnLocalResultListener {
        void onLocalResult(Location location);
    }

    /**
     * Asks for the permissions that are not granted yet; the listener hears true only when all of
     * them are granted. With nothing to ask it answers true at once.
     */
    public static void requestPermission(Activity activity, OnPermissionListener listener, String... permissions) {
        if (!lacksPermissions(activity, permissions)) {
            if (listener != null) {
                listener.permissionCallBack(true);
            }
            return;
        }
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (listener != null) {
                listener.permissionCallBack(Boolean.TRUE.equals(granted));
            }
        }, error -> {
            if (listener != null) {
                listener.permissionCallBack(false);
            }
        });
    }

    /**
     * Asks for the location permission, then hands the device's last known location to the
     * result listener (null when there is none). A refusal reaches only the permission listener.
     */
    public static void requestPermission(Activity activity, OnPermissionListener listener, OnLocalResultListener resultListener) {
        requestPermission(activity, granted -> {
            if (listener != null) {
                listener.permissionCallBack(granted);
            }
            if (granted && resultListener != null) {
                resultListener.onLocalResult(lastKnownLocation(activity));
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a pinned launcher shortcut of this app carries the name as its label (Android 8
     * and later; earlier launchers cannot be asked).
     */
    public static boolean isShortcutExists(Context context, String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || TextUtils.isEmpty(name)) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        List<ShortcutInfo> shortcuts = manager.getPinnedShortcuts();
        for (ShortcutInfo shortcut : shortcuts) {
            if (shortcut.getShortLabel() != null && name.contentEquals(shortcut.getShortLabel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest fix of the GPS and network providers, or null.
     */
    @SuppressLint("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
