/*
 * Wires a QRScanFragment to its layout. The constructor looks up the camera preview surface, the
 * viewfinder overlay, the box-id input row and the back icon, and stores them in the fragment's
 * fields. It also attaches click listeners to the input row and the back icon. Both listeners
 * forward to the same onViewClicked(View), so the fragment must tell them apart by view id. unbind
 * reverses all of this and may run only once per binding.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.library.view.CaptureView;

public class QRScanFragment_ViewBinding implements Unbinder {
    private QRScanFragment target;

    /**
     * Holds the input row so unbind can remove its listener; the back icon is kept the same way
     * below.
     */
    private View view2131427572;

    private View view2131427412;

    @UiThread
    public QRScanFragment_ViewBinding(final QRScanFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class, so the layout must contain all four views.
        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", SurfaceView.class);
        target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", CaptureView.class);
        view = Utils.findRequiredView(source, R.id.input_boxid_ll, "field 'mInputBoxidLl' and method 'onViewClicked'");
        target.mInputBoxidLl = Utils.castView(view, R.id.input_boxid_ll, "field 'mInputBoxidLl'", LinearLayout.class);
        view2131427572 = view;
        // The debouncing listener drops clicks on any debounced view until a re-enable posted to
        // the main thread has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        view2131427412 = view;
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
        QRScanFragment target = this.target;
        // Clearing target first makes a second unbind throw here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewView = null;
        target.mViewfinderView = null;
        target.mInputBoxidLl = null;
        target.mBackIv = null;

        view2131427572.setOnClickListener(null);
        view2131427572 = null;
        view2131427412.setOnClickListener(null);
        view2131427412 = null;
    }
}
