/*
 * Finds the three input views and the submit view of a LogUploadFragment under its root view,
 * stores them in the fragment's fields, and nulls those fields on unbind. Construction must come
 * before unbind, and unbind works only once.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class LogUploadFragment_ViewBinding implements Unbinder {
    private LogUploadFragment target;

    @UiThread
    public LogUploadFragment_ViewBinding(LogUploadFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type. The layout must therefore contain all four ids.
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        target.mUploadSubmitTv = Utils.findRequiredViewAsType(source, R.id.upload_submit_tv, "field 'mUploadSubmitTv'", TextView.class);
        target.contactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactEt'", EditText.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LogUploadFragment target = this.target;
        // The target is cleared first, so a repeated unbind throws instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRemarkEt = null;
        target.mUploadSubmitTv = null;
        target.contactEt = null;
        target.nameEt = null;
    }
}
