/*
 * Binds the fragment's list and "no microphone" layout to their views in the inflated layout and
 * clears them again on unbind. Each view is looked up by id and cast to its expected type;
 * unbinding twice throws, because the target reference is dropped on the first call.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class MicFragment_ViewBinding implements Unbinder {
  private MicFragment target;

  @UiThread
  public MicFragment_ViewBinding(MicFragment target, View source) {
    this.target = target;

    target.mMicList = Utils.findRequiredViewAsType(source, R.id.mic_list, "field 'mMicList'", ListView.class);
    target.mNoMicRl = Utils.findRequiredViewAsType(source, R.id.no_mic_rl, "field 'mNoMicRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicList = null;
    target.mNoMicRl = null;
  }
}
