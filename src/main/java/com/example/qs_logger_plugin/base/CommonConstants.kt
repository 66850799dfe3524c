package com.example.qs_logger_plugin.base

/**
 * log
 */
const val log = "printLog"

/**
 * zipFile
 */
const val zipFile = "zipFile"

/**
 * initLogService
 */
const val initLogService = "initLogService"

/**
 *getLogPath
 */
const val getLogPath = "getLogPath"

/**
 *delete File
 */
const val deleteFile = "deleteFile"
