/*
 * Packs the files directly inside a log directory into one zip archive, newest first, and deletes
 * anything last modified more than seven days ago. Entries stop being added once the archive on
 * disk reaches the size cap. The method returns false only when an exception is caught.
 */
package com.example.qs_logger_plugin.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    private static final int BUFFER = 2*1024;

    public static boolean zipLogFiles(String path, String zipPath, long zipMax) {
        try {
            FileOutputStream stream = new FileOutputStream(zipPath);
            File finalZipFile = new File(zipPath);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(stream));
            final Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            //发送7天日志，更早的日志文件会被删除
            c.set(Calendar.DATE, (c.get(Calendar.DATE) - 7));
            long oldTime = c.getTime().getTime();
            File directory = new File(path);
            File[] files = directory.listFiles();
            // A missing or unlistable directory counts as success with nothing added.
            if (files == null) return true;
            //排序，最后修改时间以降序排列
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File oldFile, File newFile) {
                    // A larger lastModified sorts first. Because the size cap below stops the
                    // loop, newer files are the ones kept when space runs out.
                    if ((oldFile.lastModified() - newFile.lastModified()) == 0) return 0;
                    else if ((oldFile.lastModified() - newFile.lastModified()) > 0) return -1;
                    return 1;
                }
            });
            byte[] buffer = new byte[BUFFER];
            for (File fileInfo : files) {
                // The age check comes before the directory check, so old subdirectories are also
                // passed to delete.
                if (fileInfo.lastModified() < oldTime) {
                    fileInfo.delete();
                    continue;
                }

                if (fileInfo.isDirectory()) {
                    continue;
                }

                Log.d("tangphone", "zip adding: " + fileInfo.getName());

                FileInputStream fi = new FileInputStream(fileInfo);
                BufferedInputStream input = new BufferedInputStream(fi, BUFFER);
                out.putNextEntry(new ZipEntry(fileInfo.getName()));
                int count;
                while ((count = input.read(buffer, 0, BUFFER)) != -1) {
                    out.write(buffer, 0, count);
                }
// 关闭输入流
                input.close();
                out.flush();
                // The size is checked only after a whole entry is written, so the archive can pass
                // zipMax by up to one file. The flush comes first so buffered bytes reach the file
                // before its length is read.
                if (finalZipFile.length() >= zipMax)
                    break;

            }
// 关闭ZipOutputStream
            out.close();
            LogUtil.i("Tangphone", "zip file size:" + finalZipFile.length());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
