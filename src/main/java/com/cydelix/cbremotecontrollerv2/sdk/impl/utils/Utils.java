package com.cydelix.cbremotecontrollerv2.sdk.impl.utils;

import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

public class Utils {

    /**
     * Hide default constructor.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     *
     * @param oldVersion
     * @param newVersion
     * @return false do not need update, true need update
     */
    public static boolean checkIfNeedUpdate(String oldVersion, String newVersion) {

        // Stays false when either version has no dot, for example "3" against "3.1".
        boolean needUpdate = false;

        int newIntVersion = 0;
        int oldIntVersion = 0;

        String newVersions[] = newVersion.split("\\.");
        String oldVersions[] = oldVersion.split("\\.");

        int l1 = newVersions.length;
        int l2 = oldVersions.length;

        if (l2 > 1 && l1 > 1) {

            // A different last segment means an update is needed regardless of the other parts.
            // For example, 1.2.3 to 1.2.4 gives true.
            String newLenth = newVersions[l1 - 1];
            String oldLenth = oldVersions[l2 - 1];

            if (!newLenth.equalsIgnoreCase(oldLenth)) {
                return true;
            }

            int index = 0;
            int length = l1 > l2 ? l2 : l1;
            // Compares every segment of the shorter version except its last. Non-numeric segments
            // make parseInt throw NumberFormatException.
            while (index < length - 1) {
                newIntVersion = Integer.parseInt(newVersions[index]);
                oldIntVersion = Integer.parseInt(oldVersions[index]);

                CLogCatAdapter.d("checkIfNeedUpdate", "old int is:" + newIntVersion + ", new int is:" + oldIntVersion);

                if (oldIntVersion == newIntVersion) {
                    index++;
                    continue;
                }
                // On the first differing segment, the result is true only if the new number is the
                // larger one. For example, 1.2.5 to 1.3.5 gives true.
                return newIntVersion > oldIntVersion;
            }

            // With all compared segments equal, a new version with fewer segments counts as an
            // update.
            if (!needUpdate && (l1 < l2)) {
                needUpdate = true;
            }

        }
        return needUpdate;
    }
}
