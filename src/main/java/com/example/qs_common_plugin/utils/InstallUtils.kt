/*
 * Builds a file path for an APK in the external storage Downloads directory, named with the
 * current Unix time in seconds.
 */
package com.example.qs_common_plugin.utils

import android.os.Environment
import java.io.File

/**
 * 安装相关 工具类
 */
object InstallUtils {
    fun getDownloadPath(): String{
        val builder = StringBuffer()
        builder.append(Environment.getExternalStorageDirectory())
            .append(File.separator)
            .append(Environment.DIRECTORY_DOWNLOADS)
            .append(File.separator)
            .append("Controller_${System.currentTimeMillis()/1000}.apk")
        return builder.toString()
    }
}
