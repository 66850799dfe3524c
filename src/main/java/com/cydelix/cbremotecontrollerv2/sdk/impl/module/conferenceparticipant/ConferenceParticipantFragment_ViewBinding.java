/*
 * Binds ConferenceParticipantFragment to its layout. The constructor looks up each required view
 * in source and stores it in the fragment's fields, cast to the declared type. For each clickable
 * view it also keeps a private reference and installs a debouncing listener that forwards to the
 * fragment's onViewClicked. unbind reverses every step: it nulls the fragment fields, detaches the
 * listeners and drops its own references. It can run only once per binding.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant;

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

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.DragGrid;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.DragList;

/**
 * @ClassName: ConferenceParticipantFragment_ViewBinding 自动生成的
 * @Description: ConferenceParticipantFragment布局绑定
 */
public class ConferenceParticipantFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Setting it to null marks the binding as cleared, which is how a second
     * unbind is detected.
     */
    private ConferenceParticipantFragment target;

    /**
     * These private View fields exist so that unbind can detach the click listeners later; there
     * is one per clickable view. The names are used as they stand.
     */
    private View view7f0b0107;
    private View view7f0b0168;
    private View view7f0b0073;
    private View view7f0b00ce;
    private View view7f0b00c7;
    private View view7f0b013e;
    private View view7f0b008d;
    private View view7f0b00d3;
    private View view7f0b00d7;
    private View view7f0b00d6;
    private View view7f0b00d5;
    private View view7f0b00d4;
    private View view7f0b00d8;
    /**
     * The last three views are bound only for clicks; the fragment has no field for them.
     */
    private View backLayoutView;
    private View leftMoreLayoutBtnView;
    private View testClickTitleView;

    @UiThread
    public ConferenceParticipantFragment_ViewBinding(final ConferenceParticipantFragment target, View source) {
        this.target = target;

        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
        target.leftMainLayout = Utils.findRequiredViewAsType(source, R.id.left_main_layout, "field 'leftMainLayout'", RelativeLayout.class);
        target.leftTitleCountTv = Utils.findRequiredViewAsType(source, R.id.show_list_title_count, "field 'leftTitleCountTv'", TextView.class);
        target.showListTitleLayout = Utils.findRequiredViewAsType(source, R.id.show_list_title_layout, "field 'showListTitleLayout'", LinearLayout.class);
        target.signTitleLayout = Utils.findRequiredViewAsType(source, R.id.left_sign_cover_title_layout, "field 'signTitleLayout'", LinearLayout.class);

        target.leftCoverLayout = Utils.findRequiredViewAsType(source, R.id.left_main_cover_layout, "field 'leftCoverLayout'", LinearLayout.class);
        target.leftDisappearCoverLayout = Utils.findRequiredViewAsType(source, R.id.left_main_disappear_cover_layout, "field 'leftDisappearCoverLayout'", LinearLayout.class);
        target.leftLoopCoverLayout = Utils.findRequiredViewAsType(source, R.id.left_main_loop_cover_layout, "field 'leftLoopCoverLayout'", LinearLayout.class);
        target.leftSignCoverLayout = Utils.findRequiredViewAsType(source, R.id.left_sign_cover_layout, "field 'leftSignCoverLayout'", LinearLayout.class);
        target.leftSignCoverUserLayout = Utils.findRequiredViewAsType(source, R.id.left_sign_cover_user_layout, "field 'leftSignCoverUserLayout'", LinearLayout.class);

        target.signUserImg = Utils.findRequiredViewAsType(source, R.id.grid_main_img, "field 'signUserImg'", ImageView.class);
        target.signUserText = Utils.findRequiredViewAsType(source, R.id.conference_participant_grid_name_text, "field 'signUserText'", TextView.class);
        // gridView and listView are bound as the custom DragGrid and DragList types. A layout that
        // declares another view class for these ids fails here with a cast error.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", DragGrid.class);

        target.rightTitleCountTv = Utils.findRequiredViewAsType(source, R.id.user_list_title_count, "field 'rightTitleCountTv'", TextView.class);
        target.layoutIcon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layoutIcon'", ImageView.class);
        // Pattern for clickable fields: findRequiredView, then castView on the same object. The
        // fragment field and the listener host are therefore the same View instance.
        view7f0b0107 = Utils.findRequiredView(source, R.id.layout_btn, "field 'layout_btn' and method 'onViewClicked'");
        target.layout_btn = Utils.castView(view7f0b0107, R.id.layout_btn, "field 'layout_btn'", LinearLayout.class);
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances and
        // re-enables it on the next posted frame. A rapid second tap on any bound view is dropped.
        // Every listener passes the clicked view to the same onViewClicked, so the fragment must
        // tell buttons apart by view id.
        view7f0b0107.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rLayoutTitle = Utils.findRequiredViewAsType(source, R.id.conference_participant_right_title_layout, "field 'rLayoutTitle'", RelativeLayout.class);

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", DragList.class);
        target.gridDragLayout = Utils.findRequiredViewAsType(source, R.id.grid_drag_show_layout, "field 'gridDragLayout'", RelativeLayout.class);
        target.listDragLayout = Utils.findRequiredViewAsType(source, R.id.list_drag_show_layout, "field 'listDragLayout'", RelativeLayout.class);

        // Publish area: a container plus the publish and cancel buttons. Both buttons route to
        // onViewClicked.
        target.mPublishArea = Utils.findRequiredViewAsType(source, R.id.publishArea, "field 'mPublishArea'", LinearLayout.class);
        view7f0b0168 = Utils.findRequiredView(source, R.id.publish, "field 'publishBtn' and method 'onViewClicked'");
        target.publishBtn = Utils.castView(view7f0b0168, R.id.publish, "field 'publishBtn'", Button.class);
        view7f0b0168.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view7f0b0073 = Utils.findRequiredView(source, R.id.cancel_publish, "field 'publishCancelBtn' and method 'onViewClicked'");
        target.publishCancelBtn = Utils.castView(view7f0b0073, R.id.cancel_publish, "field 'publishCancelBtn'", Button.class);
        view7f0b0073.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The group text is display-only; only groupLayout, bound to group_btn, receives clicks.
        target.groupText = Utils.findRequiredViewAsType(source, R.id.group_text, "field 'groupText'", TextView.class);
        view7f0b00ce = Utils.findRequiredView(source, R.id.group_btn, "field 'groupLayout' and method 'onViewClicked'");
        target.groupLayout = Utils.castView(view7f0b00ce, R.id.group_btn, "field 'groupLayout'", LinearLayout.class);
        view7f0b00ce.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The tips container and its message text are bound without listeners.
        target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'mTipsLayout'", LinearLayout.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_msg_tv, "field 'mTipsTv'", TextView.class);
        target.pageArea = Utils.findRequiredViewAsType(source, R.id.page_area, "field 'pageArea'", LinearLayout.class);
        // The previous-page and next-page controls are LinearLayouts, not Buttons, and are cast
        // accordingly. Both route to onViewClicked.
        view7f0b00c7 = Utils.findRequiredView(source, R.id.front_page_layout, "field 'prePageBtn' and method 'onViewClicked'");
        target.prePageBtn = Utils.castView(view7f0b00c7, R.id.front_page_layout, "field 'prePageBtn'", LinearLayout.class);
        view7f0b00c7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view7f0b013e = Utils.findRequiredView(source, R.id.next_page_layout, "field 'nextPageBtn' and method 'onViewClicked'");
        target.nextPageBtn = Utils.castView(view7f0b013e, R.id.next_page_layout, "field 'nextPageBtn'", LinearLayout.class);
        view7f0b013e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        //======================主持人================================
        view7f0b008d = Utils.findRequiredView(source, R.id.conf_info_btn, "field 'hostRoleBtn' and method 'onViewClicked'");
        // The host role control is an ImageView that opens the host panel click path through
        // onViewClicked.
        target.hostRoleBtn = Utils.castView(view7f0b008d, R.id.conf_info_btn, "field 'hostRoleBtn'", ImageView.class);
        view7f0b008d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The host panel has five numbered triples. hostBtn1 through hostBtn5 map to the inv,
        // video, sync, mute and lock ids, in that order. hostImg and hostTv follow the same
        // numbering, so index 4 is always the mute row and index 5 the lock row.
        target.hostMainLayout = Utils.findRequiredViewAsType(source, R.id.host_main_layout, "field 'hostMainLayout'", RelativeLayout.class);

        view7f0b00d3 = Utils.findRequiredView(source, R.id.host_btn_inv, "field 'hostBtn1' and method 'onViewClicked'");
        target.hostBtn1 = Utils.castView(view7f0b00d3, R.id.host_btn_inv, "field 'hostBtn1'", LinearLayout.class);
        view7f0b00d3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view7f0b00d7 = Utils.findRequiredView(source, R.id.host_btn_video, "field 'hostBtn2' and method 'onViewClicked'");
        target.hostBtn2 = Utils.castView(view7f0b00d7, R.id.host_btn_video, "field 'hostBtn2'", LinearLayout.class);
        view7f0b00d7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view7f0b00d6 = Utils.findRequiredView(source, R.id.host_btn_sync, "field 'hostBtn3' and method 'onViewClicked'");
        target.hostBtn3 = Utils.castView(view7f0b00d6, R.id.host_btn_sync, "field 'hostBtn3'", LinearLayout.class);
        view7f0b00d6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view7f0b00d5 = Utils.findRequiredView(source, R.id.host_btn_mute, "field 'hostBtn4' and method 'onViewClicked'");
        target.hostBtn4 = Utils.castView(view7f0b00d5, R.id.host_btn_mute, "field 'hostBtn4'", LinearLayout.class);
        view7f0b00d5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Fifth button of the panel, bound to the lock id; like the others, it forwards to
        // onViewClicked.
        view7f0b00d4 = Utils.findRequiredView(source, R.id.host_btn_lock, "field 'hostBtn5' and method 'onViewClicked'");
        target.hostBtn5 = Utils.castView(view7f0b00d4, R.id.host_btn_lock, "field 'hostBtn5'", LinearLayout.class);
        view7f0b00d4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The host images and texts are bound without listeners; clicks are received only by their
        // enclosing hostBtn layouts.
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

        // The close button of the host panel is an ImageView with its own debounced listener.
        view7f0b00d8 = Utils.findRequiredView(source, R.id.host_close_btn, "field 'hostCloseBtn' and method 'onViewClicked'");
        target.hostCloseBtn = Utils.castView(view7f0b00d8, R.id.host_close_btn, "field 'hostCloseBtn'", ImageView.class);
        view7f0b00d8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The error message names only the method, because no fragment field stores this view.
        backLayoutView = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
        backLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        leftMoreLayoutBtnView = Utils.findRequiredView(source, R.id.left_more_layout_btn, "method 'onViewClicked'");
        leftMoreLayoutBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The test title view is click-only, like the two views above it.
        testClickTitleView = Utils.findRequiredView(source, R.id.test_click_title, "method 'onViewClicked'");
        testClickTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        ConferenceParticipantFragment target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to views of the layout being torn
        // down.
        target.loadingLayout = null;
        target.leftMainLayout = null;
        target.leftTitleCountTv = null;
        target.showListTitleLayout = null;
        target.signTitleLayout = null;

        target.leftCoverLayout = null;
        target.leftDisappearCoverLayout = null;
        target.leftLoopCoverLayout = null;
        target.leftSignCoverLayout = null;
        target.leftSignCoverUserLayout = null;

        target.signUserImg = null;
        target.signUserText = null;
        target.gridView = null;

        target.rightTitleCountTv = null;
        target.layoutIcon = null;
        target.layout_btn = null;
        target.rLayoutTitle = null;

        target.listView = null;
        target.gridDragLayout = null;
        target.listDragLayout = null;

        target.mPublishArea = null;
        target.publishBtn = null;
        target.publishCancelBtn = null;

        target.groupText = null;
        target.groupLayout = null;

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


        // Each anonymous listener captures the final target parameter. Removing the listeners
        // stops these views from keeping the fragment reachable or calling onViewClicked after
        // unbind. Nulling the field then releases the view itself.
        view7f0b0107.setOnClickListener(null);
        view7f0b0107 = null;
        view7f0b0168.setOnClickListener(null);
        view7f0b0168 = null;
        view7f0b0073.setOnClickListener(null);
        view7f0b0073 = null;
        view7f0b00ce.setOnClickListener(null);
        view7f0b00ce = null;
        view7f0b00c7.setOnClickListener(null);
        view7f0b00c7 = null;
        view7f0b013e.setOnClickListener(null);
        view7f0b013e = null;

        // The host panel listeners are cleared the same way, in the same order the host views were
        // bound.
        view7f0b008d.setOnClickListener(null);
        view7f0b008d = null;
        view7f0b00d3.setOnClickListener(null);
        view7f0b00d3 = null;
        view7f0b00d7.setOnClickListener(null);
        view7f0b00d7 = null;
        view7f0b00d6.setOnClickListener(null);
        view7f0b00d6 = null;
        view7f0b00d5.setOnClickListener(null);
        view7f0b00d5 = null;
        view7f0b00d4.setOnClickListener(null);
        view7f0b00d4 = null;
        view7f0b00d8.setOnClickListener(null);
        view7f0b00d8 = null;
        // The three click-only views are cleared last, with the same remove-listener-then-null
        // sequence.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        leftMoreLayoutBtnView.setOnClickListener(null);
        leftMoreLayoutBtnView = null;
        testClickTitleView.setOnClickListener(null);
        testClickTitleView = null;

    }
}
