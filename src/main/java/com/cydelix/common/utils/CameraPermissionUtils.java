package com.cydelix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;

/**
 * Before Android 6 the camera permission can't be asked for: whether the camera opens tells it.
 */
public class CameraPermissionUtils {

    public static boolean getCameraPermission() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // A null camera (no back camera) counts as no permission here.
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Released in finally so the scan screen can open it; a camera still held makes the
            // next open fail.
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** Opens the app's page in the system settings, where the permission is given. */
    public static void gotoPermissionEditPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context start the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
