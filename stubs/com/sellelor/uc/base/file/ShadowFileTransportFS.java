// Stand-in for libfiletransport, the native side of FileTransportFS (the maker's library, not here),
// registered as a Robolectric shadow in src/test/resources/robolectric.properties (Robolectric then
// also skips System.loadLibrary("filetransport")). fsInit starts the upload threads, fsUnInit stops
// them (fsUpload then answers error_code 1, as before fsInit). fsUpload sends the
// file to the file server that fileServer names (http://host:port/path) with the project's
// HttpFuncHelper, as the native library does through JNI: a POST of the file's bytes with
// ?fileName=NAME. It reports through FileTransportFS.fsUploadCallBack: status 0 with the percent sent
// after each block, then 1 with the server's answer as data, or 2 (the file can't be read), 3 (network
// error, or a status other than 200) or 5 (no such file).
package com.sellelor.uc.base.file;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

@Implements(FileTransportFS.class)
public class ShadowFileTransportFS {
  private static final int BLOCK = 8 * 1024;
  private static final AtomicLong taskIds = new AtomicLong();
  private static ExecutorService uploads;

  @Implementation
  protected static long fsInit(int siteId, int uploadThreadMaxCount, int downloadThreadMaxCount,
      String logDir) {
    uploads = Executors.newFixedThreadPool(Math.max(1, uploadThreadMaxCount), r -> {
      Thread thread = new Thread(r, "filetransport-upload");
      thread.setDaemon(true);
      return thread;
    });
    return 0;
  }

  /** Stops the upload threads: the transport is as before fsInit. */
  @Implementation
  protected static long fsUnInit() {
    if (uploads != null) {
      uploads.shutdown();
      uploads = null;
    }
    return 0;
  }

  /** error_code 1 before fsInit; else 0 and the task_id that the callbacks carry. */
  @Implementation
  protected static ContentValues fsUpload(String localPath, String fileServer, long fileSize,
      String fileKey, int sendType, int sendMode, int fileFlag) {
    ContentValues values = new ContentValues();
    if (uploads == null) {
      values.put("error_code", "1");
      return values;
    }
    long taskId = taskIds.incrementAndGet();
    values.put("error_code", "0");
    values.put("task_id", String.valueOf(taskId));
    // As the native workers do, the transfer starts after the caller has the task id and has
    // registered its callback.
    new Handler(Looper.getMainLooper()).post(
        () -> uploads.execute(() -> upload(taskId, localPath, fileServer, fileKey)));
    return values;
  }

  private static void upload(long taskId, String localPath, String fileServer, String fileKey) {
    File file = new File(localPath);
    if (!file.isFile()) {
      FileTransportFS.fsUploadCallBack(taskId, fileKey, localPath, 5, 0, "file not found", "");
      return;
    }
    URI server = URI.create(fileServer);
    HttpFuncHelper http = HttpFuncHelper.newInstance();
    http.init();
    http.connect(server.getScheme(), server.getHost(), server.getPort());
    String query = HttpFuncHelper.getRequestParamStr(
        Collections.singletonList(Pair.create("fileName", file.getName())));
    long size = file.length();
    int status = 3;
    String data = "";
    if (http.openRequest(server.getRawPath() + "?" + query, "POST", Arrays.asList(
        Pair.create("Content-Length", String.valueOf(size)),
        Pair.create("Content-Type", "application/octet-stream"))) == 0) {
      try (InputStream in = new FileInputStream(file)) {
        byte[] block = new byte[BLOCK];
        long sent = 0;
        int n;
        boolean written = true;
        while (written && (n = in.read(block)) > 0) {
          written = http.writeData(block, n) == 0;
          sent += n;
          if (written) {
            FileTransportFS.fsUploadCallBack(taskId, fileKey, localPath, 0,
                (int) (sent * 100 / size), "", "");
          }
        }
        http.closeRequest();
        if (written && "200".equals(http.getResponseHeader("Status-Code"))) {
          ByteArrayOutputStream answer = new ByteArrayOutputStream();
          while ((n = http.readData(block, block.length)) > 0) {
            answer.write(block, 0, n);
          }
          status = n == 0 ? 1 : 3;
          data = status == 1 ? new String(answer.toByteArray(), StandardCharsets.UTF_8) : "";
        }
      } catch (IOException e) {
        status = 2;
      }
    }
    http.disconnect();
    http.unInit();
    FileTransportFS.fsUploadCallBack(taskId, fileKey, localPath, status, status == 1 ? 100 : 0,
        status == 1 ? "" : "upload failed", data);
  }
}
