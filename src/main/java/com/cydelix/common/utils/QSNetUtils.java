/*
 * Each query reads the active network from ConnectivityManager; the type checks reuse
 * getNetWorkConnectionType, so a network that exists but is not connected counts as none.
 */
package com.cydelix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network connection.
 */
public class QSNetUtils {

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated like having no active network, so every public method then
        // reports no connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNetWorkConnection(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean hasWifiConnection(Context context) {
        return getNetWorkConnectionType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean hasGPRSConnection(Context context) {
        return getNetWorkConnectionType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * ConnectivityManager's type of the connected network (0 mobile, 1 Wi-Fi ...), -1 without one.
     */
    public static int getNetWorkConnectionType(Context context) {
        NetworkInfo info = active(context);
        // -1 matches neither TYPE_WIFI nor TYPE_MOBILE, so both type checks are false when the
        // device is offline.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
