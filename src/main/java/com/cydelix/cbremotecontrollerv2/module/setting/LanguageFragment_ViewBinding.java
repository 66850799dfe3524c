/*
 * Connects LanguageFragment's languageList field to the list view in the inflated layout, and
 * clears it again on unbind.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class LanguageFragment_ViewBinding implements Unbinder {
    private LanguageFragment target;

    @UiThread
    public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks language_list or if that view is not a
        // ListView.
        target.languageList = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'languageList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageFragment target = this.target;
        // A second unbind throws, since target is set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.languageList = null;
    }
}
