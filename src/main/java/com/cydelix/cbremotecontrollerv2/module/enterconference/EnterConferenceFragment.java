/*
 * Shows a waiting animation until a join-conference result arrives, then acts on it. Once onResume
 * starts the presenter, it delivers that result to onSyncJoinConfInfo. On success the join state
 * is stored on the application object and the control platform screen opens. Known error codes
 * either show a toast and close, or, for one code, ask the user whether to join the earlier
 * conference. The box id from the launching intent is used only on that retry path, and the cancel
 * button simply closes the activity.
 */
package com.cydelix.cbremotecontrollerv2.module.enterconference;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.mtp.listener.CommandWraperListener;
import com.cydelix.common.mtp.util.CRCCommandRespWrapper;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.ToastUtils;

public class EnterConferenceFragment extends BaseFragment implements EnterConferenceConstant.View {

    @BindView(R.id.animation_iv)
    ImageView mAnimationIv;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;
    private EnterConferenceConstant.Presenter mPresenter;
    /**
     * Read from the hosting activity's intent under the key "boxId" and null if that extra is
     * absent; it is used only when the user confirms the retry dialog.
     */
    private String boxId;

    public static EnterConferenceFragment newInstance() {
        return new EnterConferenceFragment();
    }

    @Override
    public void setPresenter(EnterConferenceConstant.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.enter_conference_fragment_layout, container, false);

        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        return view;
    }

    @Override
    protected void initViews(View view) {
        // The cast requires the layout to give animation_iv a frame-animation drawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable= (AnimationDrawable) mAnimationIv.getDrawable();
        animationDrawable.start();
        Intent intent=getActivity().getIntent();
        boxId=intent.getStringExtra("boxId");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the presenter with EventBus; its subscription is sticky, so a result posted
        // before this screen resumed is delivered right away.
        mPresenter.start();
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    /**
     * 入会信息。
     */
    @Override
    public void onSyncJoinConfInfo(CRCCommandRespWrapper<JoinConfState> joinConfState) {
        // A null wrapper matches neither branch, so nothing happens and the waiting animation
        // keeps running.
        if (joinConfState != null
                && joinConfState.getResult() == CommandWraperListener.COMMANDRESPSUCCESS) {
            // The join state is stored before the next screen starts, and finishing afterwards
            // keeps this screen off the back stack.
            RemoteControllerApplication.getInstance().setJoinConfState(joinConfState.getCommandData());
            Intent intent=new Intent();
            // This flag tells Android the launch is not user-initiated, so the activity being left
            // does not get onUserLeaveHint.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.setClass(getActivity(),ControlPlatformActivity.class);
            startActivity(intent);
            RemoteControllerApplication.getInstance().setDuringMeeting(true);
            getActivity().finish();
        } else if (joinConfState != null) {
            // 错误分类
            switch ((int) joinConfState.getResult()) {
                // 访客状态下,被邀请，提示
                case 1046:
                    ToastUtils.showToast(getActivity(), getString(R.string.immediately_master_in_conf));
                    getActivity().finish();
                    break;
                // 访客状态无法加入会议
                case 1018:
                    // 当前盒子已结束会议无法进入
                    ToastUtils.showToast(getActivity(), getString(R.string.visitor_box_meeting_ended ));
                    getActivity().finish();
                    break;
                // Unlike the other handled codes, this one leaves the screen open and lets the
                // user decide in a dialog.
                case 1003:
                    // Master状态下，提示主持人是否要进入上一个会议密码不同的会议。
                    showCommonDialog(
                            getString(R.string.enterconference_different_conf_password),
                            getString(R.string.enterconference_enter_last_meeting),
                            getString(R.string.got_it), new CommomDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // Retries the join with the same command data and the
                                        // intent's box id; the screen stays open to await the next
                                        // sync result.
                                        mPresenter.enterConference(joinConfState.getCommandData(), boxId);
                                    } else {
                                        // 不进入上一次的会议
                                        if (RemoteControlMTPUtil.getInstance().isBindedToBox()) {
                                            // The box connection is dropped only if one exists,
                                            // and the meeting flag is cleared, before the screen
                                            // closes.
                                            RemoteControlMTPUtil.getInstance().unBindFromBox(0L);
                                        }
                                        RemoteControllerApplication.getInstance().setDuringMeeting(false);
                                        getActivity().finish();
                                    }
                                }
                            });
                    break;
                case 1040:
                    // 访客入会，会议密码错误，直接退出入会界面。
                    ToastUtils.showToast(getActivity(), getString(R.string.enterconference_conf_code_error));
                    getActivity().finish();
                    break;
                // Unlisted result codes do nothing, so the user must press cancel to leave.
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        // Closes the hosting activity without touching the box connection or the meeting flag.
        getActivity().finish();
    }
}
