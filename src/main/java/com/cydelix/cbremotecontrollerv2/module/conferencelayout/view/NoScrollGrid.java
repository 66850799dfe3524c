/*
 * A GridView that takes its full content height instead of scrolling, so every layout cell shows
 * when the grid sits inside another scrolling view.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGrid extends GridView {
    public NoScrollGrid(Context context) {
        super(context);
    }

    public NoScrollGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec stores its mode in the top two bits, so shifting Integer.MAX_VALUE right
        // by two gives the largest size that fits. AT_MOST with that bound lets GridView measure
        // and lay out every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
