package com.example.qs_common_plugin.base

/*
 * 通用包 方法
 */

internal const val exitApp = "exitApp"//退出应用
/**
 * These strings are method names matched against incoming calls, so changing a value breaks
 * callers that still send the old name.
 */
internal const val launchUrl = "launchUrl"//打开网页
internal const val netSetting = "netSetting"//网络设置
internal const val dialing = "dialing"//拨打电话
/**
 * The value is "getAppinfo", not "appInfo"; callers must send that exact spelling.
 */
internal const val appInfo = "getAppinfo"//获取应用信息
internal const val isSimulator = "isSimulator"//是否模拟器
internal const val moveToBack = "moveToBack"//进入后台

internal const val getDownloadPath = "getDownloadPath"//获取下载路径
internal const val installApk = "installApk"//安装应用
internal const val checkInstallPermission = "checkInstallPermission"//检测安装权限
internal const val jumpToSetInstallPermission = "jumpToSetInstallPermission"//跳转安装权限设置
internal const val jumpToSystemSetting = "jumpToSystemSetting"//跳转系统设置
