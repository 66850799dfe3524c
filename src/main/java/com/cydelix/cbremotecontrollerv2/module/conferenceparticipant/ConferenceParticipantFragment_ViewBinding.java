/*
 * Looks up each view the conference participant fragment uses in a given root view, stores it in
 * the fragment's fields, and attaches click handlers that all forward to the fragment's single
 * onViewClicked method. The constructor does all lookups and listener setup at once, so the
 * fragment's view fields are usable only after it returns. unbind() then reverses the work: it
 * nulls every field it filled and detaches every listener it attached. It may be called once per
 * binding; a second call throws.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.view.DragGrid;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.view.DragList;

/**
 * Holds the fragment being bound plus every clickable view it wired, so unbind() can later remove
 * those listeners without searching the hierarchy again.
 */
public class ConferenceParticipantFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means the bindings were already
   * released, which is how unbind() detects a repeated call.
   */
  private ConferenceParticipantFragment target;

  /**
   * Each viewNNN field keeps a clicked view only until unbind(), which clears its listener and
   * then drops the reference.
   */
  private View view2131165523;

  private View view2131165297;

  private View view2131165483;

  private View view2131165371;

  private View view2131165322;

  private View view2131165382;

  private View view2131165386;

  private View view2131165385;

  private View view2131165384;

  private View view2131165383;

  private View view2131165387;

  private View view2131165432;

  private View view2131165377;

  private View view2131165275;

  private View view2131165448;

  /**
   * Must run on the UI thread after the layout holding all these views is inflated into source.
   * Any view that is absent, or that has a different type from the one requested, makes the lookup
   * fail with an exception, so the layout and this list of views must stay in step.
   */
  @UiThread
  public ConferenceParticipantFragment_ViewBinding(final ConferenceParticipantFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused by each clickable view: it is looked up once, cast into its field
    // and stored for unbind().
    View view;
    // The quoted description is used only in the error message if the lookup or cast fails.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.leftMainLayout = Utils.findRequiredViewAsType(source, R.id.left_main_layout, "field 'leftMainLayout'", RelativeLayout.class);
    target.leftTitleCountTv = Utils.findRequiredViewAsType(source, R.id.show_list_title_count, "field 'leftTitleCountTv'", TextView.class);
    target.leftCoverLayout = Utils.findRequiredViewAsType(source, R.id.left_main_cover_layout, "field 'leftCoverLayout'", LinearLayout.class);
    target.leftDisappearCoverLayout = Utils.findRequiredViewAsType(source, R.id.left_main_disappear_cover_layout, "field 'leftDisappearCoverLayout'", LinearLayout.class);
    target.leftLoopCoverLayout = Utils.findRequiredViewAsType(source, R.id.left_main_loop_cover_layout, "field 'leftLoopCoverLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", DragGrid.class);
    target.rightTitleCountTv = Utils.findRequiredViewAsType(source, R.id.user_list_title_count, "field 'rightTitleCountTv'", TextView.class);
    target.layoutIcon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layoutIcon'", ImageView.class);
    target.rLayoutTitle = Utils.findRequiredViewAsType(source, R.id.conference_participant_right_title_layout, "field 'rLayoutTitle'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", DragList.class);
    target.gridDragLayout = Utils.findRequiredViewAsType(source, R.id.grid_drag_show_layout, "field 'gridDragLayout'", RelativeLayout.class);
    target.listDragLayout = Utils.findRequiredViewAsType(source, R.id.list_drag_show_layout, "field 'listDragLayout'", RelativeLayout.class);
    target.mPublishArea = Utils.findRequiredViewAsType(source, R.id.publishArea, "field 'mPublishArea'", LinearLayout.class);
    // The publish button both fills a field and gets a click handler, so it is fetched as a plain
    // View, then cast, then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.publish, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = Utils.castView(view, R.id.publish, "field 'publishBtn'", Button.class);
    view2131165523 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards here with itself as the argument, so onViewClicked must
        // tell the views apart, for example by their id.
        target.onViewClicked(p0);
      }
    });
    // The cancel button reuses the same handler; only the view passed to onViewClicked tells it
    // apart from publish.
    view = Utils.findRequiredView(source, R.id.cancel_publish, "field 'publishCancelBtn' and method 'onViewClicked'");
    target.publishCancelBtn = Utils.castView(view, R.id.cancel_publish, "field 'publishCancelBtn'", Button.class);
    view2131165297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupText = Utils.findRequiredViewAsType(source, R.id.group_text, "field 'groupText'", TextView.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'mTipsLayout'", LinearLayout.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_msg_tv, "field 'mTipsTv'", TextView.class);
    target.pageArea = Utils.findRequiredViewAsType(source, R.id.page_area, "field 'pageArea'", LinearLayout.class);
    // The previous and next page controls are LinearLayouts, not Buttons, so the whole row area
    // reacts to the tap.
    view = Utils.findRequiredView(source, R.id.front_page_layout, "field 'prePageBtn' and method 'onViewClicked'");
    target.prePageBtn = Utils.castView(view, R.id.front_page_layout, "field 'prePageBtn'", LinearLayout.class);
    view2131165371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_page_layout, "field 'nextPageBtn' and method 'onViewClicked'");
    target.nextPageBtn = Utils.castView(view, R.id.next_page_layout, "field 'nextPageBtn'", LinearLayout.class);
    view2131165483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The role control is an ImageView, so changing it to a Button in the layout would break the
    // cast here.
    view = Utils.findRequiredView(source, R.id.conf_info_btn, "field 'hostRoleBtn' and method 'onViewClicked'");
    target.hostRoleBtn = Utils.castView(view, R.id.conf_info_btn, "field 'hostRoleBtn'", ImageView.class);
    view2131165322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hostMainLayout = Utils.findRequiredViewAsType(source, R.id.host_main_layout, "field 'hostMainLayout'", RelativeLayout.class);
    // The five host action rows (inv, video, sync, mute, lock) each get a click handler. Their
    // icons and labels bound below get none, so taps reach the rows that contain them.
    view = Utils.findRequiredView(source, R.id.host_btn_inv, "field 'hostBtn1' and method 'onViewClicked'");
    target.hostBtn1 = Utils.castView(view, R.id.host_btn_inv, "field 'hostBtn1'", LinearLayout.class);
    view2131165382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_btn_video, "field 'hostBtn2' and method 'onViewClicked'");
    target.hostBtn2 = Utils.castView(view, R.id.host_btn_video, "field 'hostBtn2'", LinearLayout.class);
    view2131165386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_btn_sync, "field 'hostBtn3' and method 'onViewClicked'");
    target.hostBtn3 = Utils.castView(view, R.id.host_btn_sync, "field 'hostBtn3'", LinearLayout.class);
    view2131165385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_btn_mute, "field 'hostBtn4' and method 'onViewClicked'");
    target.hostBtn4 = Utils.castView(view, R.id.host_btn_mute, "field 'hostBtn4'", LinearLayout.class);
    view2131165384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_btn_lock, "field 'hostBtn5' and method 'onViewClicked'");
    target.hostBtn5 = Utils.castView(view, R.id.host_btn_lock, "field 'hostBtn5'", LinearLayout.class);
    view2131165383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Icons and labels for the five host rows are looked up only to fill fields; they are never
    // stored for listener removal.
    target.hostImg1 = Utils.findRequiredViewAsType(source, R.id.host_img_inv, "field 'hostImg1'", ImageView.class);
    target.hostImg2 = Utils.findRequiredViewAsType(source, R.id.host_img_video, "field 'hostImg2'", ImageView.class);
    target.hostImg3 = Utils.findRequiredViewAsType(source, R.id.host_img_sync, "field 'hostImg3'", ImageView.class);
    target.hostImg4 = Utils.findRequiredViewAsType(source, R.id.host_img_mute, "field 'hostImg4'", ImageView.class);
    target.hostImg5 = Utils.findRequiredViewAsType(source, R.id.host_img_lock, "field 'hostImg5'", ImageView.class);
    target.hostTv1 = Utils.findRequiredViewAsType(source, R.id.host_tv_inv, "field 'hostTv1'", TextView.class);
    target.hostTv2 = Utils.findRequiredViewAsType(source, R.id.host_tv_video, "field 'hostTv2'", TextView.class);
    target.hostTv3 = Utils.findRequiredViewAsType(source, R.id.host_tv_sync, "field 'hostTv3'", TextView.class);
    target.hostTv4 = Utils.findRequiredViewAsType(source, R.id.host_tv_mute, "field 'hostTv4'", TextView.class);
    target.hostTv5 = Utils.findRequiredViewAsType(source, R.id.host_tv_lock, "field 'hostTv5'", TextView.class);
    // The host close control is wired the same way and is released together with the host rows.
    view = Utils.findRequiredView(source, R.id.host_close_btn, "field 'hostCloseBtn' and method 'onViewClicked'");
    target.hostCloseBtn = Utils.castView(view, R.id.host_close_btn, "field 'hostCloseBtn'", ImageView.class);
    view2131165387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here on have a click handler but no field on the fragment; this binding is the
    // only holder of their references.
    view = Utils.findRequiredView(source, R.id.layout_btn, "method 'onViewClicked'");
    view2131165432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_btn, "method 'onViewClicked'");
    view2131165377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control forwards to the same onViewClicked as every other control.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view2131165275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; unbind() clears it in the same order the listeners were attached.
    view = Utils.findRequiredView(source, R.id.left_more_layout_btn, "method 'onViewClicked'");
    view2131165448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. The fragment should call it when its views are
   * destroyed, so the views are not kept alive afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConferenceParticipantFragment target = this.target;
    // A second unbind() finds target already null and throws rather than silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a nested or later call also sees the bindings as
    // released.
    this.target = null;

    // Nulling every field keeps the fragment from holding views of a destroyed layout and turns
    // stale access into a NullPointerException.
    target.loadingLayout = null;
    target.leftMainLayout = null;
    target.leftTitleCountTv = null;
    target.leftCoverLayout = null;
    target.leftDisappearCoverLayout = null;
    target.leftLoopCoverLayout = null;
    target.gridView = null;
    target.rightTitleCountTv = null;
    target.layoutIcon = null;
    target.rLayoutTitle = null;
    target.listView = null;
    target.gridDragLayout = null;
    target.listDragLayout = null;
    target.mPublishArea = null;
    target.publishBtn = null;
    target.publishCancelBtn = null;
    target.groupText = null;
    target.mTipsLayout = null;
    target.mTipsTv = null;
    target.pageArea = null;
    target.prePageBtn = null;
    target.nextPageBtn = null;
    target.hostRoleBtn = null;
    target.hostMainLayout = null;
    target.hostBtn1 = null;
    target.hostBtn2 = null;
    target.hostBtn3 = null;
    target.hostBtn4 = null;
    target.hostBtn5 = null;
    target.hostImg1 = null;
    target.hostImg2 = null;
    target.hostImg3 = null;
    target.hostImg4 = null;
    target.hostImg5 = null;
    target.hostTv1 = null;
    target.hostTv2 = null;
    target.hostTv3 = null;
    target.hostTv4 = null;
    target.hostTv5 = null;
    target.hostCloseBtn = null;

    // Each anonymous listener captures target. Removing them stops the views from keeping the
    // fragment reachable and from calling onViewClicked after release.
    view2131165523.setOnClickListener(null);
    view2131165523 = null;
    view2131165297.setOnClickListener(null);
    view2131165297 = null;
    view2131165371.setOnClickListener(null);
    view2131165371 = null;
    view2131165483.setOnClickListener(null);
    view2131165483 = null;
    view2131165322.setOnClickListener(null);
    view2131165322 = null;
    view2131165382.setOnClickListener(null);
    view2131165382 = null;
    view2131165386.setOnClickListener(null);
    view2131165386 = null;
    view2131165385.setOnClickListener(null);
    view2131165385 = null;
    view2131165384.setOnClickListener(null);
    view2131165384 = null;
    view2131165383.setOnClickListener(null);
    view2131165383 = null;
    view2131165387.setOnClickListener(null);
    view2131165387 = null;
    // These three views had no fragment field, so clearing their listener and the reference here
    // is the only cleanup they get.
    view2131165432.setOnClickListener(null);
    view2131165432 = null;
    view2131165377.setOnClickListener(null);
    view2131165377 = null;
    view2131165275.setOnClickListener(null);
    view2131165275 = null;
    view2131165448.setOnClickListener(null);
    view2131165448 = null;
  }
}
