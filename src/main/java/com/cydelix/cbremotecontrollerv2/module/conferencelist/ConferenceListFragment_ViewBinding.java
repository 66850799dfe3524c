/*
 * Binds the views of a conference list layout to fields of the target fragment and sends clicks on
 * three of them to its single onViewClicked handler. The constructor looks up each view by id
 * inside the source view and stores it on the target. It also keeps its own reference to each
 * clickable view so that unbind can detach the listeners later. unbind must follow construction
 * and can succeed only once per instance.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class ConferenceListFragment_ViewBinding implements Unbinder {
  private ConferenceListFragment target;

  private View view7f0701f1;

  private View view7f0701a7;

  private View view7f0700bf;

  @UiThread
  public ConferenceListFragment_ViewBinding(final ConferenceListFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    // Looked up as a plain View so the same object can be cast into the field and also kept for
    // detaching its listener.
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'mSettingIv' and method 'onViewClicked'");
    target.mSettingIv = Utils.castView(view, R.id.setting_iv, "field 'mSettingIv'", ImageView.class);
    view7f0701f1 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches
    // onViewClicked once; the handler tells the three views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qrcode_iv, "field 'mScanQrcodeIv' and method 'onViewClicked'");
    target.mScanQrcodeIv = Utils.castView(view, R.id.scan_qrcode_iv, "field 'mScanQrcodeIv'", ImageView.class);
    view7f0701a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // reconnectTv gets only a field and no listener; reconnect clicks are taken by the layout
    // below.
    target.reconnectTv = Utils.findRequiredViewAsType(source, R.id.conflist_reconnect_tv1, "field 'reconnectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conflist_reconnect_layout, "field 'reconnect_layout' and method 'onViewClicked'");
    target.reconnect_layout = Utils.castView(view, R.id.conflist_reconnect_layout, "field 'reconnect_layout'", LinearLayout.class);
    view7f0700bf = view;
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
    ConferenceListFragment target = this.target;
    // A second call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no stale view references.
    target.mTitleTv = null;
    target.mDateTv = null;
    target.mSettingIv = null;
    target.mScanQrcodeIv = null;
    target.reconnectTv = null;
    target.reconnect_layout = null;

    // Removing each listener cuts the path from the view back to the target through the anonymous
    // listener.
    view7f0701f1.setOnClickListener(null);
    view7f0701f1 = null;
    view7f0701a7.setOnClickListener(null);
    view7f0701a7 = null;
    view7f0700bf.setOnClickListener(null);
    view7f0700bf = null;
  }
}
