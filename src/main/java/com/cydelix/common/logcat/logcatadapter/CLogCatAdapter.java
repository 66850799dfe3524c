/*
 * Static facade that forwards log calls to a single ILogCatImpl held in s_clInstance. An init
 * method must succeed first; until then, and after unInit, v, d, i, w and e drop messages
 * silently. The mode-based initializers create CLogService or CLog4JWrapper by reflection, the
 * third installs a caller-built instance. A read-write lock guards the instance: setup and unInit
 * take the write lock, and each log call takes the read lock only to copy the reference.
 */
package com.cydelix.common.logcat.logcatadapter;

import android.content.ContextWrapper;

import com.cydelix.common.logcat.logcatadapter.commonbase.CLogCatConfig;
import com.cydelix.common.logcat.logcatadapter.log4j.CLog4JWrapper;
import com.cydelix.common.logcat.logcatadapter.logservice.CLogService;
import com.cydelix.common.utils.SharedPreUtils;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 *
 * Log appender class
 */

public final class CLogCatAdapter {

    /**
     * SERVICE_MODE creates CLogService and NON_SERVICE_MODE creates CLog4JWrapper. The mode must
     * not be null, since switching on a null enum throws NullPointerException.
     */
    public enum _LOGCAT_MODE_ {
        SERVICE_MODE,
        NON_SERVICE_MODE
    }

    /**
     * A message is dropped when s_level is greater than its level. With s_level = LEVEL_I (2), v
     * (1) and d (0) are dropped and i (2) passes; w and e are never checked, so LEVEL_W and
     * LEVEL_E filter identically.
     */
    public static final int LEVEL_D = 0;
    public static final int LEVEL_V = 1;
    public static final int LEVEL_I = 2;
    public static final int LEVEL_W = 3;
    public static final int LEVEL_E = 4;
    /**
     * Log instance
     */
    private static ILogCatImpl s_clInstance;

    /**
     * Log level
     */
    private static int s_level;

    /**
     * Output directory
     */
    private static String s_clOutputDir;

    /**
     * Guards s_clInstance only; s_clOutputDir and s_level are written outside it.
     */
    private static final ReentrantReadWriteLock f_clInstanceLock = new ReentrantReadWriteLock();

    /**
     * @param mode Use not use the process logcat service
     * @param pContext App context
     * @param strOutputDir Output directory
     * @param bDirectly Use it without processing the output directory
     */
    public static boolean init(_LOGCAT_MODE_ mode, ContextWrapper pContext, String strOutputDir,
                               boolean bDirectly) {
        if (pContext == null || strOutputDir == null || strOutputDir.isEmpty()) {
            return false;
        }
        boolean bInited = isInitialized();
        if (bInited) {
            return false;
        }

        // The state determines whether to use the process logcat service
        boolean bRet = false;
        switch (mode) {
            case SERVICE_MODE:
                bRet = startService(CLogService.class, pContext, strOutputDir, bDirectly);
                break;
            case NON_SERVICE_MODE:
            default:
                bRet = startService(CLog4JWrapper.class, pContext, strOutputDir, bDirectly);
                break;
        }

        return bRet;
    }

    /**
     * @param mode Use not use the process logcat service
     * @param pContext App context
     * @param strOutputDir Output directory
     */
    public static boolean initEx(_LOGCAT_MODE_ mode, ContextWrapper pContext, String strOutputDir) {
        if (pContext == null || strOutputDir == null || strOutputDir.isEmpty()) {
            return false;
        }
        boolean bInited = isInitialized();
        if (bInited) {
            return false;
        }

        // The state determines whether to use the process logcat service
        boolean bRet = false;
        // Same checks as init, but the directory reaches startServiceEx unchanged: no
        // external-root prefix, no directory creation, no saved path.
        switch (mode) {
            case SERVICE_MODE:
                bRet = startServiceEx(CLogService.class, pContext, strOutputDir);
                break;
            case NON_SERVICE_MODE:
            default:
                bRet = startServiceEx(CLog4JWrapper.class, pContext, strOutputDir);
                break;
        }

        return bRet;
    }

    /**
     * @param pInstance CLog instance, Custom logcat instance
     * @param pContext App context
     * @param strOutputDir Output directory
     */
    public static boolean init(ILogCatImpl pInstance, ContextWrapper pContext, String strOutputDir) {
        // pContext is not checked here and reaches pInstance.init as given; the directory is used
        // as is.
        if (pInstance == null || strOutputDir == null || strOutputDir.isEmpty()) {
            return false;
        }
        boolean bInited = isInitialized();
        if (bInited) {
            return false;
        }

        s_clOutputDir = strOutputDir;
        boolean bRet = false;
        f_clInstanceLock.writeLock().lock();
        try {
            s_clInstance = pInstance;
            // The field is set before init returns, but readers wait on the write lock until then.
            // A false result clears it so the adapter stays uninitialized and init can be tried
            // again; an exception from init is caught and false is returned.
            bRet = s_clInstance.init(pContext, s_clOutputDir);

            if (!bRet) {
                s_clInstance = null;
            }
        } catch (Exception ex) {
        }

        f_clInstanceLock.writeLock().unlock();
        return bRet;

    }

    /**
     * @param nLevel Set limit level
     */
    public static void setLevel(int nLevel) {
        // Out-of-range values are ignored, e.g. setLevel(5) keeps the current level. s_level
        // starts at 0 (LEVEL_D), so every message passes until this is called.
        if (nLevel >= LEVEL_D && nLevel <= LEVEL_E) {
            s_level = nLevel;
        }
    }

    /**
     * @return LEVEL
     */
    public static int getLevel() {
        return s_level;
    }

    /**
     * uninit
     */
    public static void unInit() {
        // The implementation's unInit runs under the write lock, so concurrent log calls wait in
        // getInstance; a second call finds null and does nothing, and init may follow.
        f_clInstanceLock.writeLock().lock();
        if (s_clInstance != null) {
            s_clInstance.unInit();
            s_clInstance = null;
        }
        f_clInstanceLock.writeLock().unlock();
    }

    /**
     * Verbose log
     */
    public static void v(String tag, String msg) {
        if (s_level > LEVEL_V) {
            return;
        }
        // The reference is copied under the read lock and the implementation is called outside it,
        // so logging does not block other loggers.
        ILogCatImpl clInstance = getInstance();
        if (clInstance != null) {
            clInstance.v(tag, msg);
        }
    }

    /**
     * Test log
     */
    public static void d(String tag, String msg) {
        if (s_level > LEVEL_D) {
            return;
        }
        ILogCatImpl clInstance = getInstance();
        if (clInstance != null) {
            clInstance.d(tag, msg);
        }
    }

    /**
     * Usual log
     */
    public static void i(String tag, String msg) {
        if (s_level > LEVEL_I) {
            return;
        }
        ILogCatImpl clInstance = getInstance();
        if (clInstance != null) {
            clInstance.i(tag, msg);
        }
    }

    /**
     * Warning log
     */
    public static void w(String tag, String msg) {
        // No level check: warnings reach the instance at every level, as do errors below.
        ILogCatImpl clInstance = getInstance();
        if (clInstance != null) {
            clInstance.w(tag, msg);
        }
    }

    /**
     * Error log
     */
    public static void e(String tag, String msg) {
        ILogCatImpl clInstance = getInstance();
        if (clInstance != null) {
            clInstance.e(tag, msg);
        }
    }

    /**
     * Process logcat service
     * @param pStart Class to instantiate
     * @param pContext App context
     * @param strOutputDir DirectMode state: output directory, normal state: subdirectory of output
     *        example: XXXX/com.logcat.app/xxxx
     * @param bDirectMode Whether to use it directly with the output directory
     */
    private static boolean startService(Class<? extends ILogCatImpl> pStart,
                                        ContextWrapper pContext, String strOutputDir,
                                        boolean bDirectMode) {
        boolean bInited = isInitialized();
        if (bInited || pContext == null) {
            return false;
        }
        // In direct mode the path is used as given; otherwise makeOutputDir prefixes the external
        // root and creates the directory.
        if (bDirectMode) {
            s_clOutputDir = strOutputDir;
        } else {
            s_clOutputDir = makeOutputDir(strOutputDir);
        }
        if (s_clOutputDir == null) {
            return false;
        }
        System.out.println("path is = " + s_clOutputDir);
        // The resolved path is saved under "remoteLogPath" before the instance is created, so it
        // is stored even when the implementation's init later fails.
        SharedPreUtils.put(pContext, "remoteLogPath", s_clOutputDir);
        boolean bRet = false;
        f_clInstanceLock.writeLock().lock();
        // Rechecked under the write lock: if another thread installed an instance since
        // isInitialized, nothing is replaced and false is returned.
        if (s_clInstance == null) {
            try {
                // Needs an accessible no-argument constructor; InstantiationException and
                // IllegalAccessException are swallowed and leave the result false.
                s_clInstance = pStart.newInstance();
                if (s_clInstance != null) {
                    bRet = s_clInstance.init(pContext, s_clOutputDir);
                    if (!bRet) {
                        s_clInstance = null;
                    }
                }
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        f_clInstanceLock.writeLock().unlock();

        return bRet;
    }

    /**
     * Same flow as startService for a path already final: no directory creation, no console print
     * and no remoteLogPath entry.
     */
    private static boolean startServiceEx(Class<? extends ILogCatImpl> pStart,
                                          ContextWrapper pContext, String strOutputDir) {
        boolean isInited = isInitialized();
        if (isInited || pContext == null) {
            return false;
        }

        s_clOutputDir = strOutputDir;
        if (s_clOutputDir == null) {
            return false;
        }
        boolean isSuccess = false;
        CLogCatAdapter.f_clInstanceLock.writeLock().lock();
        if (s_clInstance == null) {
            try {
                s_clInstance = pStart.newInstance();

                if (s_clInstance != null) {
                    isSuccess = s_clInstance.init(pContext, s_clOutputDir);
                    if (!isSuccess) {
                        s_clInstance = null;
                    }
                }

            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        f_clInstanceLock.writeLock().unlock();

        return isSuccess;
    }

    /**
     * Only a snapshot: the answer can change once the read lock is released, which is why the
     * start methods check again under the write lock.
     */
    private static boolean isInitialized() {
        boolean bRet = false;
        f_clInstanceLock.readLock().lock();
        bRet = (s_clInstance != null);
        f_clInstanceLock.readLock().unlock();

        return bRet;
    }

    private static ILogCatImpl getInstance() {
        ILogCatImpl clInstance = null;

        f_clInstanceLock.readLock().lock();
        clInstance = s_clInstance;
        f_clInstanceLock.readLock().unlock();

        return clInstance;
    }

    /**
     * Check the validity of the output directory
     * @param strSubDir subDir
     */
    public static String makeOutputDir(String strSubDir) {
        // Public helper with a side effect, since it may create the directory. Null or empty input
        // gives null.
        if (strSubDir == null || strSubDir.isEmpty()) {
            return null;
        }
        // Plain concatenation with no separator added, so the root must end with one or strSubDir
        // must begin with one; e.g. root "R/" and "app/logs" give "R/app/logs".
        String strOutputDir = CLogCatConfig.getExternalRootDir() + strSubDir;
        if (!isValidDir(strOutputDir)) {
            strOutputDir = null;
        }
        return strOutputDir;
    }

    /**
     * Determine whether the path is a valid directory, if not create it directly
     */
    private static boolean isValidDir(String strDir) {
        // An existing directory returns true at once. A regular file at the path fails isDirectory
        // and makes mkdirs fail, so false comes back.
        boolean bRet = false;
        if (strDir == null || strDir.isEmpty()) {
            return false;
        }
        File fDir = new File(strDir);
        bRet = fDir.exists() && fDir.isDirectory();
        if (bRet) {
            return true;
        }
        bRet = fDir.mkdirs();
        if (bRet) {
            return true;
        }
        bRet = fDir.mkdirs();
        return bRet;
    }

    /**
     * Writes the message, then each frame of this throwable's own stack on a tab-indented line;
     * causes are not included. E.g. message "boom" with two frames gives "boom\n\tF1\n\tF2\n". A
     * null throwable gives an empty buffer, and a null message appends "null".
     */
    public static StringBuffer getExceptionString(Throwable e) {
        StringBuffer strBff = new StringBuffer(300);
        if (e == null) {
            return strBff;
        }
        strBff.append(e.getMessage());
        strBff.append("\n");
        StackTraceElement[] st = e.getStackTrace();
        for (StackTraceElement s : st) {
            strBff.append("\t");
            strBff.append(s.toString());
            strBff.append("\n");
        }
        return strBff;
    }

    /**
     * Define constructor, prohibit external initialization
     */
    private CLogCatAdapter() {
    }
}
