/*
 * Connects three views of ControlCameraFragment from its inflated layout and sends clicks on the
 * location and mute buttons to onViewClicked. The constructor looks up each view by id and fails
 * when one is missing or of the wrong type. unbind reverses this by nulling the fragment's fields
 * and removing both listeners, and a second call throws.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerafragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class ControlCameraFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is how a repeated unbind is detected.
   */
  private ControlCameraFragment target;

  /**
   * Kept separately so unbind can remove the click listeners after the fragment's fields have been
   * nulled.
   */
  private View cpCameraLocationView;
  private View cameraCallPhoneMuteView;

  @UiThread
  public ControlCameraFragment_ViewBinding(final ControlCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.CP_camera_location, "field 'CPCameraLocation' and method 'onViewClicked'");
    target.CPCameraLocation = Utils.castView(view, R.id.CP_camera_location, "field 'CPCameraLocation'", ImageButton.class);
    cpCameraLocationView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container is bound without a listener; the eight long-touch buttons are not bound here
    // at all.
    target.CPLTRDRoot = Utils.findRequiredViewAsType(source, R.id.CP_LTRD_root, "field 'CPLTRDRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_callPhone_mute, "field 'cameraCallPhoneMute' and method 'onViewClicked'");
    target.cameraCallPhoneMute = Utils.castView(view, R.id.camera_callPhone_mute, "field 'cameraCallPhoneMute'", ImageButton.class);
    cameraCallPhoneMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlCameraFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CPCameraLocation = null;
    target.CPLTRDRoot = null;
    target.cameraCallPhoneMute = null;

    cpCameraLocationView.setOnClickListener(null);
    cpCameraLocationView = null;
    cameraCallPhoneMuteView.setOnClickListener(null);
    cameraCallPhoneMuteView = null;
  }
}
