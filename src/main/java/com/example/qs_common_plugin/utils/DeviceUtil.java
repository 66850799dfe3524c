/*
 * Returns a device identifier that stays the same across calls. The first call finds nothing
 * stored in preferences, so it takes the Android ID. If that ID is empty or in a small invalid
 * list, it uses a random UUID instead, and it saves the result so later calls return the stored
 * string.
 */
package com.example.qs_common_plugin.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {

    public static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * Values in this list are rejected as Android IDs. The lookup below lowercases its input, so
     * entries must be written in lowercase.
     */
    private static final List<String> mInvalidAndroidId = new ArrayList<String>() {
        {
            add("9774d56d682e549c");
            add("0123456789abcdef");
        }
    };

    /**
     * sp key: client id
     */
    private static final String SP_KEY_CLIENT_ID = "sp_key_client_id";

    /**
     * get device id
     * @return device id
     */
    public static String getDeviceId(Context mContext) {
        // Runs on every call, before the read, so the preference store is bound to a context even
        // on first use.
        PreferenceManager.INSTANCE.initSPManager(mContext);
        String deviceID = PreferenceManager.INSTANCE.getString(SP_KEY_CLIENT_ID);
        if (TextUtils.isEmpty(deviceID)) {
// use Android id
            String mAndroidId = getAndroidID(mContext);
// if android id is invalid
            if (!isValidAndroidId(mAndroidId)) {
                // A new UUID differs on each call, so only the save below keeps the identifier
                // stable.
                mAndroidId = UUID.randomUUID().toString();
            }
            deviceID = mAndroidId;
            PreferenceManager.INSTANCE.setString(SP_KEY_CLIENT_ID,deviceID);

        }
        return deviceID;
    }

    /**
     * Returns an empty string when the lookup throws. isValidAndroidId rejects that, so the caller
     * falls back to a UUID.
     */
    private static String getAndroidID(Context mContext) {
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.i(TAG, "getAndroidID -> " + androidID);

        } catch (Exception e) {
            Log.w(TAG, "getAndroidID -> ", e);
        }
        return androidID;
    }

    /**
     * check android id is valid
     * @param androidId target android id
     *
     * @return id valid return true, or return false
     */
    private static boolean isValidAndroidId(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            return false;
        }
        // Matching ignores case: an upper-case form of a listed value is rejected too.
        return !mInvalidAndroidId.contains(androidId.toLowerCase());
    }
}
