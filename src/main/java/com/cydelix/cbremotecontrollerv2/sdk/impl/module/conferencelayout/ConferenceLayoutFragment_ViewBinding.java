/*
 * Connects ConferenceLayoutFragment's fields and click handler to the views inside a given root
 * view, and undoes that on unbind. The constructor looks up each view by id, stores it in the
 * fragment field where there is one, and attaches a listener that forwards clicks to the
 * fragment's single onViewClicked method. Each clickable view is also kept in a private field so
 * unbind can later detach its listener. The constructor must run before unbind, and unbind works
 * only once.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class ConferenceLayoutFragment_ViewBinding implements Unbinder {
  private ConferenceLayoutFragment target;

  /**
   * Holds the loop_layout_toggle view so unbind can remove the listener attached to it; each
   * view2131… field below does the same for one other clickable view.
   */
  private View view2131165462;

  private View view2131165463;

  private View view2131165477;

  private View view2131165307;

  private View view2131165305;

  private View view2131165620;

  @UiThread
  public ConferenceLayoutFragment_ViewBinding(final ConferenceLayoutFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.moreLessImg = Utils.findRequiredViewAsType(source, R.id.more_or_less_img, "field 'moreLessImg'", ImageView.class);
    target.moreLessText = Utils.findRequiredViewAsType(source, R.id.more_or_less_text, "field 'moreLessText'", TextView.class);
    // This one lookup serves both the toggleButton field and the click handler, so the view is
    // found once and then cast to ToggleButton.
    view = Utils.findRequiredView(source, R.id.loop_layout_toggle, "field 'toggleButton' and method 'onViewClicked'");
    target.toggleButton = Utils.castView(view, R.id.loop_layout_toggle, "field 'toggleButton'", ToggleButton.class);
    view2131165462 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so fast double taps reach onViewClicked once. The handler must tell the six
    // views apart by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loop_time_set_layout, "field 'timeSetLayout' and method 'onViewClicked'");
    target.timeSetLayout = Utils.castView(view, R.id.loop_time_set_layout, "field 'timeSetLayout'", RelativeLayout.class);
    view2131165463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.timeSet = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'timeSet'", TextView.class);
    // more_or_less_layout, close_layout, clear_layout and submit_btn have no fragment field; they
    // are bound only so their clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.more_or_less_layout, "method 'onViewClicked'");
    view2131165477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_layout, "method 'onViewClicked'");
    view2131165307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_layout, "method 'onViewClicked'");
    view2131165305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131165620 = view;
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
    ConferenceLayoutFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.moreLessImg = null;
    target.moreLessText = null;
    target.toggleButton = null;
    target.timeSetLayout = null;
    target.timeSet = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // fragment whose fields are now null.
    view2131165462.setOnClickListener(null);
    view2131165462 = null;
    view2131165463.setOnClickListener(null);
    view2131165463 = null;
    view2131165477.setOnClickListener(null);
    view2131165477 = null;
    view2131165307.setOnClickListener(null);
    view2131165307 = null;
    view2131165305.setOnClickListener(null);
    view2131165305 = null;
    view2131165620.setOnClickListener(null);
    view2131165620 = null;
  }
}
