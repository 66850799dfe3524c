/*
 * Connects the visitor screen's layout views to VisitorFragment's fields and sends back-button and
 * enter-button clicks to its onViewClicked through debouncing listeners. The constructor fills the
 * fields and installs the listeners. unbind later nulls the fields and removes those listeners,
 * and it may run only once.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.library.view.ClearEditText;

public class VisitorFragment_ViewBinding implements Unbinder {
  private VisitorFragment target;

  /**
   * The views holding click listeners are kept here so unbind can detach those listeners.
   */
  private View backIvView;
  private View enterConferenceBtnView;

  @UiThread
  public VisitorFragment_ViewBinding(final VisitorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConferenceNameEt = Utils.findRequiredViewAsType(source, R.id.conference_name_et, "field 'mConferenceNameEt'", EditText.class);
    target.mConferencePcodeEt = Utils.findRequiredViewAsType(source, R.id.conference_pcode_et, "field 'mConferencePcodeEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.enter_conference_btn, "field 'mEnterConferenceBtn' and method 'onViewClicked'");
    target.mEnterConferenceBtn = Utils.castView(view, R.id.enter_conference_btn, "field 'mEnterConferenceBtn'", Button.class);
    enterConferenceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.arrow_iv = Utils.findRequiredViewAsType(source, R.id.conference_tag_arrow_iv, "field 'arrow_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorFragment target = this.target;
    // A second unbind call throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mConferenceNameEt = null;
    target.mConferencePcodeEt = null;
    target.mEnterConferenceBtn = null;
    target.arrow_iv = null;

    // Removing the listeners stops stale clicks from reaching a fragment whose view fields are
    // already null.
    backIvView.setOnClickListener(null);
    backIvView = null;
    enterConferenceBtnView.setOnClickListener(null);
    enterConferenceBtnView = null;
  }
}
