/*
 * Connects AboutFragment's annotated view fields to the views in the inflated layout. Clicks on
 * the four rows are routed to onViewClicked through debouncing listeners. The constructor looks up
 * each view and assigns it, and unbind() reverses every assignment and removes every listener.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(), so null means the bindings are already
     * cleared.
     */
    private AboutFragment target;

    /**
     * The clickable views are kept separately so unbind() can detach their listeners after the
     * fragment's fields are nulled.
     */
    private View checkVersionRlClick;
    private View protocolRlClick;
    private View serviceMailRlClick;
    private View servicePhoneRlClick;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or has a different
        // type; the quoted description names the field in that error.
        target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
        target.checkVersionTv = Utils.findRequiredViewAsType(source, R.id.check_version_tv, "field 'checkVersionTv'", TextView.class);
        // The description names both the field and the click method, since this one view backs
        // both.
        View checkVersionRlView = Utils.findRequiredView(source, R.id.check_version_rl, "field 'checkVersionRl' and method 'onViewClicked'");
        target.checkVersionRl = Utils.castView(checkVersionRlView, R.id.check_version_rl, "field 'checkVersionRl'", RelativeLayout.class);
        checkVersionRlClick = checkVersionRlView;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap cannot start a second download or activity.
        checkVersionRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
        View protocolRlView = Utils.findRequiredView(source, R.id.protocol_rl, "field 'protocolRl' and method 'onViewClicked'");
        target.protocolRl = Utils.castView(protocolRlView, R.id.protocol_rl, "field 'protocolRl'", RelativeLayout.class);
        protocolRlClick = protocolRlView;
        protocolRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.serviceMailTv = Utils.findRequiredViewAsType(source, R.id.service_mail_tv, "field 'serviceMailTv'", TextView.class);
        View serviceMailRlView = Utils.findRequiredView(source, R.id.service_mail_rl, "field 'serviceMailRl' and method 'onViewClicked'");
        target.serviceMailRl = Utils.castView(serviceMailRlView, R.id.service_mail_rl, "field 'serviceMailRl'", RelativeLayout.class);
        serviceMailRlClick = serviceMailRlView;
        serviceMailRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.servicePhoneTv = Utils.findRequiredViewAsType(source, R.id.service_phone_tv, "field 'servicePhoneTv'", TextView.class);
        View servicePhoneRlView = Utils.findRequiredView(source, R.id.service_phone_rl, "field 'servicePhoneRl' and method 'onViewClicked'");
        target.servicePhoneRl = Utils.castView(servicePhoneRlView, R.id.service_phone_rl, "field 'servicePhoneRl'", RelativeLayout.class);
        servicePhoneRlClick = servicePhoneRlView;
        servicePhoneRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind() fails fast instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer refers to the fragment.
        this.target = null;

        target.aboutVersion = null;
        target.checkVersionTv = null;
        target.checkVersionRl = null;
        target.protocolTv = null;
        target.protocolRl = null;
        target.serviceMailTv = null;
        target.serviceMailRl = null;
        target.servicePhoneTv = null;
        target.servicePhoneRl = null;

        // Removing the listeners drops each view's reference to the fragment through the anonymous
        // listener.
        checkVersionRlClick.setOnClickListener(null);
        checkVersionRlClick = null;
        protocolRlClick.setOnClickListener(null);
        protocolRlClick = null;
        serviceMailRlClick.setOnClickListener(null);
        serviceMailRlClick = null;
        servicePhoneRlClick.setOnClickListener(null);
        servicePhoneRlClick = null;
    }
}
