/*
 * Reports whether a package is known to the device's package manager.
 */
package com.pridatra.pokerhelper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageChecker {

    /**
     * GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept, so true need not
     * mean the app is runnable. Any exception, including a name not found, gives false.
     */
    public static boolean isPackageInstalled(Context context,String packageName) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (ai != null) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }
}
