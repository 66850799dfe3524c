// Stand-in for the MLKit camera-scan library (com.king.mlkit, not served): the camera preview. It shows
// the last frame that the camera (FrameSource) gave, and hands it out as a bitmap.
package com.king.mlkit.vision.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreviewView extends ImageView {
    private Bitmap bitmap;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    void show(Bitmap frame) {
        bitmap = frame;
        setImageBitmap(frame);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
