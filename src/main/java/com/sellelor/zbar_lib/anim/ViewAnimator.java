/*
 * Builds a set of property animations step by step: animate() takes the views, dp() marks values
 * as dp, translationY() adds one animator per view, and start() applies the shared repeat count
 * and duration and plays them all together. dp() must come before translationY(), as the flag is
 * read when the values are added.
 */
package com.sellelor.zbar_lib.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains property animations of views, e.g.
 * {@code ViewAnimator.animate(view).dp().translationY(0f, 340f).duration(5000).start()}. After dp(),
 * the values given are in dp and are turned into pixels.
 */
public class ViewAnimator {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private boolean dp;
    private long duration = 300;
    private int repeatCount;

    private ViewAnimator(View... views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    public ViewAnimator dp() {
        dp = true;
        return this;
    }

    public ViewAnimator translationY(float... y) {
        for (View view : views) {
            // Each view gets its own copy of the values, scaled by that view's density when dp()
            // came first, e.g. 340 dp at density 2 becomes 680 px.
            float[] values = y.clone();
            for (int i = 0; dp && i < values.length; i++) {
                values[i] *= view.getResources().getDisplayMetrics().density;
            }
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, values));
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** How often each animation repeats after its first run; ValueAnimator.INFINITE for ever. */
    public ViewAnimator repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimatorSet start() {
        // Every animator here comes from ObjectAnimator.ofFloat, so the cast holds; the last
        // repeatCount given applies to all of them.
        for (Animator animator : animators) {
            ((ValueAnimator) animator).setRepeatCount(repeatCount);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // The set's duration is given to every child, so all animations run for the same time, 300
        // ms unless duration() changed it.
        set.setDuration(duration);
        set.start();
        return set;
    }
}
