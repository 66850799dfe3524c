/*
 * Binds three TextView fields of a BoxFragment to views found under a given root view, and clears
 * those fields again on unbind. The constructor must run before unbind, and unbind may run only
 * once per binding.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class BoxFragment_ViewBinding implements Unbinder {
    private BoxFragment target;

    @UiThread
    public BoxFragment_ViewBinding(BoxFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the root view or the view is not a TextView.
        // The quoted field name goes into that error message.
        target.mBoxBoxIdTv = Utils.findRequiredViewAsType(source, R.id.box_box_id_tv, "field 'mBoxBoxIdTv'", TextView.class);
        target.mBoxVersionTv = Utils.findRequiredViewAsType(source, R.id.box_version_tv, "field 'mBoxVersionTv'", TextView.class);
        target.mControlVersionTv = Utils.findRequiredViewAsType(source, R.id.control_version_tv, "field 'mControlVersionTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BoxFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call fails here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBoxBoxIdTv = null;
        target.mBoxVersionTv = null;
        target.mControlVersionTv = null;
    }
}
