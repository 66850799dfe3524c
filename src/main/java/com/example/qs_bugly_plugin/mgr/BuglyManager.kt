/*
 * Wraps the CrashReport calls the plugin forwards: init sets up reporting, then sets the
 * development-device flag and the app version. Exceptions are posted with an empty extra map.
 */
package com.example.qs_bugly_plugin.mgr

import android.content.Context

import com.tencent.bugly.crashreport.CrashReport

object BuglyManager {

    /**
     * 初始化bugly
     */
    fun initBugly(context: Context, buglyId:String, version:String, idDebug:Boolean) {
        CrashReport.initCrashReport(context, buglyId, false)
        CrashReport.setIsDevelopmentDevice(context,idDebug)
        CrashReport.setAppVersion(context,version)
    }

    fun uploadException(error:String, stackTrace:String) {
        CrashReport.postException(5, "flutter-android", error, stackTrace, mapOf())
    }

    fun setUserId(userId: String) {
        // Empty IDs, which the plugin sends when userId is missing, are ignored.
        if (userId.isNotEmpty()) {
            CrashReport.setUserId(userId)
        }
    }
}
