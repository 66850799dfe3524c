/*
 * Holds the message codes passed between the decode and scan handlers, the camera permission
 * request code, and the scan timings in milliseconds.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

public class QRScanConstant {

    public static int DECODE_SUCCEEDED = 1;

    public static int AUTO_FOCUS = 4;

    public static int DECODE = 3;


    public static int DECODE_FAILED = 2;


    public static int QUIT = 5;

    public static final String CAMERA_PERMISSION_FLAG = "camera_permission_flag";
    public static final int PERMISSIONS_REQUEST_CAMERA_FLAG = 1;//授权Code
    public static int RESTART_PREVIEW = 6;
    //扫码超时
    public static final long SCAN_MAX_TIMER = 15000;
    /**
     * onTick divides the remaining time by this value to log whole seconds.
     */
    public static final long COUNT_INTERVAL = 1000;
    //扫码成功，震动时间
    public static final long VIBRATE_DURATION = 200;
}
