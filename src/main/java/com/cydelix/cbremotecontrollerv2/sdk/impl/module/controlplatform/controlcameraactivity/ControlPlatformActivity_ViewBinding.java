/*
 * Binds ControlPlatformActivity's layout views to its fields and sends clicks on nine of them to
 * target.onViewClicked, using ButterKnife's Utils lookups and DebouncingOnClickListener. The
 * two-argument constructor does all the work, and the one-argument form passes the window's decor
 * view. Each clickable view is also kept in a private field so unbind can detach its listener.
 * unbind clears the target's eleven fields and all nine listeners, and a second call throws
 * IllegalStateException.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.qsradiogroup.QSRadioGroup;

public class ControlPlatformActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null to mean the bindings are already cleared.
   */
  private ControlPlatformActivity target;

  /**
   * These are kept apart from the target's fields because unbind nulls those first but still needs
   * these views to remove their listeners.
   */
  private View cpConfInfoView;
  private View cpHangUpPhoneView;
  private View confListView;
  private View exitConfView;
  private View cpSettingView;
  private View cpMuteView;
  private View cpCallView;
  private View cpAutoFocusView;
  private View cpNotSelectVoiceTvView;

  @UiThread
  public ControlPlatformActivity_ViewBinding(ControlPlatformActivity target) {
    // The decor view is the root of the whole window, so lookups search all of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlPlatformActivity_ViewBinding(final ControlPlatformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view has this id, and the description string goes into that
    // error's message.
    view = Utils.findRequiredView(source, R.id.CP_confInfo, "field 'CPConfInfo' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView.
    target.CPConfInfo = Utils.castView(view, R.id.CP_confInfo, "field 'CPConfInfo'", TextView.class);
    cpConfInfoView = view;
    // DebouncingOnClickListener ignores further clicks, across all its instances, until a reset
    // posted to the main thread runs, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener hands over the clicked view, so the single onViewClicked must tell the
        // nine buttons apart from that view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CP_HangUpPhone, "field 'CPHangUpPhone' and method 'onViewClicked'");
    target.CPHangUpPhone = Utils.castView(view, R.id.CP_HangUpPhone, "field 'CPHangUpPhone'", TextView.class);
    cpHangUpPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confList, "field 'confList' and method 'onViewClicked'");
    target.confList = Utils.castView(view, R.id.confList, "field 'confList'", TextView.class);
    confListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // deviceTabs and CPActionBar get no listener; findRequiredViewAsType does the lookup and the
    // cast in one call.
    target.deviceTabs = Utils.findRequiredViewAsType(source, R.id.deviceTabs, "field 'deviceTabs'", QSRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.exitConf, "field 'exitConf' and method 'onViewClicked'");
    target.exitConf = Utils.castView(view, R.id.exitConf, "field 'exitConf'", TextView.class);
    exitConfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.CPActionBar = Utils.findRequiredViewAsType(source, R.id.CP_actionBar, "field 'CPActionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.CP_setting, "field 'CPSetting' and method 'onViewClicked'");
    target.CPSetting = Utils.castView(view, R.id.CP_setting, "field 'CPSetting'", TextView.class);
    cpSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CP_mute, "field 'CPMute' and method 'onViewClicked'");
    // CPMute and CPAutoFocus are CheckBoxes, and a CheckBox toggles before its click listener
    // runs, so onViewClicked sees the new checked state.
    target.CPMute = Utils.castView(view, R.id.CP_mute, "field 'CPMute'", CheckBox.class);
    cpMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CP_call, "field 'CPCall' and method 'onViewClicked'");
    target.CPCall = Utils.castView(view, R.id.CP_call, "field 'CPCall'", TextView.class);
    cpCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CP_autoFocus, "field 'CPAutoFocus' and method 'onViewClicked'");
    target.CPAutoFocus = Utils.castView(view, R.id.CP_autoFocus, "field 'CPAutoFocus'", CheckBox.class);
    cpAutoFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CP_not_select_voice_tv, "field 'CPNotSelectVoiceTv' and method 'onViewClicked'");
    target.CPNotSelectVoiceTv = Utils.castView(view, R.id.CP_not_select_voice_tv, "field 'CPNotSelectVoiceTv'", TextView.class);
    cpNotSelectVoiceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlPlatformActivity target = this.target;
    // A second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CPConfInfo = null;
    target.CPHangUpPhone = null;
    target.confList = null;
    target.deviceTabs = null;
    target.exitConf = null;
    target.CPActionBar = null;
    target.CPSetting = null;
    target.CPMute = null;
    target.CPCall = null;
    target.CPAutoFocus = null;
    target.CPNotSelectVoiceTv = null;

    // Each listener is removed before the reference is dropped, so the views no longer call back
    // into the activity.
    cpConfInfoView.setOnClickListener(null);
    cpConfInfoView = null;
    cpHangUpPhoneView.setOnClickListener(null);
    cpHangUpPhoneView = null;
    confListView.setOnClickListener(null);
    confListView = null;
    exitConfView.setOnClickListener(null);
    exitConfView = null;
    cpSettingView.setOnClickListener(null);
    cpSettingView = null;
    cpMuteView.setOnClickListener(null);
    cpMuteView = null;
    cpCallView.setOnClickListener(null);
    cpCallView = null;
    cpAutoFocusView.setOnClickListener(null);
    cpAutoFocusView = null;
    cpNotSelectVoiceTvView.setOnClickListener(null);
    cpNotSelectVoiceTvView = null;
  }
}
