package com.example.qs_fs_plugin.utils

import com.sellelor.uc.base.file.FileTransportFS
import com.sellelor.uc.base.file.FileTransportManager
import com.sellelor.uc.base.file.FsConfiguration
import java.io.File

/**
 * Uploads files to the file server through the file-transport library (FileTransportFS). The reply
 * is {code, downloadPath}: code 0 with the server's answer as downloadPath, or the transfer's failed
 * status (2 local error, 3 network error, 4 server file missing, 5 file missing, 11 queue full), or the
 * transport's refusal (1: not initialised).
 */
object UploadUtil {
  /**
   * Empty until setFsServer is called; each upload uses the value it holds at call time.
   */
  private var fsServer = ""

  fun setFsServer(url: String) {
    fsServer = url
  }

  /** The path is the library's log directory. */
  fun initFs(path: String) {
    FileTransportFS.initFSFT(FsConfiguration(path))
  }

  /** Progress comes as the percent (0..100) of each transfer callback while uploading. */
  fun uploadFS(path: String, onResult: (Map<String, Any>) -> Unit, onProgress: (Int) -> Unit) {
    // File.length() gives 0 for a missing file.
    val code = FileTransportManager.instance().fsUpload(path, fsServer, File(path).length().toInt(), "", 0) {
        taskId, _, _, status, percent, _, data ->
      when (status) {
        0 -> onProgress(percent)
        1 -> {
          // The task is removed at its end, on success or on failure, before onResult; progress
          // calls leave it in place.
          FileTransportManager.instance().removeFsUploadTask(taskId)
          // A null server answer is reported as "".
          onResult(mapOf("code" to 0, "downloadPath" to (data ?: "")))
        }
        else -> {
          FileTransportManager.instance().removeFsUploadTask(taskId)
          onResult(mapOf("code" to status, "downloadPath" to ""))
        }
      }
    }
    if (code != 0) {   // refused: no callback comes
      onResult(mapOf("code" to code, "downloadPath" to ""))
    }
  }
}
