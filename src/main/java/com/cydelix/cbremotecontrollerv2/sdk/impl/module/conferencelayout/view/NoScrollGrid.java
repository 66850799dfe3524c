/*
 * A GridView that measures itself tall enough to show every row, so it never scrolls on its own.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGrid extends GridView {

    public NoScrollGrid(Context context) {
        super(context);
    }

    public NoScrollGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the height spec is replaced; the parent's width spec is passed through unchanged. The
     * size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits, so
     * Integer.MAX_VALUE >> 2 (536870911) fits in the size bits next to AT_MOST.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at full height so all rows show without scrolling
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
