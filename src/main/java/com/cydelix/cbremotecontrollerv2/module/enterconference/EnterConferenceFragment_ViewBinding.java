/*
 * Connects EnterConferenceFragment's annotated fields and click handler to views in its inflated
 * layout, and undoes that link in unbind. The constructor looks up the animation image and the
 * cancel button, failing if either is missing or has the wrong type. It routes cancel clicks to
 * onViewClicked through a debouncing listener. unbind clears the fields and the listener, and it
 * may run only once.
 */
package com.cydelix.cbremotecontrollerv2.module.enterconference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;

public class EnterConferenceFragment_ViewBinding implements Unbinder {
  private EnterConferenceFragment target;

  /**
   * Kept so that unbind can still remove the cancel button's listener after the fragment's fields
   * are set to null.
   */
  private View view2131165296;

  @UiThread
  public EnterConferenceFragment_ViewBinding(final EnterConferenceFragment target, View source) {
    this.target = target;

    View view;
    target.mAnimationIv = Utils.findRequiredViewAsType(source, R.id.animation_iv, "field 'mAnimationIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onViewClicked'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    view2131165296 = view;
    // A debouncing listener drops rapid repeat taps, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterConferenceFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationIv = null;
    target.mCancelBtn = null;

    view2131165296.setOnClickListener(null);
    view2131165296 = null;
  }
}
