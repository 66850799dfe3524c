/*
 * Runs on the decode thread. It takes camera preview frames sent as DECODE messages, turns each a
 * quarter turn and decodes it with ZbarManager. It then reports the text, or the failure, to the
 * fragment's QRScanHandler.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zbar.lib.ZbarManager;

/**
 * Title:解码的Handler，工作在子线程
 */
final class DecodeHandler extends Handler {

    /**
     * Source of the result handler; when getHandler() returns null the outcome of a frame is
     * dropped.
     */
    QRScanFragment mQRScanFragment = null;

    DecodeHandler(QRScanFragment mQRScanFragment) {
        this.mQRScanFragment = mQRScanFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // For DECODE, obj carries the frame bytes and arg1/arg2 its width and height; QUIT stops
        // this thread's looper.
        if (message.what == QRScanConstant.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == QRScanConstant.QUIT) {
            Looper.myLooper().quit();
        }
    }

    // 解码的时候调用ZbarManager进行解码，解码出String
    private void decode(byte[] data, int width, int height) {
        // 将图像数据旋转90度
        byte[] rotatedData = new byte[data.length];
        // Only the first width*height bytes are read and moved clockwise: source (x, y) lands at
        // row x, column height-1-y. With width 4 and height 2, pixel (0,0) goes to index 0*2+2-0-1
        // = 1.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // The decoder must get the rotated dimensions, so a 4x2 frame is passed as 2x4.
        int tmp = width; // 旋转后宽高互换
        width = height;
        height = tmp;
        // 解码出String
        String result = new ZbarManager().decode(rotatedData, width, height, true, 0, 0, width,
                height);
        // A null result takes the failure path.
        if (result != null) {
            if (mQRScanFragment.getHandler() != null) {
                Message message = new Message();
                message.obj = result;
                message.what = QRScanConstant.DECODE_SUCCEEDED;
                mQRScanFragment.getHandler().sendMessage(message);
            }
        } else {
            if (mQRScanFragment.getHandler() != null) {
                // 解码失败，则重新进行预览解码
                mQRScanFragment.getHandler().sendEmptyMessage(QRScanConstant.DECODE_FAILED);
            }
        }
    }

}
