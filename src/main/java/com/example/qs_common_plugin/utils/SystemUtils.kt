/*
 * Reads the app's own package metadata and device build fields, passes device id lookup to
 * DeviceUtil, opens URLs and ends the process. The version, version code, name and package getters
 * each ask PackageManager about this app's package. If that lookup throws NameNotFoundException,
 * they fall back to a default value.
 */
package com.example.qs_common_plugin.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/*
 * 系统信息
 */

object SystemUtils {

    /*
    * 获取App版本
    * @param   context  上下文
    * @return  版本名称
    */
    fun getAppVersion(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        var version = "unknown"
        try {
            // Flags 0 asks only for the basic package info; a NameNotFoundException leaves the
            // result as "unknown".
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return version
    }

    /*
    * 获取app版本号 即：versionCode
    */
    fun getAppVersionCode(context: Context): Int {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        var versionCode = 0
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // On lookup failure the method returns 0.
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionCode
    }

    /*
    * 获取App名称
    * @param   context  上下文
    * @return  应用名称
    */
    fun getAppName(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        var name = "unknown"
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // A labelRes of 0 means the label is not a string resource, so name stays "unknown"
            // instead of calling getString with an invalid id.
            if (packageInfo.applicationInfo.labelRes != 0) {
                name = context.getString(packageInfo.applicationInfo.labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return name
    }

    /*
    * 获取包名
    * @param   context  上下文
    * @return  应用包名
    */
    fun getPackageName(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        var name = "unknown"
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            name = packageInfo.packageName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return name
    }

    /**
     * 获取手机品牌信息
     */
    fun getBrandInfo(): String {
        return Build.BRAND
    }

    /**
     * 获取手机系统SDK版本
     */
    fun getSystemVersion(): String {
        // Joins the model and the API level with a space; model X on API 33 gives "X 33".
        return "${android.os.Build.MODEL} ${android.os.Build.VERSION.SDK_INT}"
    }

    /**
     * 获取手机设备号
     */
    fun getDeviceId(context: Context): String {
        return DeviceUtil.getDeviceId(context)
    }


    /** 通过enternal调用其他Activity应用
     * @param  url 跳转链接
     */
    fun intentToUri(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.action = Intent.ACTION_VIEW
        // NEW_TASK allows starting the viewer from a context that is not an Activity. If nothing
        // handles the URI, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    //退出app
    fun exitApp() {
        // Ends the whole process at once with status 0, without finishing activities.
        System.exit(0);
    }
}
