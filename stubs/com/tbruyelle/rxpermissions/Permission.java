/*
 * Stand-in for RxPermissions' (RxJava 1 flavour) com.tbruyelle.rxpermissions.Permission, which the
 * registry does not serve. Written from its readers here (GalleryParentActivity,
 * VideoDownloadHelper): one runtime permission's outcome.
 */
package com.tbruyelle.rxpermissions;

public class Permission {

    /** The permission, e.g. android.Manifest.permission.WRITE_EXTERNAL_STORAGE. */
    public final String name;
    /** Whether the permission is granted. */
    public final boolean granted;
    /**
     * After a denial: true when the user may still be asked again, false when the user chose
     * "don't ask again" (only the app settings can grant it then).
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
