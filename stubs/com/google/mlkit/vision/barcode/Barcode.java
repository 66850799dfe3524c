// Stand-in for ML Kit's Barcode (com.google.mlkit, not served): one code found in a camera frame, as
// the ZXing-backed QRCodeAnalyzer of the scan stand-in reports it.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    private final String displayValue;
    private final Rect boundingBox;

    public Barcode(String displayValue, Rect boundingBox) {
        this.displayValue = displayValue;
        this.boundingBox = boundingBox;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    /** Where the code lies in the frame, in the frame's pixels. */
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
