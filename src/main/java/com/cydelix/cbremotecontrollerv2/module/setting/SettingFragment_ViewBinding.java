/*
 * Binds SettingFragment's views by id: back_iv becomes mBackIv with a debounced click that calls
 * onViewClicked, and menu_lv becomes mMenuLv; unbind clears them.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    private View backIvView;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks back_iv; the description string names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mMenuLv = Utils.findRequiredViewAsType(source, R.id.menu_lv, "field 'mMenuLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIv = null;
        target.mMenuLv = null;

        // Removing the listener stops clicks from reaching a fragment whose fields were cleared.
        backIvView.setOnClickListener(null);
        backIvView = null;

    }
}
