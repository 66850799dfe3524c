/*
 * Connects InputBoxIdFragment's back image, bind button and code view to views in its layout.
 * Clicks on the first two go to a single onViewClicked handler, which branches on the view id.
 * Each lookup fails if the view is missing or has the wrong type. unbind clears all three fields
 * and both listeners, and a second call throws.
 */
package com.cydelix.cbremotecontrollerv2.module.inputboxid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.library.view.BoxCodeView;

public class InputBoxIdFragment_ViewBinding implements Unbinder {
  private InputBoxIdFragment target;

  /**
   * The back image is kept so unbind can detach its listener after the fragment's fields are
   * cleared.
   */
  private View view2131165274;

  /**
   * The bind button is kept for the same reason, for its own listener.
   */
  private View view2131165278;

  @UiThread
  public InputBoxIdFragment_ViewBinding(final InputBoxIdFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    view2131165274 = view;
    // Both clickable views share onViewClicked and pass the clicked view, so the fragment tells
    // them apart by id; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn, "field 'mBindBtn' and method 'onViewClicked'");
    target.mBindBtn = Utils.castView(view, R.id.bind_btn, "field 'mBindBtn'", Button.class);
    view2131165278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set on the code view here; the fragment's setListener sets one, which works
    // because onCreateView binds before it calls setListener.
    target.mBoxIdVc = Utils.findRequiredViewAsType(source, R.id.box_id_vc, "field 'mBoxIdVc'", BoxCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputBoxIdFragment target = this.target;
    // Throws if unbind already ran, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mBindBtn = null;
    target.mBoxIdVc = null;

    view2131165274.setOnClickListener(null);
    view2131165274 = null;
    view2131165278.setOnClickListener(null);
    view2131165278 = null;
  }
}
