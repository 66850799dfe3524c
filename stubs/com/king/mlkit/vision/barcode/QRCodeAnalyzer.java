// Stand-in for the MLKit camera-scan library (com.king.mlkit, not served): finds the QR codes of a camera
// frame, with their place, by handing the frame on to ZXing.
package com.king.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.king.mlkit.vision.camera.CameraScan;

import java.util.ArrayList;
import java.util.List;

public class QRCodeAnalyzer implements CameraScan.Analyzer<List<Barcode>> {
    private final QRCodeMultiReader reader = new QRCodeMultiReader();

    @Override
    public List<Barcode> analyze(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            List<Barcode> barcodes = new ArrayList<>();
            for (Result result : reader.decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))))) {
                barcodes.add(new Barcode(result.getText(), bounds(result.getResultPoints())));
            }
            return barcodes;
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The box spans only ZXing's result points, which for a QR code are the centres of its finder
     * patterns (and alignment pattern), so it is smaller than ML Kit's bounding box of the whole
     * code.
     */
    private static Rect bounds(ResultPoint[] points) {
        Rect box = new Rect((int) points[0].getX(), (int) points[0].getY(), (int) points[0].getX(), (int) points[0].getY());
        for (ResultPoint point : points) {
            box.union((int) point.getX(), (int) point.getY());
        }
        return box;
    }
}
