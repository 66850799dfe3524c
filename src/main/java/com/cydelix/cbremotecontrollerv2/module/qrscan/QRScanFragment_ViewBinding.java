/*
 * ButterKnife binding for QRScanFragment. The constructor finds the four bound views in the
 * inflated layout, casts them into the fragment's fields and routes clicks on the box ID row and
 * the back icon to onViewClicked. unbind reverses all of it. It has to run after inflation, as
 * ButterKnife.bind in onCreateView does.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.library.view.CaptureView;

public class QRScanFragment_ViewBinding implements Unbinder {
    private QRScanFragment target;

    /**
     * The two clickable views, kept so unbind can detach their listeners.
     */
    private View view2131165415;
    private View view2131165274;

    @UiThread
    public QRScanFragment_ViewBinding(final QRScanFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if an id is absent or has the wrong type, so layout
        // mismatches surface at bind time.
        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", SurfaceView.class);
        target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", CaptureView.class);
        view = Utils.findRequiredView(source, R.id.input_boxid_ll, "field 'mInputBoxidLl' and method 'onViewClicked'");
        target.mInputBoxidLl = Utils.castView(view, R.id.input_boxid_ll, "field 'mInputBoxidLl'", LinearLayout.class);
        view2131165415 = view;
        // DebouncingOnClickListener drops rapid repeat clicks until the first has been handled, so
        // a double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        view2131165274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QRScanFragment target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewView = null;
        target.mViewfinderView = null;
        target.mInputBoxidLl = null;
        target.mBackIv = null;

        // Clearing the listeners drops the anonymous classes' hold on the fragment.
        view2131165415.setOnClickListener(null);
        view2131165415 = null;
        view2131165274.setOnClickListener(null);
        view2131165274 = null;
    }
}
