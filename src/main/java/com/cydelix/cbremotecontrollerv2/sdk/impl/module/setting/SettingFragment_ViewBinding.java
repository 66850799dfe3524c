/*
 * Looks up back_iv and menu_lv in the inflated root and stores them in SettingFragment's fields.
 * It routes a click on back_iv to onViewClicked through a DebouncingOnClickListener. unbind
 * reverses all of this, nulling the fields and the listener.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Keeps the back view so unbind can remove its click listener later.
   */
  private View view2131427412;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back_iv; the description string names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    view2131427412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mMenuLv = Utils.findRequiredViewAsType(source, R.id.menu_lv, "field 'mMenuLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mMenuLv = null;

    view2131427412.setOnClickListener(null);
    view2131427412 = null;
  }
}
