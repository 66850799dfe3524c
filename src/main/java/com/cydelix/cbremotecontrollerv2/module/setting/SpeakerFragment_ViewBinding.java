/*
 * Connects SpeakerFragment's list and placeholder fields to views in the inflated layout, and
 * clears them again on unbind; ButterKnife.bind creates it in onCreateView.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class SpeakerFragment_ViewBinding implements Unbinder {
  private SpeakerFragment target;

  @UiThread
  public SpeakerFragment_ViewBinding(SpeakerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type.
    target.mSpeakerList = Utils.findRequiredViewAsType(source, R.id.speaker_list, "field 'mSpeakerList'", ListView.class);
    target.mNoSpeakerRl = Utils.findRequiredViewAsType(source, R.id.no_speaker_rl, "field 'mNoSpeakerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerFragment target = this.target;
    // A second unbind call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeakerList = null;
    target.mNoSpeakerRl = null;
  }
}
