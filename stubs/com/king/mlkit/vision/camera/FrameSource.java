// Stand-in for the camera, a device: a run hands it pictures with feed(Bitmap), and the CameraScan whose
// camera is open (the scan screen shown) takes each as a camera frame.
package com.king.mlkit.vision.camera;

import android.graphics.Bitmap;

public final class FrameSource {
    interface Receiver {
        void onFrame(Bitmap frame);
    }

    private static Receiver receiver;

    private FrameSource() {
    }

    static void open(Receiver camera) {
        receiver = camera;
    }

    static void close(Receiver camera) {
        if (receiver == camera) {
            receiver = null;
        }
    }

    /** False while no camera is open. */
    public static boolean feed(Bitmap frame) {
        Receiver camera = receiver;
        if (camera == null) {
            return false;
        }
        camera.onFrame(frame);
        return true;
    }
}
