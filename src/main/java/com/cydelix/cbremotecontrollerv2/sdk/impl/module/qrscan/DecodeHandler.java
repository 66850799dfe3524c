/*
 * Turns camera preview frames into decoded text on the looper this handler runs on, and reports
 * the outcome to the scan fragment's handler. A DECODE message carries the frame bytes in obj,
 * with width in arg1 and height in arg2. Each frame is rotated a quarter turn before decoding. The
 * text goes back as DECODE_SUCCEEDED, or DECODE_FAILED when nothing is read.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zbar.lib.ZbarManager;

final class DecodeHandler extends Handler {

    QRScanFragment mQRScanFragment = null;

    DecodeHandler(QRScanFragment qrScanFragment) {
        mQRScanFragment = qrScanFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == QRScanConstant.DECODE) {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        } else if (msg.what == QRScanConstant.QUIT) {
            // Stops this handler's looper, so no further frames are decoded after QUIT.
            Looper.myLooper().quit();
        }
    }

    /**
     * 将预览数据旋转90度后解码
     */
    private void decode(byte[] data, int width, int height) {
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the row-major frame moves to row x, column height-1-y. With
                // width 4 and height 3, pixel (0,0) lands at index 2.
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The rotated frame is height pixels wide, so the two sizes swap before decoding.
        int tmp = width;
        width = height;
        height = tmp;
        String result = new ZbarManager().decode(rotatedData, width, height, true,
                0, 0, width, height);
        if (result != null) {
            // getHandler returns null once onPause has cleared the handler, and the result is then
            // dropped.
            if (mQRScanFragment.getHandler() != null) {
                Message message = new Message();
                message.obj = result;
                message.what = QRScanConstant.DECODE_SUCCEEDED;
                mQRScanFragment.getHandler().sendMessage(message);
            }
        } else {
            if (mQRScanFragment.getHandler() != null) {
                mQRScanFragment.getHandler().sendEmptyMessage(QRScanConstant.DECODE_FAILED);
            }
        }
    }

}
