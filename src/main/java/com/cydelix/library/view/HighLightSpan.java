/*
 * A clickable text span that draws its range in one colour without an underline. Taps go to an
 * optional View.OnClickListener and are then reported to the analytics tracker. CommomDialog uses
 * it for the keyword in its content.
 */
package com.cydelix.library.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

public class HighLightSpan extends ClickableSpan {

    private View.OnClickListener mClickListener;
    /**
     * The constructor always overwrites this red default with its highLightColor argument.
     */
    private int mHighLightColor = Color.RED;
    public HighLightSpan(View.OnClickListener onClickListener,int highLightColor) {
        mClickListener = onClickListener;
        this.mHighLightColor = highLightColor;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(@NotNull View view) {
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mHighLightColor);
        ds.setUnderlineText(false);// 去掉下划线
    }

}
