package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

/**
 * Binds views of the fragment's layout to its fields and routes six clickable views to
 * target.onViewClicked; unbind() must run once, before the fragment's view is gone.
 */
public class ConferenceLayoutFragment_ViewBinding implements Unbinder {
    private ConferenceLayoutFragment target;

    /**
     * Each clickable view is kept only so unbind() can detach its listener; the field names carry
     * no meaning.
     */
    private View view2150;
    private View view2138;
    private View view211c;
    private View view2183;
    private View view2187;
    private View view219a;

    @UiThread
    public ConferenceLayoutFragment_ViewBinding(final ConferenceLayoutFragment target, View source) {
        this.target = target;

        View view;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.moreLessImg = Utils.findRequiredViewAsType(source, R.id.more_or_less_img, "field 'moreLessImg'", ImageView.class);
        target.moreLessText = Utils.findRequiredViewAsType(source, R.id.more_or_less_text, "field 'moreLessText'", TextView.class);
        // findRequiredView throws if the id is missing from the source layout, so every id bound
        // here must exist in it.
        view = Utils.findRequiredView(source, R.id.loop_layout_toggle, "field 'toggleButton' and method 'onViewClicked'");
        target.toggleButton = Utils.castView(view, R.id.loop_layout_toggle, "field 'toggleButton'", ToggleButton.class);
        view2150 = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
        // handled, so a double tap does not fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loop_time_set_layout, "field 'timeSetLayout' and method 'onViewClicked'");
        target.timeSetLayout = Utils.castView(view, R.id.loop_time_set_layout, "field 'timeSetLayout'", RelativeLayout.class);
        view2138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.timeSet = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'timeSet'", TextView.class);
        target.loopLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout_loop, "field 'loopLayout'", LinearLayout.class);
        // These views have no field, only a click handler, so onViewClicked must tell them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.more_or_less_layout, "method 'onViewClicked'");
        view211c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_layout, "method 'onViewClicked'");
        view2183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_layout, "method 'onViewClicked'");
        view2187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
        view219a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws, because target is cleared here on the first one.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConferenceLayoutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.moreLessImg = null;
        target.moreLessText = null;
        target.toggleButton = null;
        target.timeSetLayout = null;
        target.timeSet = null;
        target.loopLayout = null;

        // Listeners are removed before dropping the references so the views no longer hold the
        // anonymous listeners, which capture the fragment.
        view2150.setOnClickListener(null);
        view2150 = null;
        view2138.setOnClickListener(null);
        view2138 = null;
        view211c.setOnClickListener(null);
        view211c = null;
        view2183.setOnClickListener(null);
        view2183 = null;
        view2187.setOnClickListener(null);
        view2187 = null;
        view219a.setOnClickListener(null);
        view219a = null;
    }
}
