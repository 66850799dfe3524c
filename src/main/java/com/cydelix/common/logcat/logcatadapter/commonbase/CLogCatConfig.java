/*
 * Builds the absolute path of a QSAppLogs folder in external storage, ending with a file separator
 * so file names can be appended directly.
 */
package com.cydelix.common.logcat.logcatadapter.commonbase;

import android.os.Environment;

import java.io.File;

/**
 * Log配置相关组件
 */
public final class CLogCatConfig {

    public static String getExternalRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QSAppLogs" + File.separator;
    }
}
