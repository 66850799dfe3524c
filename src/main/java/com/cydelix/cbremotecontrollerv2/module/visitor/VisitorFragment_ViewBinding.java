/*
 * Wires VisitorFragment's fields to views in the inflated layout and routes clicks on the back
 * icon and the enter button to onViewClicked. Both click views are kept in their own fields so
 * unbind can detach their listeners after the fragment's fields are cleared.
 */
package com.cydelix.cbremotecontrollerv2.module.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class VisitorFragment_ViewBinding implements Unbinder {
  private VisitorFragment target;

  private View backIvView;
  private View enterConferenceBtnView;

  @UiThread
  public VisitorFragment_ViewBinding(final VisitorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; castView then checks the type, and the
    // description strings appear in those error messages.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mConferenceNameEt = Utils.findRequiredViewAsType(source, R.id.conference_name_et, "field 'mConferenceNameEt'", EditText.class);
    target.mConferencePcodeEt = Utils.findRequiredViewAsType(source, R.id.conference_pcode_et, "field 'mConferencePcodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.enter_conference_btn, "field 'mEnterConferenceBtn' and method 'onViewClicked'");
    target.mEnterConferenceBtn = Utils.castView(view, R.id.enter_conference_btn, "field 'mEnterConferenceBtn'", Button.class);
    enterConferenceBtnView = view;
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
    VisitorFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mConferenceNameEt = null;
    target.mConferencePcodeEt = null;
    target.mEnterConferenceBtn = null;

    // Removing the listeners drops the references to the fragment that the anonymous listeners
    // hold through the views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    enterConferenceBtnView.setOnClickListener(null);
    enterConferenceBtnView = null;
  }
}
