package com.cydelix.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name (e.g. 7.6.2410182.E), whose last part tells the environment.
 */
public class PackageUtils {

    public static String packageName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Never null: an unset or unreadable version name gives an empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
