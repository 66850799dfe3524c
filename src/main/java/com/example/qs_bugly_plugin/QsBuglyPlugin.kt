/*
 * Bridges the Flutter method channel "qs_bugly_plugin" to BuglyManager. Attaching registers this
 * object as the handler and keeps the application context, which only init uses. Each incoming
 * call is dispatched by method name, and detaching clears the handler. Every known method replies
 * with success, and init is the only one that can answer false.
 */
package com.example.qs_bugly_plugin

import android.content.Context
import android.os.Build
import android.util.Log

import com.example.qs_bugly_plugin.mgr.BuglyManager
import com.example.qs_bugly_plugin.utils.VersionUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class QsBuglyPlugin: FlutterPlugin, MethodCallHandler {
  private lateinit var channel: MethodChannel
  private lateinit var context: Context

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "qs_bugly_plugin")
    channel.setMethodCallHandler(this)
    context = flutterPluginBinding.applicationContext
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    Log.i("QsBuglyPlugin","receive method: ${call.method}")
    when(call.method) {
      "getPlatformVersion" -> {
        result.success("Android ${android.os.Build.VERSION.RELEASE}")
      }
      "init" -> {
        // A missing, non-map or non-string appId becomes an empty string.
        val buglyId = (call.arguments as? Map<*, *>)?.get("appId") as? String ?: ""
        // Debug mode is on only for the string "1"; "true" or a numeric 1 both give false.
        val isDebug = ((call.arguments as? Map<*, *>)?.get("debugModel") as? String ?: "0") == "1"
        // Without an appId nothing is initialized and the caller gets false.
        if(buglyId.isEmpty()) {
          result.success(false)
        } else {
          BuglyManager.initBugly(context, buglyId, VersionUtils.getAppVersion(context), isDebug)
          result.success(true);
        }
      }
      "uploadException" -> {
        val arguments = call.arguments
        // Non-map arguments skip the upload but still answer true, and missing fields are sent as
        // empty strings.
        if (arguments is Map<*, *>) {
          val error = arguments["error"] as? String ?: ""
          val stackTrace = arguments["stackTrace"] as? String ?: ""
          BuglyManager.uploadException(error, stackTrace)
        }
        result.success(true)
      }
      "setUserId" -> {
        val arguments = call.arguments
        if (arguments is Map<*, *>) {
          val userId = arguments["userId"] as? String ?: ""
          BuglyManager.setUserId(userId)
        }
        result.success(true)
      }
      else -> {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
