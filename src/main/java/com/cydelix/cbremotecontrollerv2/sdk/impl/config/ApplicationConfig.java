package com.cydelix.cbremotecontrollerv2.sdk.impl.config;

/**
 * Settings of the application that the SDK reads.
 */
public class ApplicationConfig {

    /** The folder under the external storage root that the app's CLogCatAdapter writes (RCApplication.initLogger). */
    private static final String LOG_PATH = "Control";

    /**
     * Only the folder name, without the storage root.
     */
    public static String getLogPath() {
        return LOG_PATH;
    }
}
