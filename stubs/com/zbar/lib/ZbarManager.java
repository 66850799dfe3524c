// Small working replacement for the ZBar decoder library (com.zbar.lib, native, not here): only
// the member this app calls. Decoding is handed on to ZXing core.
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZbarManager {

    /**
     * Decodes the code in the (x, y, cwidth, cheight) area of a greyscale/YUV frame of width x
     * height (the whole frame unless isCrop); the code's text, or null when there is none.
     */
    public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight) {
        PlanarYUVLuminanceSource source = isCrop
                ? new PlanarYUVLuminanceSource(data, width, height, x, y, cwidth, cheight, false)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
