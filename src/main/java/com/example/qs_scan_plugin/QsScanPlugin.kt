/*
 * Connects a Flutter method channel named "qs_scan_plugin" to native Android code. It answers a
 * platform version query, opens the scan screen and asks for camera permission. The engine
 * callbacks install and remove the channel handler. The activity callbacks keep the current
 * activity, which the scan and permission calls both need. Each call gets its own Result, which
 * the scan screen's listener or the permission request answers.
 */
package com.example.qs_scan_plugin

import android.Manifest
import android.app.Activity
import androidx.annotation.NonNull
import com.example.qs_scan_plugin.ui.ScanBoxActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import com.sellelor.zbar_lib.log.LogUtil

class QsScanPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
  // The MethodChannel that handles the communication between Flutter and native Android
  //
  // This local reference serves to register the plugin with the Flutter Engine and unregister it
  // when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  /**
   * Held only while an activity is attached, the new one after a configuration change; null
   * otherwise.
   */
  private var activity :Activity? = null

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The channel name has to match the one the Dart side uses, or its calls are never delivered
    // here.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "qs_scan_plugin")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
      when (call.method) {
          "getPlatformVersion" -> result.success("Android ${android.os.Build.VERSION.RELEASE}")
          "getQrCode" -> {
              // With no attached activity, nothing is started and no reply is sent for this call.
              activity?.let {
                  // The anonymous listener captures this call's Result. A scanned string is
                  // returned unchanged, and tapping the manual-input link returns the fixed text
                  // "InputBoxIdAction", so Dart can tell the two outcomes apart.
                  ScanBoxActivity.start(it, object : ScanBoxActivity.ScanResultListener{
                      override fun onResult(scanResult: String) {
                          LogUtil.i("QsScanPlugin", "result : $scanResult")
                              result.success(scanResult)
                      }

                      override fun onJump() {
                          result.success("InputBoxIdAction")
                      }

                  })
              }
          }
          "canOpenCameraAuthority"->{
              // Replies false when no activity is attached. Otherwise the permission request emits
              // true or false once the user answers, and that value is sent back. The null
              // comparison only decides whether the fallback false is sent as well.
              if (activity ==null||RxPermissions(activity!!).request(Manifest.permission.CAMERA).subscribe {
                      result.success(it)
                  } == null) {
                  result.success(false)

              }
          }
          else -> result.notImplemented()
      }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    // Clearing the handler stops the channel from delivering calls to this instance after the
    // engine goes away.
    channel.setMethodCallHandler(null)
  }

  override fun onDetachedFromActivity() {
    activity = null;
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivityForConfigChanges() {
    // Cleared during a configuration change so that no call uses the activity being torn down;
    // onReattachedToActivityForConfigChanges stores the new one.
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
  }
}
