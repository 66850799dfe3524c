/*
 * Connects LogUploadFragment's four form fields to their views in the inflated layout by id, and
 * clears them on unbind.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class LogUploadFragment_ViewBinding implements Unbinder {
    private LogUploadFragment target;

    @UiThread
    public LogUploadFragment_ViewBinding(LogUploadFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has a different type, so the layout
        // must hold all four views.
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        target.mUploadSubmitTv = Utils.findRequiredViewAsType(source, R.id.upload_submit_tv, "field 'mUploadSubmitTv'", TextView.class);
        target.contactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactEt'", EditText.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogUploadFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null before clearing the
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRemarkEt = null;
        target.mUploadSubmitTv = null;
        target.contactEt = null;
        target.nameEt = null;
    }
}
