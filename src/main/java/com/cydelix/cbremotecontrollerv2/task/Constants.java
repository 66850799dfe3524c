/*
 * Holds shared settings and status codes for log collection and upload: a size limit, storage
 * paths, the upload endpoint, host types and upload result codes.
 */
package com.cydelix.cbremotecontrollerv2.task;

/**
 * <p>
 * 常用參數
 */
public class Constants {

    /**
     * Not final, so it can be changed at runtime.
     */
    public static boolean DEBUG=false;
    /**
     * 18 * 1024 * 1024 = 18,874,368 bytes.
     */
    public static final long MAX_ZIP_FILE_SIZE=18*1024*1024;
    public static final String DEFAULT_ZIP_FILE_PATH="/mnt/internal_sd/QSAppLogs/temp/";
    public final static String DEFAULT_LOG_PATH= "/mnt/internal_sd/QSAppLogs/log";
    public static String UPLOAD_URL="https://upload.example/log/formhandle.php?yhy_p=c";

    public static final int HOST_TYPE_BOX = 0 ;
    public static final int HOST_TYPE_MOBILE = 1 ;

    /**
     * LOG_UPLOAD_SUCCESS and LOG_UPLOAD_INVOKE_SUCCESS share the value 0, so a code of 0 cannot
     * tell them apart.
     */
    public static final int  LOG_UPLOAD_SUCCESS = 0;
    public static final int  LOG_UPLOAD_INVOKE_SUCCESS = 0;
    public static final int  LOG_UPLOAD_FAILED_INVLIAD_PARAMS =1;
    public static final int  LOG_UPLOAD_FAILED_NETWORK_NOT_AVAILABLE = 2 ;
    public static final int  LOG_UPLOAD_RUNNING     = 3;
    public static final int  LOG_UPLOAD_INTERNAL_ERROR     = 4;
    public static final int  LOAD_UPLOAD_FAILED_UNKNOWN    = 5;
    public static final int  LOAD_UPLOAD_HTTP_ERROR           = 6;
    public static final int  LOG_UPLOAD_FILE_TOO_LARGE    = 7;
    public static final int  LOG_UPLOAD_NOT_START         = 8;
}
