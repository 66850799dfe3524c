/*
 * Adapts a log4j Logger named QSAppLogs to the ILogCatImpl interface. init checks the context and
 * passes the root directory to internalInit, which fetches the logger and configures file output
 * through LogConfigurator. The logger and configurator fields are shared state, and every level
 * method writes only while both are non-null, so unInit or a failed configure silences all output.
 * Calls must run in the order init, log, unInit.
 */
package com.cydelix.common.logcat.logcatadapter.log4j;

import android.content.ContextWrapper;

import com.cydelix.common.logcat.logcatadapter.ILogCatImpl;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Log4J日志组件
 */
public class CLog4JWrapper implements ILogCatImpl {

    private Logger m_cllogger = null;
    private LogConfigurator m_clLogConfig = null;
    private static final String f_clLoggerName = "QSAppLogs";
    private static final String f_clLogName = "Log.log";
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmmss");

    /**
     * Fails for a null context; otherwise the context is not used. A repeat init without an unInit
     * in between makes internalInit return false, and the unInit below then clears the fields set
     * by the earlier call.
     */
    @Override
    public boolean init(ContextWrapper context, String root) {
        if (context == null) {
            return false;
        }

        boolean bInitSuc = internalInit(root);
        if (!bInitSuc) {
            unInit();
        }
        return bInitSuc;
    }

    @Override
    public void unInit() {
        m_cllogger = null;
        m_clLogConfig = null;
    }

    @Override
    public void v(String tag, String msg) {
        // Messages are dropped silently unless the wrapper is initialised and both tag and msg are
        // non-empty; d, i, w and e use the same guard.
        if (!(m_cllogger == null || m_clLogConfig == null)) {
            if (!(tag == null || tag.isEmpty())) {
                if (!(msg == null || msg.isEmpty())) {
                    m_cllogger.warn(tag + "-" + tag + ":" + msg);
                }
            }
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (!(m_cllogger == null || m_clLogConfig == null)) {
            if (!(tag == null || tag.isEmpty())) {
                if (!(msg == null || msg.isEmpty())) {
                    m_cllogger.debug(tag + "-" + tag + ":" + msg);
                }
            }
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (!(m_cllogger == null || m_clLogConfig == null)) {
            if (!(tag == null || tag.isEmpty())) {
                if (!(msg == null || msg.isEmpty())) {
                    m_cllogger.info(tag + "-" + tag + ":" + msg);
                }
            }
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (!(m_cllogger == null || m_clLogConfig == null)) {
            if (!(tag == null || tag.isEmpty())) {
                if (!(msg == null || msg.isEmpty())) {
                    m_cllogger.warn(tag + "-" + tag + ":" + msg);
                }
            }
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (!(m_cllogger == null || m_clLogConfig == null)) {
            if (!(tag == null || tag.isEmpty())) {
                if (!(msg == null || msg.isEmpty())) {
                    m_cllogger.error(tag + "-" + tag + ":" + msg);
                }
            }
        }
    }

    private boolean internalInit(String rootPath) {
        // Refuses an empty root, and any call while either field is still set, so configuration
        // happens at most once per unInit.
        if (rootPath == null ||
                rootPath.isEmpty() ||
                m_clLogConfig != null ||
                m_cllogger != null) {
            return false;
        }

        m_cllogger = Logger.getLogger(f_clLoggerName);
        if (m_cllogger == null) {
            return false;
        }

        m_clLogConfig = new LogConfigurator();
        if (m_clLogConfig == null) {
            return false;
        }

        try {
            // The log file is the root path, a separator, then Log.log.
            m_clLogConfig.setFileName(rootPath + File.separator + f_clLogName);
            m_clLogConfig.setRootLevel(Level.ALL);
            m_clLogConfig.setLevel(f_clLoggerName, Level.ALL);
            // Each line holds the date, the level padded to five characters, the last two
            // components of the logger name, the source line number, the message and a newline.
            m_clLogConfig.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            // Rolling limits: up to 25 backup files, with a roll-over once a file reaches 1024 *
            // 1024 * 10 = 10,485,760 bytes (10 MiB).
            m_clLogConfig.setMaxBackupSize(25);
            m_clLogConfig.setMaxFileSize(1024 * 1024 * 10);
            // Immediate flush writes each event out at once, so lines already logged survive a
            // crash, at some cost in speed.
            m_clLogConfig.setImmediateFlush(true);
            m_clLogConfig.configure();
        } catch (Exception e) {
            // configuration failed: logging stays disabled, but init still reports success
            m_clLogConfig = null;
            return true;
        }
        return true;
    }

    private String getLogFileName() {

        return sdf.format(new Date()) + ".log";
    }
}
