/*
 * Declares three top-level string constants, compiled inline wherever they are referenced.
 */
package com.example.qs_fs_plugin.base

const val uploadLog = "uploadFile"

const val initFsService = "initFSService"

const val setFSServer = "setFSServer"
