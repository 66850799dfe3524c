/*
 * Connects AboutBoxFragment's annotated fields and click handlers to the views in its inflated
 * layout, then undoes those links. The constructor looks up each required view, casts it into the
 * fragment's field and installs debouncing click listeners that forward to the fragment's two
 * onViewClicked overloads. The three clickable views are kept in fields so that unbind can detach
 * their listeners. unbind may run only once.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class AboutBoxFragment_ViewBinding implements Unbinder {
  private AboutBoxFragment target;

  /**
   * Holds the unbind_tv view so that unbind can remove its listener.
   */
  private View view2131165647;

  private View view2131165538;

  private View view2131165413;

  @UiThread
  public AboutBoxFragment_ViewBinding(final AboutBoxFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout; the quoted string
    // names the field in that error.
    target.mAlreadyBindRl = Utils.findRequiredViewAsType(source, R.id.already_bind_rl, "field 'mAlreadyBindRl'", RelativeLayout.class);
    target.mUnbindRl = Utils.findRequiredViewAsType(source, R.id.unbind_rl, "field 'mUnbindRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.unbind_tv, "field 'mUnbindTv' and method 'onViewClicked'");
    target.mUnbindTv = Utils.castView(view, R.id.unbind_tv, "field 'mUnbindTv'", TextView.class);
    view2131165647 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // unbind_tv goes to the no-argument overload; scan_btn and input_boxid_btn both go to the
        // View overload, which switches on the view id.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "field 'mScanBtn' and method 'onViewClicked'");
    target.mScanBtn = Utils.castView(view, R.id.scan_btn, "field 'mScanBtn'", Button.class);
    view2131165538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_boxid_btn, "field 'mInputBoxidBtn' and method 'onViewClicked'");
    target.mInputBoxidBtn = Utils.castView(view, R.id.input_boxid_btn, "field 'mInputBoxidBtn'", Button.class);
    view2131165413 = view;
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
    AboutBoxFragment target = this.target;
    // target is cleared first, so a second unbind call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlreadyBindRl = null;
    target.mUnbindRl = null;
    target.mUnbindTv = null;
    target.mScanBtn = null;
    target.mInputBoxidBtn = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131165647.setOnClickListener(null);
    view2131165647 = null;
    view2131165538.setOnClickListener(null);
    view2131165538 = null;
    view2131165413.setOnClickListener(null);
    view2131165413 = null;
  }
}
