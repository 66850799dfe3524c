/*
 * Slides itself in from above and out again with 300 ms translate animations measured in its own
 * height. Only hideTips reports back, calling the optional callback once the view has gone.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 顶部下滑提示条
 * showTips 从顶部滑入，hideTips 滑出后隐藏并回调 AnimationEndCallback
 */
public class TipRelativeLayout extends RelativeLayout {
    private static final long DURATION = 300;
    private AnimationEndCallback animationEnd;

    public TipRelativeLayout(Context context) {
        super(context);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationEnd(AnimationEndCallback animationEnd) {
        this.animationEnd = animationEnd;
    }

    public void showTips() {
        // Made visible first so the slide-in is drawn; the animation moves only the drawing, not
        // the layout.
        setVisibility(View.VISIBLE);
        // Y runs from -1 to 0 of its own height, so a 120-px-tall bar starts 120 px above its
        // place and reaches it after 300 ms.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        startAnimation(in);
    }

    public void hideTips() {
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(DURATION);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation does not keep its end state, so without hiding here the bar would
                // jump back into view once the slide-out ends.
                setVisibility(View.GONE);
                if (animationEnd != null) {
                    animationEnd.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(out);
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }
}
