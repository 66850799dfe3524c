/*
 * A lazily created singleton that delegates to the shared CameraManagerZbar; initCamera opens the
 * camera and binds it to the scan screen's preview surface, logging the error instead of throwing
 * when that fails.
 */
package com.cydelix.common.camera;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;

import com.cydelix.common.camera.zbar.lib.camera.CameraManagerZbar;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import java.io.IOException;

/**
 * The QR scan's camera: opens it on the preview surface of the scan screen.
 */
public class QRCodeManager {

    private static final String TAG = "QRCodeManager";
    private static QRCodeManager instance;

    private QRCodeManager() {
    }

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized QRCodeManager getInstance(Context context) {
        if (instance == null) {
            instance = new QRCodeManager();
        }
        return instance;
    }

    public CameraManagerZbar getCameraManager() {
        return CameraManagerZbar.get();
    }

    public void initCamera(SurfaceHolder holder, AppCompatActivity activity) {
        try {
            CameraManagerZbar.get().openDriver(holder);
        } catch (IOException | RuntimeException e) {
            CLogCatAdapter.e(TAG, "initCamera: " + e.getMessage());
        }
    }
}
