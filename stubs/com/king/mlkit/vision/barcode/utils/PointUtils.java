// Stand-in for the MLKit camera-scan library (com.king.mlkit, not served): maps a point of a camera frame
// to the view that shows the frame scaled to fill it and centred (as PreviewView does).
package com.king.mlkit.vision.barcode.utils;

import android.graphics.Point;

public final class PointUtils {
    private PointUtils() {
    }

    public static Point transform(int x, int y, int srcWidth, int srcHeight, int destWidth, int destHeight) {
        float scale = Math.max(destWidth / (float) srcWidth, destHeight / (float) srcHeight);
        return new Point(Math.round(x * scale + (destWidth - srcWidth * scale) / 2),
                Math.round(y * scale + (destHeight - srcHeight * scale) / 2));
    }
}
