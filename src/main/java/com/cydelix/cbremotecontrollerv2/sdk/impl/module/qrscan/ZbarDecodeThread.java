/*
 * Runs a looper on its own thread and builds a DecodeHandler on it; getHandler blocks callers
 * until that handler exists.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes the camera's frames: its looper runs a DecodeHandler.
 */
final class ZbarDecodeThread extends Thread {

    private final QRScanFragment mQRScanFragment;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    ZbarDecodeThread(QRScanFragment qrScanFragment) {
        mQRScanFragment = qrScanFragment;
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // If the caller is interrupted while waiting, the interrupt flag is restored and the
            // handler it gets may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare, so the handler binds to this thread's looper.
        handler = new DecodeHandler(mQRScanFragment);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
