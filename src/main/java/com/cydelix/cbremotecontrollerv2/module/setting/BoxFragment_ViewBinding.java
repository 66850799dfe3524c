/*
 * Fills BoxFragment's three text-view fields from its layout and clears them on unbind. Each
 * lookup throws if its id is missing. unbind may run once, because target is cleared first and a
 * second call throws IllegalStateException.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class BoxFragment_ViewBinding implements Unbinder {
  private BoxFragment target;

  @UiThread
  public BoxFragment_ViewBinding(BoxFragment target, View source) {
    this.target = target;

    target.mBoxBoxIdTv = Utils.findRequiredViewAsType(source, R.id.box_box_id_tv, "field 'mBoxBoxIdTv'", TextView.class);
    target.mBoxVersionTv = Utils.findRequiredViewAsType(source, R.id.box_version_tv, "field 'mBoxVersionTv'", TextView.class);
    target.mControlVersionTv = Utils.findRequiredViewAsType(source, R.id.control_version_tv, "field 'mControlVersionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.mBoxBoxIdTv = null;
    target.mBoxVersionTv = null;
    target.mControlVersionTv = null;
  }
}
