/*
 * Runs log archiving and file deletion on a fresh thread per call and reports the outcome through
 * a callback invoked on that worker thread, so callers must switch threads themselves when needed.
 */
package com.example.qs_logger_plugin.utils

import java.io.File
import java.util.Date

object FileUtils {
    private const val TAG = "FileUtils"
    fun zipFile(path: String?, action: (String) -> Unit) {
        Thread {
            if (path == null) {
                action("")
                return@Thread
            }
            val zipFilePath =
                path + File.separator + "temp"
            val zipFilePathFile = File(zipFilePath)
            if (!zipFilePathFile.exists()) {
                zipFilePathFile.mkdir()
            }
            // The archive goes into a temp subfolder of the given directory and is named with a
            // second-resolution timestamp pattern, so calls made in different seconds produce
            // distinct files.
            val zip_temp_path = zipFilePath + File.separator + DateUtil.getDateTime(
                "yyyy_MM_dd_HH_mm_ss", Date()
            ) + ".zip"
            val zipSuccess =
                ZipUtil.zipLogFiles(path, zip_temp_path, Int.MAX_VALUE.toLong())
            LogUtil.i(TAG, "sdk zipSuccess -->$zipSuccess")
            action(if (zipSuccess) zip_temp_path else "")
        }.start()
    }

    fun deleteFile(path: String?,action: (Boolean) -> Unit) {
        Thread{
            if (path == null) {
                action(false)
                return@Thread
            }
            path.let {
                val deleteFile = File(path)
                if (deleteFile.exists()){
                    // Reports File.delete's own result, which is false for example on a non-empty
                    // directory.
                    action(deleteFile.delete())
                }else{
                    action(false)
                }
            }
        }.start()
    }
}
