/*
 * Clips the image to a rounded rectangle with fixed 12-pixel corners, then lets the normal image
 * drawing run inside that clip. onLayout caches the view size, and onDraw builds a closed path
 * from the cached size, so the clip follows the latest layout.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRoundAngleImageView extends android.support.v7.widget.AppCompatImageView {
    /**
     * Laid-out size in pixels. Both stay 0 until the first onLayout, so any draw before that skips
     * clipping.
     */
    float width, height;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        //API 18 以下硬件加速不支持 clipPath，改用软件层绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = this.getWidth();
        height = this.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Traced for a 100 by 60 view: the path starts at (12,0) and runs to (88,0). It curves to
        // (100,12), goes down to (100,48), and so on round all four corners.
        if(width >= 12 && height > 12){
            Path path  = new Path();
            path.moveTo(12, 0);//移动到顶部水平位置
            path.lineTo(width - 12, 0);//画线到图片右端
            path.quadTo(width, 0, width, 12);//右上角圆角
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);//右下角圆角
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);//左下角圆角
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);//左上角圆角
            canvas.clipPath(path);//裁剪
        }
        // Drawing happens after clipPath, so the image is painted only inside the rounded path.
        super.onDraw(canvas);
    }

}
