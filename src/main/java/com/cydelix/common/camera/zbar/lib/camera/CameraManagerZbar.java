package com.cydelix.common.camera.zbar.lib.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scan screen's camera (android.hardware.Camera): opens it on a surface, starts and stops the
 * preview, hands one preview frame at a time to a handler (obj: the NV21 bytes, arg1/arg2: width
 * and height) and asks for auto focus.
 */
public class CameraManagerZbar {

    /**
     * One instance for the whole app, so the camera is opened once across screens; the
     * synchronized methods keep calls from different threads apart.
     */
    private static final CameraManagerZbar INSTANCE = new CameraManagerZbar();

    private Camera camera;
    private boolean previewing;

    public static CameraManagerZbar get() {
        return INSTANCE;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() gives null on a device without a back camera; a busy or denied camera
            // throws a RuntimeException instead.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        // Called again with a new surface, this rebinds the open camera instead of opening a
        // second one.
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stopped before release so previewing is reset and startPreview works after the next
            // open.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot callback so no frame arrives after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as a message of the given what. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing && handler != null) {
            // One-shot: a single frame, then the callback is dropped; the handler must ask again
            // for the next frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** Focuses once; when done, handler gets a message of the given what. */
    public synchronized void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing && handler != null) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // The 1500 ms delay paces focusing: the handler's next request comes at
                        // most every 1.5 s, whether focus succeeded or not.
                        handler.sendEmptyMessageDelayed(what, 1500);
                    }
                });
            } catch (RuntimeException e) {
                // a camera without auto focus
            }
        }
    }

    public synchronized void setZoom(int zoom) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                // Clamped to getMaxZoom, which setParameters would otherwise reject; e.g. 50 with
                // a maximum of 30 sets 30.
                parameters.setZoom(Math.min(zoom, parameters.getMaxZoom()));
                camera.setParameters(parameters);
            }
        }
    }
}
