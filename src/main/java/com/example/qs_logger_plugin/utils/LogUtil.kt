/*
 * Wraps XLog so tagged messages reach both logcat and rolling files under the app's files
 * directory. init must be given a directory, usually from getLogDirPath, to install the printers;
 * the public level helpers and log() then funnel into one private log that brackets the tag,
 * prefixes the message and dispatches by Android priority to XLog. Filtering happens here against
 * LOG_LEVEL, since XLog itself is configured to accept all levels.
 */
package com.example.qs_logger_plugin.utils

import android.content.Context
import android.util.Log
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import java.io.File
import java.text.SimpleDateFormat

object LogUtil {
    /**
     * Minimum Android priority that gets printed: 3 is Log.DEBUG, so VERBOSE (2) never reaches
     * XLog.
     */
    private const val LOG_LEVEL = 3

    private const val PREFIX = " "


    /**
     * Seven days in milliseconds, 604,800,000; log files last modified longer ago than this are
     * removed by the clean strategy.
     */
    private var MAX_TIME = (7 * 24 * 3600 * 1000).toLong()

    /**
     * 50 MiB, 52,428,800 bytes, the size at which the file printer backs up the current log file.
     */
    private var MAX_FILE_SIZE = 50 * 1024 * 1024L

    private var LOG_PATH = "/log/base"

    private var LOG_NAME = "BoxControl"


    fun getLogDirPath(context: Context): String {
        // LOG_PATH starts with a slash, so this yields <filesDir>/log/base; mkdirs also creates
        // the missing log parent.
        val path = context.filesDir.absolutePath + LOG_PATH
        val logFileDir = File(path)
        if (!logFileDir.exists()) {
            logFileDir.mkdirs()
        }
        return logFileDir.absolutePath
    }

    fun init(logDirPath: String) {
        val config = LogConfiguration.Builder()
            .logLevel(LogLevel.ALL)
            .tag(LOG_NAME)
            .nt()
            .build()
        val consolePrinter = AndroidPrinter()
        val filePrinter: Printer = FilePrinter.Builder(logDirPath)
            .flattener(ClassicFlattener())
            .fileNameGenerator(CustomFileName())
            .backupStrategy(FileSizeBackupStrategy(MAX_FILE_SIZE))
            .cleanStrategy(FileLastModifiedCleanStrategy(MAX_TIME))
            .build()
        XLog.init(
            config,
            consolePrinter,
            filePrinter
        )
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, e: Throwable? = null) {
        // Each helper maps to a priority by offset from LOG_LEVEL: d 3, i 4, w 5, e 6.
        log(tag, e, LOG_LEVEL, message)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, message: String, e: Throwable? = null) {
        log(tag, e, LOG_LEVEL + 1, message)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, e: Throwable? = null) {
        log(tag, e, LOG_LEVEL + 2, message)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, e: Throwable? = null) {
        log(tag, e, LOG_LEVEL + 3, message)
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, message: String, e: Throwable? = null) {

    }


    fun log(tag: String, e: Throwable? = null, level: Int, message: String) {
        log(null, tag, e, level, message)
    }


    /**
     * @param t     tag
     * @param level level
     * @param m     method msg
     */
    private fun log(context: Context?, t: String, e: Throwable? = null, level: Int, m: String?) {
        var message = m
        var level = level
        // Example: tag net with message hi becomes [net] hi once the prefix space is added.
        val t = "[$t]"
        if (message == null) {
            message = ""
        }
        var messageFormat: String
        messageFormat = try {
            // The message itself is the format string with no arguments, so a sequence such as %d
            // throws; the catch logs the failure and falls back to the raw prefixed text.
            String.format(PREFIX + message)
        } catch (e: Exception) {
            e("exception:" + e.message)
            """$PREFIX$message"""
        }
        // An exception is appended by string concatenation, so only its toString is logged, not a
        // stack trace.
        when (level) {
            Log.VERBOSE -> if (level >= LOG_LEVEL) {
                if (e == null) v(t + messageFormat) else v(t + messageFormat + e)
            }
            Log.DEBUG -> if (level >= LOG_LEVEL) {
                if (e == null) d(t + messageFormat) else d(t + messageFormat + e)
            }
            Log.INFO -> if (level >= LOG_LEVEL) {
                if (e == null) i(t + messageFormat) else i(t + messageFormat + e)
            }
            Log.WARN -> if (level >= LOG_LEVEL) {
                if (e == null) e(t + messageFormat) else e(t + messageFormat + e)
            }
            Log.ERROR -> if (level >= LOG_LEVEL) {
                if (e == null) e(t + messageFormat) else e(t + messageFormat + e)
            }
            Log.ASSERT -> if (level >= LOG_LEVEL) {
                if (e == null) e(t + messageFormat) else e(t + messageFormat + e)
            }
            else -> {
            }
        }
    }

    class CustomFileName : FileNameGenerator {
        /**
         * Ignores the timestamp argument and names files from the current time with an hourly
         * pattern; since isFileNameChangeable returns true, XLog asks for the name again on
         * writes, so output moves to a new file each hour.
         */
        override fun generateFileName(logLevel: Int, timestamp: Long): String {
            return "Controller_" + DateUtil.getDate(
                System.currentTimeMillis() / 1000,
                SimpleDateFormat("yyyy-MM-dd-HH")
            )

        }

        override fun isFileNameChangeable(): Boolean {
            return true
        }
    }


    private fun v(msg: Any?) {
        XLog.v(msg)
    }

    private fun d(msg: Any?) {
        XLog.d(msg)
    }


    private fun i(msg: Any?) {
        XLog.i(msg)
    }


    private fun w(msg: Any?) {
        XLog.w(msg)
    }

    private fun e(msg: Any?) {
        XLog.e(msg)
    }


}
