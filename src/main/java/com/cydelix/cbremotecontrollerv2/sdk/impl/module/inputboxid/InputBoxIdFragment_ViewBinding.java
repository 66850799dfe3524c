/*
 * Connects the fragment's three view fields to views in an inflated layout and later clears them.
 * The constructor fails if a required view is missing or has the wrong type.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.inputboxid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.library.view.BoxCodeView;

/**
 * 输入id主界面
 */
public class InputBoxIdFragment_ViewBinding implements Unbinder {
  private InputBoxIdFragment target;

  @UiThread
  public InputBoxIdFragment_ViewBinding(InputBoxIdFragment target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    target.mBindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'mBindBtn'", Button.class);
    target.mBoxIdVc = Utils.findRequiredViewAsType(source, R.id.box_id_vc, "field 'mBoxIdVc'", BoxCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputBoxIdFragment target = this.target;
    // A second unbind throws because the first call clears the target. The fragment's fields are
    // nulled so that it no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mBindBtn = null;
    target.mBoxIdVc = null;
  }
}
