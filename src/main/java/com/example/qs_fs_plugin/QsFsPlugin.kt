/*
 * Flutter plugin that forwards file-server calls from Dart to UploadUtil: setting the server URL,
 * initialising with a path, and uploading a file. Method calls arrive on one channel, and upload
 * progress goes back on a separate event channel through eventSink, which is set only while Dart
 * is listening. The upload's completion and progress callbacks are posted to the main looper
 * before they touch result or eventSink.
 */
package com.example.qs_fs_plugin

import android.os.Build
import android.os.Handler
import android.os.Looper

import com.example.qs_fs_plugin.utils.UploadUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class QsFsPlugin: FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler {

  private lateinit var channel : MethodChannel
  private lateinit var eventChannel: EventChannel

  var eventSink: EventChannel.EventSink? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "qs_fs_plugin")
    channel.setMethodCallHandler(this)
    eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "qs_fs_plugin_event")
    eventChannel.setStreamHandler(this)
  }

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    this.eventSink = events
  }

  override fun onCancel(arguments: Any?) {
    this.eventSink = null

  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "setFSServer" -> {
        // Arguments that are not a map are answered with null and nothing is configured; a missing
        // url becomes an empty string.
        val arg = call.arguments as? Map<*, *> ?: return result.success(null)
        val url = arg["url"] as? String
        UploadUtil.setFsServer(url ?: "")
        result.success(null)
      }
      "initFSService" -> {
        val arg = call.arguments as? Map<*, *> ?: return result.success(null)
        val path = arg["path"] as? String
        UploadUtil.initFs(path ?: "")
        result.success(null)
      }
      "uploadFile" -> {
        val arg = call.arguments
        if (arg != null) {
          if (arg is Map<*, *>) {
            val path = arg["path"] as? String
            UploadUtil.uploadFS(
              path ?: "",
              { data -> Handler(Looper.getMainLooper()).post { result.success(data) } },
              { value ->
                Handler(Looper.getMainLooper()).post {
                  val mData: MutableMap<String, Any> = LinkedHashMap()
                  // Progress is divided by 100, so a callback value of 50 is sent as 0.5.
                  val value = value.toFloat() / 100
                  mData["action"] = "uploadEvent"
                  mData["data"] = mapOf("progress" to value)
                  // Progress events are dropped while no Dart listener is attached.
                  eventSink?.success(mData)
                }
              })
          } else {
            // The codes tell apart arguments that are not a map (-102) from null arguments (-103);
            // both replies carry an empty downloadPath.
            result.success(mapOf("code" to -102, "downloadPath" to ""))
          }
        } else {
          result.success(mapOf("code" to -103, "downloadPath" to ""))
        }
      }
      "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
      else -> result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Clearing both handlers stops calls and event subscriptions from reaching this instance after
    // it is detached.
    channel.setMethodCallHandler(null)
    eventChannel.setStreamHandler(null)
  }
}
