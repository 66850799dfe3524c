// Stand-in for the MLKit camera-scan library (com.king.mlkit, not served): runs the camera (FrameSource)
// into the preview and, while analysis is on, each frame through the analyzer; a frame with a result
// beeps and vibrates if asked, and goes to the callback.
package com.king.mlkit.vision.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class CameraScan<T> implements FrameSource.Receiver {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;
    private final PreviewView previewView;
    private final Analyzer<T> analyzer;
    private final OnScanResultCallback<T> callback;
    private boolean playBeep;
    private boolean vibrate;
    private boolean analyzeImage = true;

    public CameraScan(Activity activity, PreviewView previewView, Analyzer<T> analyzer,
                      OnScanResultCallback<T> callback) {
        this.activity = activity;
        this.previewView = previewView;
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan<T> setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CameraScan<T> setAnalyzeImage(boolean analyzeImage) {
        this.analyzeImage = analyzeImage;
        return this;
    }

    public void startCamera() {
        FrameSource.open(this);
    }

    public void release() {
        FrameSource.close(this);
    }

    @Override
    public void onFrame(Bitmap frame) {
        previewView.show(frame);
        if (!analyzeImage) {
            return;
        }
        T result = analyzer.analyze(frame);
        if (result == null) {
            return;
        }
        if (playBeep) {
            new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
                    .startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        callback.onScanResultCallback(new AnalyzeResult<>(frame, result));
    }

    /** What a frame holds, or null when it holds nothing. */
    public interface Analyzer<T> {
        T analyze(Bitmap frame);
    }

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);
    }
}
