/*
 * Plays a looping animation while a conference join is pending and reacts to the join result that
 * the presenter delivers. On success it stores the JoinConfState and conference details in
 * QSRemoteController, then replaces this screen with ControlPlatformActivity. On failure the
 * result code decides whether it offers re-entry in a dialog, shows a toast, posts a
 * JoinConferenceWithBoxIdFailedBackEvent on EventBus, or simply finishes the host activity. The
 * presenter is registered in onResume through start(), and boxId is read from the host intent in
 * initViews so it is set before any callback arrives. Other callbacks redirect to VisitorActivity,
 * record the join type passed on to it, or finish with a toast.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.SDKEvents;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor.VisitorActivity;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.listener.CommandWraperListener;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EnterConferenceFragment extends BaseFragment implements EnterConferenceConstant.View {

    private static final String TAG = "EnterConferenceFragment";

    private EnterConferenceConstant.Presenter mPresenter;

    @BindView(R.id.animation_iv)
    ImageView mAnimationIv;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;

    /**
     * Holds the host activity's "boxId" extra, or null when the extra is missing. It is passed to
     * enterConference on re-entry and forwarded to VisitorActivity as "box_id".
     */
    private String boxId;
    /**
     * Starts at 0 and becomes 2 when the presenter reports ERROR_CODE_MESSAGE_50734. It is only
     * read when intentToVisitor builds its intent, so setJoinType must arrive before that call to
     * take effect.
     */
    private int joinType = 0;

    public static EnterConferenceFragment newInstance() {
        return new EnterConferenceFragment();
    }

    @Override
    public void setPresenter(EnterConferenceConstant.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * ButterKnife must bind before initViews runs, because initViews reads mAnimationIv, which the
     * binding assigns. loadData and setListener do nothing here.
     */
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
        //播放动画
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimationIv.getDrawable();
        animationDrawable.start();
        boxId = getActivity().getIntent().getStringExtra("boxId");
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
        // start() checks isRegistered first, so calling it on every resume registers only once.
        // The subscription is sticky, so a result posted before this point is still delivered.
        mPresenter.start();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Success requires a non-null wrapper whose result equals
     * CommandWraperListener.COMMANDRESPSUCCESS. Every other outcome goes to the failure branch,
     * which returns early for a null wrapper and otherwise switches on the result code.
     */
    @Override
    public void onSyncJoinConfInfo(final CRCCommandRespWrapper<JoinConfState> joinConfState) {
        CLogCatAdapter.i(TAG, "onSyncJoinConfInfo receive");
        if (joinConfState != null && joinConfState.getResult() == CommandWraperListener.COMMANDRESPSUCCESS) {
            CLogCatAdapter.i(TAG, "onSyncJoinConfInfo success");
            final JoinConfState mJoinConfState = joinConfState.getCommandData();
            // The state is put on the shared QSRemoteController singleton before this screen is
            // replaced.
            QSRemoteController.getInstance().setJoinConfState(mJoinConfState);
            if (getContext() != null) {
                // Null conference and user ids are saved as 0; non-null ids must be decimal
                // strings, or parseLong or parseInt throws NumberFormatException. For example, a
                // confId of "123456" is saved as 123456L and a null confId as 0.
                QSRemoteController.getInstance().setConfInfoToSP(getContext(), true,
                        mJoinConfState.getConfId() != null ? Long.parseLong(mJoinConfState.getConfId()) : 0,
                        LoginInfoData.getInstance().getJoinConferenceInfo().getPcode(),
                        LoginInfoData.getInstance().getJoinConferenceInfo().getBoxId(),
                        QSRemoteController.getInstance().getCurrentUserLogin().getNickName(),
                        mJoinConfState.getCurConfTitle(),
                        mJoinConfState.getUmsUserId() != null ? Integer.parseInt(mJoinConfState.getUmsUserId()) : 0,
                        mJoinConfState.getProductType());
            } else {
                CLogCatAdapter.e(TAG, "onSyncJoinConfInfo context == null");
            }

            // FLAG_ACTIVITY_NO_USER_ACTION stops Android from calling onUserLeaveHint on the
            // current activity when ControlPlatformActivity comes to the front.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            if (getActivity() != null) {
                CLogCatAdapter.i(TAG, "onSyncJoinConfInfo intent to ControlPlatformActivity");
                intent.setClass(getActivity(), ControlPlatformActivity.class);
                startActivity(intent);
                // Finishing removes this waiting screen from the back stack, so pressing Back on
                // the control screen does not return here.
                getActivity().finish();
            } else {
                CLogCatAdapter.e(TAG, "onSyncJoinConfInfo activity == null");
            }

        } else {
            CLogCatAdapter.i(TAG, "onSyncJoinConfInfo failure");
            if (joinConfState == null) {
                return;
            }
            // The long result is narrowed to int for the switch. Each listed code has a fixed
            // reaction, and any unlisted code goes to default.
            switch ((int) joinConfState.getResult()) {
                // Shows a dialog: confirming retries enterConference with the same JoinConfState
                // and the boxId read in initViews, and declining finishes the host activity. The
                // boolean the retry returns is not used here.
                case 1003:
                    // With no context no dialog is shown, and the activity stays open.
                    if (getContext() != null) {
                        showCommonDialog(getString(R.string.enterconference_different_conf_password),
                                getString(R.string.enterconference_enter_last_meeting),
                                getString(R.string.got_it), new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            mPresenter.enterConference(joinConfState.getCommandData(), boxId);
                                        } else {
                                            WSUtil.getInstance().isBinded();
                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                });
                    }
                    break;
                // These codes finish the screen with no toast and no event.
                case 50715:
                case 50712:
                case 50711:
                case 50741:
                case 52232:
                case 50737:
                case 50738:
                case 50735:
                case 50736:
                case 50705:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                // The toast-and-finish codes (1022, 50314, 50765 and 50766) need both an activity
                // and a context; if either is null nothing happens, not even finish.
                case 1022:
                    if (getActivity() != null && getContext() != null) {
                        ToastUtils.showToast(getActivity(), getString(R.string.enterconference_conference_locked));
                        getActivity().finish();
                    }
                    break;
                case 50314:
                    if (getActivity() != null && getContext() != null) {
                        ToastUtils.showToast(getActivity(), getString(R.string.test_host_has_expired));
                        getActivity().finish();
                    }
                    break;
                // For 1040, 1046 and 1018 the toast message is also posted as a
                // JoinConferenceWithBoxIdFailedBackEvent with JOIN_CONFERENCE_ERROR, so EventBus
                // subscribers outside this screen learn of the failure.
                case 1040:
                    if (getActivity() != null) {
                        ToastUtils.showToast(getActivity(), getString(R.string.enterconference_conf_code_error));
                        EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR,
                                getString(R.string.enterconference_conf_code_error)));
                        getActivity().finish();
                    }
                    break;
                case 1046:
                    if (getActivity() != null) {
                        ToastUtils.showToast(getActivity(), getString(R.string.immediately_master_in_conf));
                        EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR,
                                getString(R.string.immediately_master_in_conf)));
                        getActivity().finish();
                    }
                    break;
                case 1018:
                    if (getActivity() != null) {
                        ToastUtils.showToast(getActivity(), getString(R.string.visitor_box_meeting_ended));
                        EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR,
                                getString(R.string.visitor_box_meeting_ended)));
                        getActivity().finish();
                    }
                    break;

                case 50765:
                    if (getActivity() != null && getContext() != null) {
                        ToastUtils.showToast(getActivity(), getString(R.string.kick_out_meeting_50765));
                        getActivity().finish();
                    }

                    break;
                case 50766:
                    if (getActivity() != null && getContext() != null) {
                        ToastUtils.showToast(getActivity(), getString(R.string.wait_room_50766));
                        getActivity().finish();
                    }
                    break;
                // Unlisted codes post the failure event with no toast. The message is the error
                // string followed by the numeric result; for example, a result of 4001 appends
                // "4001".
                default:
                    if (getActivity() != null && getContext() != null) {
                        EventBus.getDefault().post(new SDKEvents.JoinConferenceWithBoxIdFailedBackEvent(SDKEvents.JOIN_CONFERENCE_ERROR,
                                getString(R.string.visitor_enter_conference_error) + joinConfState.getResult()));
                        getActivity().finish();
                    }
                    break;
            }
        }
    }

    /**
     * Cancel finishes the host activity directly, without calling the presenter. It relies on the
     * fragment being attached when the button is clicked.
     */
    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Builds the VisitorActivity intent from the tag, the current joinType and boxId. The name and
     * code extras are copied from the host intent only when they are non-empty. It then starts
     * VisitorActivity and finishes this screen, and does nothing when the fragment has no context.
     */
    @Override
    public void intentToVisitor(String tag) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), VisitorActivity.class);
            intent.putExtra(VisitorActivity.INTENT_TO_VISITR_FLAG, true);
            intent.putExtra(VisitorActivity.INTENT_TO_VISITR_FLAG_DATA, tag);
            intent.putExtra(VisitorActivity.INTENT_TO_VISITR_JOIN_TYPE_DATA, joinType);
            intent.putExtra("box_id", boxId);
            if (getActivity() != null) {
                String name = getActivity().getIntent().getStringExtra(VisitorActivity.INTENT_TO_VISITR_NAME_DATA);
                String code = getActivity().getIntent().getStringExtra(VisitorActivity.INTENT_TO_VISITR_CODE_DATA);
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra(VisitorActivity.INTENT_TO_VISITR_NAME_DATA, name);
                }

                if (!TextUtils.isEmpty(code)) {
                    intent.putExtra(VisitorActivity.INTENT_TO_VISITR_CODE_DATA, code);
                }
            }
            getContext().startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void process50760() {
        // Logs, shows the error_code_message_50760 toast and finishes the host activity. A
        // fragment without a context does nothing.
        CLogCatAdapter.i("ERROR_CODE_MESSAGE_50760", "begin ErrorDialogActivity");
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), getString(R.string.error_code_message_50760));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }
}
