package com.cydelix.cbremotecontrollerv2.sdk;

/**
 * <p>
 * 说明: QSRemoteController SDK版本号
 * <p>
 */
public class QSRemoteControllerSdkVersion {
    /**
     * Sent to the controller on every initSdk and initSdkEx call.
     */
    public static final String BUILD = "1.0.0.E";
}
