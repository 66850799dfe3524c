/*
 * Reads the host app's versionName from PackageManager, returning "unknown" when its own package
 * cannot be found.
 */
package com.example.qs_bugly_plugin.utils

import android.content.Context
import android.content.pm.PackageManager

object VersionUtils {

    fun getAppVersion(context: Context): String {
        val packageManager = context.packageManager
        return try {
            // Flags 0 requests only basic package info.
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }
}
