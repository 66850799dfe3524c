/*
 * Saves a downloaded HTTP response body as a fixed-name APK in the app's external files directory,
 * overwriting any earlier copy. Bytes are streamed in 4 KB chunks with a progress line logged for
 * each chunk. Any IOException, whether during the copy or while closing, turns into a false
 * result.
 */
package com.cydelix.cbremotecontrollerv2.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {
    /**
     * 写入到本地
     *
     * @param context    上下文
     * @param body       请求下载的数据
     * @return true 表示下载成功
     */
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body) {
        try {
            File futureStudioIconFile = new File(context.getExternalFilesDir(null) + File.separator + "CBRemoteController.apk");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // OkHttp reports -1 when the length is unknown, so the progress log then shows "of
                // -1".
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // One log line is written for every chunk read.
                    Log.d("AboutFragment", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                // The finally block still runs; if a close there throws, that exception replaces
                // this return and the outer catch yields false.
                return true;
            } catch (IOException ignore) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException ignore) {
            // Reached when a close in the finally block fails.
            return false;
        }
    }
}
