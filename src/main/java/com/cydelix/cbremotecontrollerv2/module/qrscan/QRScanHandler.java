/*
 * Controls one scan session from the main thread. The constructor starts a ZbarDecodeThread and
 * the camera preview, then requests the first frame. Frames go to the decode thread's handler as
 * DECODE, and its DECODE_SUCCEEDED or DECODE_FAILED replies come back here. A failure asks for
 * another frame plus autofocus, while a success stops the decode looper and calls handleDecode.
 * State gates the loop so autofocus repeats only in PREVIEW.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

import android.os.Handler;
import android.os.Message;

import com.cydelix.common.camera.zbar.lib.camera.CameraManagerZbar;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

/**
 * Title: 此类主要用于管理解码线程，开启解码预览。
 *
 */
public final class QRScanHandler extends Handler {

    private static String TAG = "QRScanHandler";
    //解码线程
    ZbarDecodeThread decodeThread = null;
    QRScanFragment mQRScanFragment = null;

    /**
     * PREVIEW while frames are being decoded, SUCCESS after a hit or before the first request,
     * DONE once shut down.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private State state;

    public QRScanHandler(QRScanFragment mQRScanFragment) {
        // decodeThread is still null here, so this only marks DONE, stops any running preview and
        // clears queued messages.
        quitSynchronously();
        this.mQRScanFragment = mQRScanFragment;
        decodeThread = new ZbarDecodeThread(mQRScanFragment);
        // 开启解码线程
        decodeThread.start();

        // SUCCESS is required for restartPreviewAndDecode to issue the first frame request.
        state = State.SUCCESS;
        // 开始预览
        CameraManagerZbar.get().startPreview();

        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        CLogCatAdapter.i(TAG, "handleMessage=" + message.what);
        if (message.what == QRScanConstant.AUTO_FOCUS) {
            // Autofocus requests reschedule themselves only in PREVIEW, so the cycle stops after a
            // success or a quit.
            if (state == State.PREVIEW) {
                CameraManagerZbar.get().requestAutoFocus(this, QRScanConstant.AUTO_FOCUS);
            }
        } else if (message.what == QRScanConstant.RESTART_PREVIEW) {
            restartPreviewAndDecode();
        } else if (message.what == QRScanConstant.DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            decodeThread.getHandler().getLooper().quit();
            // 解码成功，回调
            mQRScanFragment.handleDecode((String) message.obj);
        } else if (message.what == QRScanConstant.DECODE_FAILED) {
            // 解码失败，开启预览
            state = State.PREVIEW;
            CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(),
                    QRScanConstant.DECODE);

            CameraManagerZbar.get().requestAutoFocus(this, QRScanConstant.AUTO_FOCUS);
        }
    }

    /**
     * Returns right after asking the decode looper to quit. Pending result and focus messages are
     * removed so none reaches the fragment afterwards.
     */
    public void quitSynchronously() {
        state = State.DONE;
        if (decodeThread != null && decodeThread.getHandler() != null) {
            decodeThread.getHandler().getLooper().quit();
        }
        CameraManagerZbar.get().stopPreview();
        removeMessages(QRScanConstant.DECODE_SUCCEEDED);
        removeMessages(QRScanConstant.DECODE_FAILED);
        removeMessages(QRScanConstant.DECODE);
        removeMessages(QRScanConstant.AUTO_FOCUS);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(),
                    QRScanConstant.DECODE);
            CameraManagerZbar.get().requestAutoFocus(this, QRScanConstant.AUTO_FOCUS);
        }
    }

}
