/*
 * Packs a log folder into zip archives inside a sibling temp folder and lists those archives for
 * upload. zipLogFiles makes sure both folders exist and empties the temp folder. It then zips the
 * log folder, split into 18 MB volumes, and wraps each volume in its own zip when splitting
 * occurred. getUploadLogFiles collects every .zip in that same temp folder, so it should follow
 * zipLogFiles. The archive name and path are held in static fields that every call overwrites.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.util.Log;

import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.utils.ZipFile;
import com.cydelix.cbremotecontrollerv2.sdk.impl.task.DateUtil;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.ShellUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class LogUploadManager {

    private static final String TAG = LogUploadManager.class.getName();

    /**
     * These are static and are set on each zipLogFiles call, so the values from the latest call
     * are shared by all users of the class.
     */
    private static String mZipLogFilePath;
    private static String mZipLogFileName;

    private static final String SUFFIX = "log";
    private static final String PREFIX = "QSAndroidControl";

    private static LogUploadManager sInstance = null;

    /**
     * The method is synchronized, so concurrent first calls cannot create two instances. Only the
     * creation is guarded, not the zip work.
     */
    public static synchronized LogUploadManager getInstance() {
        if (sInstance == null) {
            sInstance = new LogUploadManager();
        }
        return sInstance;
    }



    public boolean zipLogFiles(String logFilePath) {

        // The temp folder sits beside the log folder. For /sdcard/app/logs, index is 11 and the
        // result is /sdcard/app/temp/. With a trailing separator, /sdcard/app/logs/ gives
        // /sdcard/app/logs/temp/. A path with no separator gives index -1, and substring throws.
        int index = logFilePath.lastIndexOf(File.separator);

        String zipLogFolderPath = logFilePath.substring(0, index) + File.separator + "temp" + File.separator;

        File f = new File(zipLogFolderPath);

        // Returns false, before any archive is touched, when the temp folder is missing and cannot
        // be created.
        if (f.exists() || f.isDirectory()) {
        } else {
            CLogCatAdapter.e(TAG, "Not found this path : " + zipLogFolderPath + ", try to create it.");
            boolean bb = f.mkdirs();
            if (bb) {
            } else {
                CLogCatAdapter.e(TAG, "Failed to create :" + zipLogFolderPath + ", did you have permission to write this location?");
                return false;
            }
        }

        File dir = new File(logFilePath);
        // A missing log folder is created empty before zipping. If creation fails, the method
        // returns false.
        if (dir.exists() || dir.isDirectory()) {
        } else {
            Log.e(TAG, "Not found this path : " + logFilePath + ", try to create it.");
            boolean bb = dir.mkdirs();
            if (bb) {
            } else {
                CLogCatAdapter.e(TAG, "Failed to create :" + logFilePath + ", did you have permission to write this location?");
                return false;
            }
        }

        // The name has the form QSAndroidControl_<date text from DateUtil>_log.zip.
        mZipLogFileName = createZipFilePathName();

        mZipLogFilePath = zipLogFolderPath + mZipLogFileName;

        CLogCatAdapter.v(TAG, "Create log zip file : " + mZipLogFilePath);


        // Old .zip and .z0 files are deleted first. The shell rm then empties the whole temp
        // folder, including subfolders, so only this run's archives are left for
        // getUploadLogFiles.
        clearTempZipFiles(zipLogFolderPath);

        String cmd = "rm -rf " + zipLogFolderPath + "*";

        ShellUtils.exeCommand(cmd);


        try {
            ZipFile zipFile_myWay = new ZipFile(mZipLogFilePath);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionLevel(5);
            parameters.setCompressionMethod(net.lingala.zip4j.util.Zip4jConstants.COMP_DEFLATE);


            // split archive into 18 MB volumes
            zipFile_myWay.createZipFileFromFolder(logFilePath, parameters, true, 1024 * 1024 * 18);


            // This runs after zipping, so it sees the volumes just written. It changes files only
            // if some name contains .z0.
            renameSplitZipFiles(zipLogFolderPath);
        } catch (ZipException e) {
            e.printStackTrace();
            // A zip failure returns false, but the static name and path fields already hold this
            // run's values.
            return false;
        }

        return true;
    }


    private String createZipFilePathName() {
        return PREFIX + "_" + DateUtil.formatDate(new Date(), 1) + "_" + SUFFIX + ".zip";
    }


    /**
     * Deletes the files in the folder whose names contain .z0 or .zip and skips directories. A
     * missing folder lists as null, and then nothing is deleted. Paths are gathered first and
     * deleted afterwards.
     */
    private void clearTempZipFiles(String tempZipFolderPath) {
        ArrayList<String> deleteFileList = new ArrayList<>();
        File[] files = new File(tempZipFolderPath).listFiles();

        String fileName = "";

        if(files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                } else {
                    fileName = file.getName();
                    if (fileName.contains(".z0") || fileName.contains(".zip")) {
                        deleteFileList.add(file.getAbsolutePath());
                    }
                }
            }
        }
        for (int i = 0; i < deleteFileList.size(); i++) {
            Log.d(TAG, "delete useless file: " + deleteFileList.get(i));
            File f = new File(deleteFileList.get(i));
            f.delete();
        }
    }


    /**
     * When any file name contains .z0, every .z0 and .zip file is zipped into a new file named
     * after it plus .zip (a.z01 becomes a.z01.zip), and the original is then deleted. When no such
     * file exists, the single archive stays as it is.
     */
    private void renameSplitZipFiles(String tempZipFolderPath) {
        ArrayList<String> deleteFileList = new ArrayList<>();
        File[] files = new File(tempZipFolderPath).listFiles();

        String fileName = "";

        boolean hasSplitFile = false;

        if(files != null){
            for(File file : files){
                if(file.isDirectory()){
                }else{
                    fileName = file.getName();
                    if(fileName.contains(".z0")){
                        hasSplitFile = true;
                        break;
                    }
                }
            }
        }

        if(hasSplitFile){
            Log.d(TAG, "Found splitted compress file, do compress more...");
            // The loop uses the listing taken before any wrapping, so the newly created .zip files
            // are not wrapped again.
            for(File file : files){
                if(file.isDirectory()){
                }else{
                    fileName = file.getName();
                    if(fileName.contains(".z0") || fileName.contains(".zip")){

                        try {
                            ZipFile zipFile_myWay = new ZipFile(file.getAbsolutePath() + ".zip");
                            ZipParameters parameters = new ZipParameters();
                            parameters.setCompressionLevel(5);
                            parameters.setCompressionMethod(net.lingala.zip4j.util.Zip4jConstants.COMP_DEFLATE);

                            zipFile_myWay.addFile(file.getAbsoluteFile(), parameters);


                        } catch (ZipException e) {
                            // On failure the exception is printed and the loop goes on. The source
                            // file is still queued for deletion.
                            e.printStackTrace();
                        }


                        Log.d(TAG, "Compress done: " + file.getAbsolutePath());
                        deleteFileList.add(file.getAbsolutePath());
                    }
                }
            }


            for (int i = 0; i < deleteFileList.size(); i++) {
                Log.d(TAG, "Remove original compress file : " + deleteFileList.get(i));
                File f = new File(deleteFileList.get(i));
                f.delete();
            }

        }


    }



    /**
     * Rebuilds the same sibling temp path as zipLogFiles and returns the absolute paths of
     * non-directory files whose names contain .zip. A temp folder that is absent or is not a
     * directory gives an empty list.
     */
    public ArrayList<String> getUploadLogFiles(String logFilePath) {
        int index = logFilePath.lastIndexOf(File.separator);
        String zipLogFolderPath = logFilePath.substring(0, index) + File.separator + "temp" + File.separator;
        ArrayList<String> zipFileList = new ArrayList<>();
        File f = new File(zipLogFolderPath);
        if ((f.exists() && f.isDirectory())) {
            File[] files = f.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {

                } else {
                    String fileName = file.getName();
                    if (fileName.contains(".zip")) {
                        zipFileList.add(file.getAbsolutePath());
                    }
                }
            }
        }else{
            Log.e(TAG, "-----Invalid zip files folder : " + logFilePath);
            return zipFileList;
        }

        CLogCatAdapter.i(TAG, "====== uploadAllZipFiles, number = " + zipFileList.size());

        return zipFileList;
    }


}
