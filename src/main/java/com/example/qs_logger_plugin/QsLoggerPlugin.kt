/*
 * Bridges the Flutter channel "qs_logger_plugin" to native logging and log-file handling by
 * matching incoming method names against the shared name constants and forwarding to LogUtil or
 * FileUtils. Engine attachment must come first, since it creates the channel and stores the
 * context that later calls read. Zip and delete run on background threads and reply through the
 * main looper.
 */
package com.example.qs_logger_plugin

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.example.qs_logger_plugin.base.deleteFile
import com.example.qs_logger_plugin.base.getLogPath
import com.example.qs_logger_plugin.base.initLogService
import com.example.qs_logger_plugin.base.log
import com.example.qs_logger_plugin.base.zipFile
import com.example.qs_logger_plugin.utils.FileUtils
import com.example.qs_logger_plugin.utils.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** QsLoggerPlugin */
class QsLoggerPlugin : FlutterPlugin, MethodCallHandler {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Application context saved at attach time; initLogService and getLogPath use it to resolve
     * the app's files directory.
     */
    private lateinit var context: Context

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "qs_logger_plugin")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method){

            initLogService ->{
                // Creates the log directory under the files dir if missing, then installs XLog's
                // console and file printers over it.
                LogUtil.init(LogUtil.getLogDirPath(context))
                result.success(null)
            }

            zipFile -> {
                val arguments = call.arguments
                if (arguments is Map<*, *>) {
                    val path = arguments["path"] as? String ?: ""
                    FileUtils.zipFile(path){
                        // FileUtils calls back on its own worker thread, so the reply is posted to
                        // the main looper, the platform thread Flutter channel results expect; the
                        // value is the zip path, or an empty string on failure.
                        Handler(Looper.getMainLooper()).post {
                            result.success(it)
                        }
                    }
                }
            }
            getLogPath ->{
                result.success(LogUtil.getLogDirPath(context))
            }
            log -> {
                val arguments = call.arguments
                if (arguments is Map<*, *>) {
                    var level = arguments["level"] as? Int ?: 2
                    // Flutter-side levels are shifted by two onto Android priorities: 1 becomes 3
                    // (DEBUG), the default 2 becomes 4 (INFO), and 0 becomes 2 (VERBOSE), which
                    // LogUtil drops as below its threshold of 3.
                    level += 2
                    val tag = arguments["tag"] as? String ?: "default_tag"
                    val content = arguments["content"] as? String ?: ""
                    LogUtil.log(tag, null, level, content)
                }
                // Replies even when the arguments are not a map, so the Dart call still completes.
                result.success(null)
            }
            "getPlatformVersion" ->{
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            deleteFile ->{
                val arguments = call.arguments
                if (arguments is Map<*, *>) {
                    val path = arguments["path"] as? String ?: ""
                    FileUtils.deleteFile(path){
                        Handler(Looper.getMainLooper()).post {
                            result.success(it)
                        }
                    }
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops the engine from routing further calls to this instance.
        channel.setMethodCallHandler(null)
    }
}
