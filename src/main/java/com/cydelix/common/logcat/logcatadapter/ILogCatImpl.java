package com.cydelix.common.logcat.logcatadapter;

import android.content.ContextWrapper;

/**
 * A logging backend that CLogCatAdapter drives. init returning false makes the adapter discard the
 * instance. unInit is called once when the adapter is shut down.
 */
public interface ILogCatImpl {
    /**
     * ILogcatImpl interface
     *
     */

    /**
     * Initialization
     * @param pContext app's context
     * @param strOutputDir Output directory
     */
    public boolean init(ContextWrapper pContext, String strOutputDir);

    /**
     * Uninitialization
     */
    public void unInit();

    /**
     * Verbose log
     */
    public void v(String tag, String msg);

    /**
     * Test log
     */
    public void d(String tag, String msg);

    /**
     * Usual log
     */
    public void i(String tag, String msg);

    /**
     * Warning log
     */
    public void w(String tag, String msg);

    /**
     * Error log
     */
    public void e(String tag, String msg);

}
