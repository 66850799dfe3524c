/*
 * Drives the scan loop on the main thread as a three-state machine. Construction stops any earlier
 * preview and starts a ZbarDecodeThread and the camera preview. Moving from SUCCESS to PREVIEW, it
 * asks the camera to send one frame to the decode thread's handler as DECODE and to report focus
 * back here as AUTO_FOCUS. DECODE_FAILED requests the next frame, and DECODE_SUCCEEDED hands the
 * text to the fragment. quitSynchronously ends everything in the DONE state.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.os.Handler;
import android.os.Message;

import com.cydelix.common.camera.zbar.lib.camera.CameraManagerZbar;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

public final class QRScanHandler extends Handler {

    private static String TAG = "QRScanHandler";

    ZbarDecodeThread decodeThread = null;
    QRScanFragment mQRScanFragment = null;


    private State state;


    /**
     * quitSynchronously runs while decodeThread is still null, so here it only stops the preview
     * and clears queued messages.
     */
    public QRScanHandler(QRScanFragment qrScanFragment) {

        //停止并释放所有相机使用资源
        quitSynchronously();

        mQRScanFragment = qrScanFragment;

        decodeThread = new ZbarDecodeThread(qrScanFragment);
        decodeThread.start();
        state = State.SUCCESS;

        // 立即启动预览
        CameraManagerZbar.get().startPreview();
        // 开始预览帧解码
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {

        CLogCatAdapter.i(TAG, "handleMessage=" + message.what);

        if (message.what == QRScanConstant.AUTO_FOCUS) {
            // Focus is re-requested only while previewing, so a focus callback arriving after
            // success or shutdown ends the focus cycle.
            if (state == State.PREVIEW) {
                CameraManagerZbar.get().requestAutoFocus(this, QRScanConstant.AUTO_FOCUS);
            }
        } else if (message.what == QRScanConstant.RESTART_PREVIEW) {
            restartPreviewAndDecode();
        } else if (message.what == QRScanConstant.DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            // The decode looper quits before the fragment sees the result, so no more frames are
            // decoded; message.obj must hold a String or the cast throws.
            decodeThread.getHandler().getLooper().quit();
            mQRScanFragment.handleDecode((String) message.obj);
        } else if (message.what == QRScanConstant.DECODE_FAILED) {
            // 如果验证失败的话，还保持预览状态，直接将预览的回调，以及自动聚焦的请求消息放入发送对象中
            state = State.PREVIEW;
            CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(), QRScanConstant.DECODE);
            CameraManagerZbar.get().requestAutoFocus(this, QRScanConstant.AUTO_FOCUS);
        }

    }

    public void quitSynchronously() {

        state = State.DONE;

        if (decodeThread != null) {
            if (decodeThread.getHandler() != null) {
                decodeThread.getHandler().getLooper().quit();
            }
        }

        CameraManagerZbar.get().stopPreview();

        //移除消息
        removeMessages(QRScanConstant.DECODE_SUCCEEDED);
        removeMessages(QRScanConstant.DECODE_FAILED);
        removeMessages(QRScanConstant.DECODE);
        removeMessages(QRScanConstant.AUTO_FOCUS);
    }

    private void restartPreviewAndDecode() {
        // The SUCCESS guard makes a RESTART_PREVIEW during PREVIEW or DONE do nothing, so frame
        // requests are never doubled.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(), QRScanConstant.DECODE);
            CameraManagerZbar.get().requestAutoFocus(this, QRScanConstant.AUTO_FOCUS);
        }
    }

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }
}
