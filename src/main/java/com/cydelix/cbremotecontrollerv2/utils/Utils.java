/*
 * Compares dotted version strings in which the last segment is a text tag and the others are
 * integers. Both methods report no update when either string lacks a dot, and treat a different
 * tag as a change. They then compare numeric segments from the left; if all compared segments
 * match, a server version with more segments wins.
 */
package com.cydelix.cbremotecontrollerv2.utils;

import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListFragment;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

/**
 * <pre>
 *     desc   : utils about common
 * </pre>
 */
public class Utils {
    /**
     * Throws so that the static helpers are never instantiated, even through reflection.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取版本号与当前版本号对比
     */
    public static int checkIfNeedUpdateForAutoUpdate(String serverVer, String localVer) {
        String[] localInts = localVer.split("\\.");
        String[] serverInts = serverVer.split("\\.");
        int localSize = localInts.length;
        int serverSize = serverInts.length;
        if (serverSize <= 1 || localSize <= 1)
            return ConferenceListFragment.UPDATE_NOT_NEED;
        // The tag is compared as text, ignoring case: local 1.2.release against server 1.2.debug
        // gives UPDATE_ENVIRONMENT_DIFFERENCE before any number is read.
        if (!localInts[localSize - 1].equalsIgnoreCase(serverInts[serverSize - 1])) {
            return ConferenceListFragment.UPDATE_ENVIRONMENT_DIFFERENCE;
        }
        int maxSize = localSize <= serverSize ? localSize : serverSize;
        // The loop stops one short of the shorter length, so that string's tag is never parsed;
        // Integer.parseInt throws NumberFormatException on a non-numeric middle segment. For
        // example, local 1.2.3.r against server 1.3.0.r compares 1=1, then 3>2, giving
        // UPDATE_VERSION_DIFFERENCE.
        for (int i = 0; i < maxSize - 1; i++) {
            int localInt = Integer.parseInt(localInts[i]);
            int serverInt = Integer.parseInt(serverInts[i]);
            if (serverInt == localInt) {
                continue;
            } else {
                if (serverInt < localInt) {
                    return ConferenceListFragment.UPDATE_NOT_NEED;
                } else {
                    return ConferenceListFragment.UPDATE_VERSION_DIFFERENCE;
                }
            }
        }

        // All compared segments matched; local 1.2.r against server 1.2.1.r has fewer segments, so
        // an update is reported.
        if (localSize >= serverSize) {
            return ConferenceListFragment.UPDATE_NOT_NEED;
        }
        return ConferenceListFragment.UPDATE_VERSION_DIFFERENCE;
    }


    /**
     * 获取版本号与当前版本号对比
     */
    public static boolean checkIfNeedUpdate(String serverVer, String localVer) {
        String[] localInts = localVer.split("\\.");
        String[] serverInts = serverVer.split("\\.");
        int localSize = localInts.length;
        int serverSize = serverInts.length;
        if (serverSize <= 1 || localSize <= 1)
            return false;
        // Here a different tag counts as needing an update.
        if (!localInts[localSize - 1].equalsIgnoreCase(serverInts[serverSize - 1]))
            return true;
        int maxSize = localSize <= serverSize ? localSize : serverSize;
        for (int i = 0; i < maxSize - 1; i++) {
            int localInt = Integer.parseInt(localInts[i]);
            int serverInt = Integer.parseInt(serverInts[i]);
            CLogCatAdapter.d("checkIfNeedUpdate", "old int is:" + localInt + ", new int is:" + serverInt);
            if (serverInt == localInt) {
                continue;
            } else {
                // Equal values were skipped above, so this is true only when the server segment is
                // larger.
                return serverInt >= localInt;
            }
        }
        // With equal prefixes, the result is true only when the server string has more segments.
        return localSize < serverSize;
    }
}
