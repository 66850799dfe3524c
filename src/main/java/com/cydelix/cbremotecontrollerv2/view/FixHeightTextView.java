/*
 * Text view whose measured height is capped by a maximum read from layout XML. The two
 * constructors that take attributes read it once, and onMeasure replaces the parent's height
 * constraint with an AT_MOST limit whenever that maximum is positive.
 */
package com.cydelix.cbremotecontrollerv2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cydelix.cbremotecontrollerv2.R;

public class FixHeightTextView extends android.support.v7.widget.AppCompatTextView {

    /**
     * Stays 0 when the view is built from code or the attribute is absent, which turns the cap
     * off.
     */
    private int mMaxHeight;

    public FixHeightTextView(Context context) {
        super(context);
    }

    public FixHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);

    }

    public FixHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeight);
        // Reads the first attribute of the MaxHeight styleable; wrap_content and match_parent come
        // back negative and so also leave the cap off.
        mMaxHeight = ta.getLayoutDimension(0, mMaxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        if (mMaxHeight > 0) {
            // The parent's spec is dropped entirely: with a cap of 200 px, an EXACTLY 500 spec
            // becomes AT_MOST 200, so the text takes at most 200 px.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
