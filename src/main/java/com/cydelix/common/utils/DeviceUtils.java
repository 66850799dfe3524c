package com.cydelix.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The id this remote control gives itself towards the box centre and the box.
 */
public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "key_device_id";
    // Android ids that many devices share, so they tell no device apart
    private static final String[] INVALID_ANDROID_IDS = {"9774d56d682e549c", "0123456789abcdef"};

    /**
     * The Android id, or a random UUID where the Android id is missing or shared; kept in the
     * settings so it stays the same.
     */
    public static String getDeviceId(Context context) {
        // The stored id is read first so it stays the same across calls; only when none is stored
        // is one made and stored.
        String deviceId = (String) SharedPreUtils.get(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The Android id can be null or empty on some devices.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            // A shared id is replaced by a random UUID too, so devices sharing it don't report the
            // same id.
            for (String invalid : INVALID_ANDROID_IDS) {
                if (invalid.equalsIgnoreCase(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                }
            }
            // Stored at once; after the app's data is cleared a new id is made, and a random one
            // then differs.
            SharedPreUtils.put(context, KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * Meeting-master mode (no grouping, no third host button); nothing in the app turns it on.
     */
    public static boolean enableMeetingMaster() {
        return false;
    }
}
