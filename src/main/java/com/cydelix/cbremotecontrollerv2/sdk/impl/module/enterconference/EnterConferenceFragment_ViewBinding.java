/*
 * Connects EnterConferenceFragment to its inflated layout. The constructor looks up the animation
 * image and the cancel button, assigns them to the fragment's fields, and routes debounced clicks
 * on the button to onViewClicked. unbind() undoes this and can run only once; a second call throws
 * IllegalStateException.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class EnterConferenceFragment_ViewBinding implements Unbinder {
    private EnterConferenceFragment target;

    /**
     * Keeps the cancel button so that unbind() can clear its click listener.
     */
    private View view7f090063;

    @UiThread
    public EnterConferenceFragment_ViewBinding(final EnterConferenceFragment target, View source) {
        this.target = target;

        View view;
        // These lookups throw when the id is missing from the layout, and the error message names
        // the field.
        target.mAnimationIv = Utils.findRequiredViewAsType(source, R.id.animation_iv, "field 'mAnimationIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onViewClicked'");
        target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
        view7f090063 = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after one it has already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterConferenceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAnimationIv = null;
        target.mCancelBtn = null;

        view7f090063.setOnClickListener(null);
        view7f090063 = null;


    }
}
