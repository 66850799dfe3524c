/*
 * Wires an AboutBoxFragment to its layout. It fills the two state panels and the three controls,
 * then attaches debounced click listeners. The unbind text calls the no-argument onViewClicked,
 * which opens the unbind dialog. The scan and input buttons share onViewClicked(View), which
 * switches on the view id. unbind clears the fields and listeners and may run only once.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class AboutBoxFragment_ViewBinding implements Unbinder {
    private AboutBoxFragment target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View view2131427823;

    private View view2131427708;

    private View view2131427570;

    @UiThread
    public AboutBoxFragment_ViewBinding(final AboutBoxFragment target, View source) {
        this.target = target;

        View view;
        // The panels are required lookups with no listener; a missing id or a wrong type throws
        // here, at bind time.
        target.mAlreadyBindRl = Utils.findRequiredViewAsType(source, R.id.already_bind_rl, "field 'mAlreadyBindRl'", RelativeLayout.class);
        target.mUnbindRl = Utils.findRequiredViewAsType(source, R.id.unbind_rl, "field 'mUnbindRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.unbind_tv, "field 'mUnbindTv' and method 'onViewClicked'");
        target.mUnbindTv = Utils.castView(view, R.id.unbind_tv, "field 'mUnbindTv'", TextView.class);
        view2131427823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because this overload takes no argument.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_btn, "field 'mScanBtn' and method 'onViewClicked'");
        target.mScanBtn = Utils.castView(view, R.id.scan_btn, "field 'mScanBtn'", Button.class);
        view2131427708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_boxid_btn, "field 'mInputBoxidBtn' and method 'onViewClicked'");
        target.mInputBoxidBtn = Utils.castView(view, R.id.input_boxid_btn, "field 'mInputBoxidBtn'", Button.class);
        view2131427570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutBoxFragment target = this.target;
        // Clearing target before the field resets makes a repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlreadyBindRl = null;
        target.mUnbindRl = null;
        target.mUnbindTv = null;
        target.mScanBtn = null;
        target.mInputBoxidBtn = null;

        // Removing the listeners drops the views' references to the fragment held through the
        // anonymous classes.
        view2131427823.setOnClickListener(null);
        view2131427823 = null;
        view2131427708.setOnClickListener(null);
        view2131427708 = null;
        view2131427570.setOnClickListener(null);
        view2131427570 = null;
    }
}
