/*
 * Finds speaker_list and no_speaker_rl in the inflated root and assigns them to SpeakerFragment's
 * fields. unbind clears them and the target, and throws if called twice.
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

public class SpeakerFragment_ViewBinding implements Unbinder {
  private SpeakerFragment target;

  @UiThread
  public SpeakerFragment_ViewBinding(SpeakerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the given class.
    target.mSpeakerList = Utils.findRequiredViewAsType(source, R.id.speaker_list, "field 'mSpeakerList'", ListView.class);
    target.mNoSpeakerRl = Utils.findRequiredViewAsType(source, R.id.no_speaker_rl, "field 'mNoSpeakerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerFragment target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeakerList = null;
    target.mNoSpeakerRl = null;
  }
}
