/*
 * Connects a Flutter app to Android. Calls on the "qs_common_plugin" method channel are routed to
 * device info, settings screens, APK installation, runtime permission prompts and dialing, and
 * soft keyboard show/hide events are pushed back over the "qs_common_plugin_event" event channel.
 * onAttachedToEngine must run first, because it creates both channels and stores the application
 * context that later calls read. Work that opens screens or requests permissions goes through the
 * activity held between attach and detach, and those steps are skipped while it is null. Keyboard
 * events reach Dart only while onListen has stored a sink that onCancel has not yet cleared.
 */
package com.example.qs_common_plugin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import com.example.qs_common_plugin.utils.DialingUtils
import com.example.qs_common_plugin.utils.InstallUtils
import com.example.qs_common_plugin.utils.SoftKeyBoardListener
import com.example.qs_common_plugin.utils.SystemUtils
import com.example.qs_common_plugin.utils.sp.PreferenceManager
import com.tbruyelle.rxpermissions2.RxPermissions
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File

/** QsCommonPlugin */
class QsCommonPlugin : FlutterPlugin, MethodCallHandler, ActivityAware, EventChannel.StreamHandler {
    private lateinit var channel: MethodChannel

    private lateinit var eventChannel: EventChannel
    /**
     * Application context assigned in onAttachedToEngine; being lateinit, reading it before that
     * call throws.
     */
    lateinit  var  context: Context
    /**
     * Cleared on every detach, including configuration changes, and replaced on reattach, so each
     * use goes through a safe call.
     */
    private var activity: Activity? = null
    /**
     * Shared with the keyboard callbacks, which use a safe call, so events raised while nobody
     * listens are dropped.
     */
    var eventSink:EventChannel.EventSink? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "qs_common_plugin")
        channel.setMethodCallHandler(this)
        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "qs_common_plugin_event")
        eventChannel.setStreamHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {

        Log.i("QsCommonPlugin", "receive method: " + call.method)

        when (call.method) {
            "getPlatformVersion" ->
                result.success("Android " + Build.VERSION.RELEASE)
            "isSimulator" -> { result.success(false) }
            "checkInstallPermission" -> {
                // canRequestPackageInstalls exists only from API 26 (O), so older releases are
                // reported as able to install.
                val canInstall = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    true
                } else {
                    // Without an attached activity the answer is false, not an error.
                    activity?.packageManager?.canRequestPackageInstalls() ?: false
                }
                result.success(canInstall)
            }
            "launchUrl" -> {
                // Any argument that is not a map, or a url that is not a string, yields null and a
                // false reply.
                val url = (call.arguments as? Map<*, *>)?.get("url") as? String
                url?.let {
                    SystemUtils.intentToUri(this.context, it)
                }
                // True means only that a url was present, not that opening it succeeded.
                result.success(url != null)
            }
            "jumpToSetInstallPermission" -> {
                // The reply is sent before the screen opens, and it is true even below O, where
                // nothing is launched.
                result.success(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity?.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES),
                        1
                    )
                }
            }
            "netSetting" -> {
                result.success(true)
                activity?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            "jumpToSystemSetting"-> {
                val action = (call.arguments as? Map<*, *>)?.get("action") as? String
                // Only "time" and "network" open a screen; any other string replies false.
                action?.let {
                    when (it) {
                        "time" -> {
                            result.success(true)
                            activity?.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                        }
                        "network" -> {
                            result.success(true)
                            activity?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        }
                        else -> {
                            result.success(false)
                        }
                    }
                }
            }
            "getAppinfo" -> {
                // Initialized with the context before the env value is read on the last field.
                PreferenceManager.init(context)
                val appInfo = mutableMapOf<String, Any?>()
                appInfo["appVersion"] =  SystemUtils.getAppVersion(context)
                // The version code is turned into a string, so buildNum reaches Dart as a string.
                appInfo["buildNum"] = SystemUtils.getAppVersionCode(context).toString()
                appInfo["brandInfo"] = SystemUtils.getBrandInfo()
                appInfo["platformVersion"] = SystemUtils.getSystemVersion()
                appInfo["appName"] = SystemUtils.getAppName(context)
                appInfo["bundleIdentifier"] = SystemUtils.getPackageName(context)
                appInfo["deviceId"] = SystemUtils.getDeviceId(context)
                appInfo["env"] = PreferenceManager.getString("env")
                result.success(appInfo)
                Log.i("QsCommonPlugin", "appInfo: $appInfo")
            }
            "exitApp" -> {
                SystemUtils.exitApp()
            }

            "moveToBack" -> {
                result.success(true)
                // With nonRoot false, the task moves back only if this activity is the root of its
                // task.
                activity?.moveTaskToBack(false)
            }
            "installApk" -> {
                val apkPath = (call.arguments as? Map<*, *>)?.get("path") as? String
                // A missing or empty path falls through to the elvis branch and replies false.
                apkPath?.takeIf { it.isNotEmpty() }?.let {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // NEW_TASK is set so the installer starts as its own task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    val apkFile = File(it)
                    val apkUri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From N, passing file URIs to other apps throws
                            // FileUriExposedException, so a content URI is built. Its authority,
                            // packageName plus ".common.plugin", must match a registered
                            // FileProvider. The read grant lets the installer open the file.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.common.plugin",
                                apkFile
                            )
                        } else {
                            Uri.fromFile(apkFile)
                        }
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                    (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        activity?.startActivity(intent)
                    } else {                                  //8.0（O）安装适配
                        // If this app may not install packages yet, the unknown sources settings
                        // screen opens instead, and the APK is not installed by this call.
                        if (activity?.packageManager?.canRequestPackageInstalls() == true) {
                            activity?.startActivity(intent)
                        } else {
                            activity?.startActivityForResult(
                                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES),
                                1
                            )
                        }
                    })
                    // The reply is true whenever an activity exists, even when only the settings
                    // screen was shown.
                    result.success(activity != null)
                } ?: run {
                    result.success(false)
                }
            }
            "getDownloadPath" -> {
                // RxPermissions emits true only when both storage permissions are granted. A
                // denial replies with an empty string instead of a path.
                activity?.let { act ->
                    RxPermissions(act)
                        .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe { granted ->
                            if (granted) {
                                result.success(InstallUtils.getDownloadPath())
                            } else {
                                result.success("")
                            }
                        }
                }
            }
            "dialing" -> {
                (call.arguments as? Map<*, *>)?.let { arg ->
                    activity?.let { act ->
                        RxPermissions(act)
                            .request(
                                Manifest.permission.CALL_PHONE
                            )
                            .subscribe { granted ->
                                if (granted) {
                                    // A missing or non-string phone argument is passed on as an
                                    // empty string.
                                    DialingUtils.dialing(context, arg["phone"] as? String ?: "")
                                    result.success(true)
                                } else {
                                    result.success(false)
                                }
                            }
                    } ?: run {
                        // No attached activity means no permission prompt, so false is returned at
                        // once.
                        result.success(false)
                    }
                } ?: run {
                    result.success(false)
                }
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Detaching the handlers stops the engine from routing further calls or listen requests to
        // this instance.
        channel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // Registered again on every attach, including reattach after a configuration change, so
        // the listener follows the current activity.
        SoftKeyBoardListener.setListener(
            activity,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    val eventData: MutableMap<String, Any?> = mutableMapOf()
                    eventData["action"] = "keyboardEvent"
                    // The height is sent as a float, so a raw 800 arrives as 800.0.
                    eventData["data"] = mapOf("keyBoardState" to 1, "height" to height.toFloat())
                    // EventSink methods must run on the platform main thread, so sending is posted
                    // to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        eventSink?.success(eventData)
                    }
                }

                override fun keyBoardHide(height: Int) {
                    val eventData: MutableMap<String, Any?> = mutableMapOf()
                    eventData["action"] = "keyboardEvent"
                    // Hide always reports height 0, whatever height the listener passed in.
                    eventData["data"] = mapOf("keyBoardState" to 0, "height" to 0f)
                    Handler(Looper.getMainLooper()).post {
                        eventSink?.success(eventData)
                    }
                }
            })
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // A configuration change is treated like a full detach and drops the activity reference.
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Reattaching runs the full attach path, which stores the new activity and registers the
        // keyboard listener on it.
        onAttachedToActivity(binding)
    }


}
