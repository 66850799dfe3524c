/*
 * Shared message codes and timing values for the scan screen.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

public class QRScanConstant {
    /**
     * These are the what codes passed between QRScanHandler, the decode thread's handler and the
     * camera manager; each must stay distinct.
     */
    public static int DECODE_SUCCEEDED = 1;
    public static int DECODE_FAILED = 2;
    public static int DECODE = 3;
    public static int AUTO_FOCUS = 4;
    public static int QUIT = 5;
    public static int RESTART_PREVIEW = 6;

    //震动200ms
    public static final long VIBRATE_DURATION = 200L;
    //倒计时时间
    public static final long COUNT_INTERVAL = 1000L;
    //扫描的最长时间
    public static final long SCAN_MAX_TIMER = 15 * COUNT_INTERVAL;

    public static final String CAMERA_PERMISSION_FLAG = "camera_permission_flag";
    /**
     * Request code that onRequestPermissionsResult matches.
     */
    public static final int PERMISSIONS_REQUEST_CAMERA_FLAG = 1;
}
