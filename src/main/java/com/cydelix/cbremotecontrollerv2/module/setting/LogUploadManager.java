/*
 * Packs the files of a log folder into zip archives in a sibling "temp" folder, and later lists
 * those archives for upload. zipLogFiles derives the temp folder, makes sure both folders exist
 * and empties the temp folder. It then compresses the log folder in one call and, if split parts
 * appear, wraps each part in its own zip. getUploadLogFiles derives the same temp folder from the
 * same input and only collects the .zip names found there, so it depends on an earlier successful
 * zipLogFiles. One shared instance comes from getInstance.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.util.Log;

import com.cydelix.cbremotecontrollerv2.module.setting.utils.ZipFile;
import com.cydelix.cbremotecontrollerv2.task.DateUtil;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.ShellUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * 将log压缩以便上传到服务器
 */
public class LogUploadManager {
    private final static String TAG = LogUploadManager.class.getCanonicalName();
    /**
     * Each zipLogFiles call sets these to the name and full path of the newest archive; being
     * static, they are shared by all callers.
     */
    private static String mZipLogFilePath;
    private static String mZipLogFileName;
    private static LogUploadManager sInstance;
    private static final String PREFIX = "QSAndroidControl";
    private static final String SUFFIX = "log";

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LogUploadManager getInstance() {
        if (sInstance == null) {
            sInstance = new LogUploadManager();
        }
        return sInstance;
    }


    /**
     * 压缩日志文件
     */
    public boolean zipLogFiles(String logFolder) {
        // The temp folder sits beside the log folder: for "/sdcard/app/log" it is
        // "/sdcard/app/temp/". A path with no separator makes lastIndexOf return -1 and substring
        // throw. A trailing separator, as in "/sdcard/app/log/", puts temp inside the log folder.
        final String LOG_CACHE_FOLDER = logFolder.substring(0, logFolder.lastIndexOf(File.separator)) + File.separator + "temp" + File.separator;
        File cachePath = new File(LOG_CACHE_FOLDER);
        // Create the directory for log zip file.
        if (!cachePath.exists() && !cachePath.isDirectory()) {
            CLogCatAdapter.e(TAG, "Not found this path : " + LOG_CACHE_FOLDER + ", try to create it.");
            boolean b = cachePath.mkdirs();
            if (!b) {
                CLogCatAdapter.e(TAG, "Failed to create :" + LOG_CACHE_FOLDER + ", did you have permission to write this location?");
                return false;
            }
        }
        // Check and create log folder.
        File logFolderPath = new File(logFolder);
        if (!logFolderPath.exists() && !logFolderPath.isDirectory()) {
            Log.e(TAG, "Not found this path : " + logFolder + ", try to create it.");
            boolean b = logFolderPath.mkdirs();
            if (!b) {
                CLogCatAdapter.e(TAG, "Failed to create :" + logFolder + ", did you have permission to write this location?");
                return false;
            }
        }

        mZipLogFileName = createZipFilePathName();
        mZipLogFilePath = LOG_CACHE_FOLDER + mZipLogFileName;
        CLogCatAdapter.v(TAG, "Create log zip file : " + mZipLogFilePath);

        // clear local temp files.
        clearTempZipFiles(LOG_CACHE_FOLDER);
        // The Java delete above only removes top-level .zip and .z0 files. This rm -rf is then
        // issued on everything else in the temp folder, before the new archive is written.
        ShellUtils.exeCommand("rm -rf " + LOG_CACHE_FOLDER + "*");

        try {
            ZipFile zipFile = new ZipFile(mZipLogFilePath);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionLevel(5); // 压缩级别
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); // 压缩方式
            // Passes true and a size of 1024*1024*18 = 18,874,368 bytes. If the output comes out
            // as parts whose names contain ".z0", the next step handles them.
            zipFile.createZipFileFromFolder(logFolder, parameters, true, 1024L * 1024L * 18);
            // If need, try to compress again to reduce log zip file size.
            renameSplitZipFiles(LOG_CACHE_FOLDER);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 创建需要进行压缩的日志文件名称，由当前时间构成
     *
     * @return 日志文件名称.
     */
    private String createZipFilePathName() {
        StringBuilder logName = new StringBuilder();
        logName.append(PREFIX).append("_");
        // The name is built as QSAndroidControl_<date>_log.zip, where the date text comes from
        // DateUtil.formatDate with style 1.
        logName.append(DateUtil.formatDate(new Date(), 1)).append("_");
        logName.append(SUFFIX).append(".zip");
        return logName.toString();
    }

    /**
     * Delete the local temp track files.
     */
    private void clearTempZipFiles(String cacheFolder) {
        ArrayList<String> filePaths = new ArrayList<>();
        File cacheFile = new File(cacheFolder);
        File[] files = cacheFile.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only top-level files whose names contain ".zip" or ".z0" are removed; subfolders
                // are kept, and delete results are not checked.
                if (!f.isDirectory() && (f.getName().contains(".z0") ||
                        f.getName().contains(".zip"))) {
                    filePaths.add(f.getAbsolutePath());
                }
            }
        }
        for (int i = 0; i < filePaths.size(); i++) {
            Log.d(TAG, "delete useless file: " + filePaths.get(i));
            File file = new File(filePaths.get(i));
            file.delete();
        }
    }


    /**
     * If the splitted compression file found, do compress more.
     */
    private void renameSplitZipFiles(String cacheFolder) {
        ArrayList<String> filePaths = new ArrayList<>();

        File cacheFile = new File(cacheFolder);
        File[] files = cacheFile.listFiles();

        boolean foundSplitted = false;
        if (files != null) {
            for (File f : files) {
                // One file containing ".z0" is enough to treat the whole folder as a split set.
                if (!f.isDirectory() && f.getName().contains(".z0")) {
                    foundSplitted = true;
                    break;
                }
            }
        }

        // If the splitted compress files not found.
        if (!foundSplitted) {
            return;
        }

        Log.d(TAG, "Found splitted compress file, do compress more...");
        // files was listed before any new archive existed, so the freshly written name.zip files
        // are not visited again. For a set like X.z01 and X.zip, this writes X.z01.zip and
        // X.zip.zip.
        for (File f : files) {
            if (!f.isDirectory() && (f.getName().contains(".z0") || f.getName().contains(".zip"))) {
                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(f.getAbsolutePath() + ".zip");
                    ZipParameters parameters = new ZipParameters();
                    parameters.setCompressionLevel(5); // 压缩级别
                    parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); // 压缩方式
                    zipFile.addFile(f.getAbsoluteFile(), parameters);
                } catch (ZipException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "Compress done: " + f.getAbsolutePath());
                // The original is queued for deletion after the try block, so it is removed even
                // if wrapping it threw a ZipException.
                filePaths.add(f.getAbsolutePath());
            }
        }
        for (int i = 0; i < filePaths.size(); i++) {
            Log.d(TAG, "Remove original compress file : " + filePaths.get(i));
            File file = new File(filePaths.get(i));
            file.delete();
        }
    }


    /**
     * 得到上传的日志压缩文件,仅做查找操作,不做压缩操作
     */
    public ArrayList<String> getUploadLogFiles(String logFolder) {
        final String LOG_CACHE_FOLDER = logFolder.substring(0, logFolder.lastIndexOf(File.separator)) + File.separator + "temp" + File.separator;
        ArrayList<String> filePaths = new ArrayList<>();

        File cacheFile = new File(LOG_CACHE_FOLDER);

        // A missing temp folder yields an empty list, not null.
        if (!cacheFile.exists() || !cacheFile.isDirectory()) {
            Log.e(TAG, "-----Invalid zip files folder : " + logFolder);
            return filePaths;
        }

        File[] files = cacheFile.listFiles();
        for (File f : files) {
            // contains(".zip") also matches wrapped names like X.z01.zip and X.zip.zip, so both
            // plain and wrapped archives are returned.
            if (!f.isDirectory() && f.getName().contains(".zip")) {
                filePaths.add(f.getAbsolutePath());
            }
        }

        CLogCatAdapter.i(TAG, "====== uploadAllZipFiles, number = " + filePaths.size());
        return filePaths;
    }

}
