/*
 * Shows one camera's control panel: four direction buttons, focus and volume plus/minus buttons, a
 * location button and a call mute button. The camera config comes in as a Parcelable argument.
 * onCreate reads it, decides whether the direction codes are swapped and builds a
 * ControlCameraPresenter, which onViewCreated then starts. initViews makes this fragment the
 * PressedMethod of the long-touch buttons. Their press callbacks check the config through
 * isControl, turn the button id into a CameraAction and hand it to the presenter's keyAction,
 * while the presenter pushes audio state back through upVoiceState.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerafragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformPersenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.QSLongTouchImageButton;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.library.view.ToastUtils;

/**
 * 摄像头控制界面 4+4
 */
public class ControlCameraFragment extends BaseFragment implements ControlCameraFrgContract.ControlCameraView, QSLongTouchImageButton.PressedMethod {

    public static final String LOG_TAG = ControlCameraFragment.class.getSimpleName();

    /**
     * Key under which newInstance stores the camera config and under which onCreate and onResume
     * read it back.
     */
    public static final String BUNDLE_KEY_DATA = "DATA";
    /**
     * Repeat interval in milliseconds given to setIntervalTime for the focus and volume buttons,
     * whose looping long press is switched on in initViews.
     */
    public static final long LONG_PRESS_CMD_TIME = 1500;

    /**
     * Clicks on this button reach onViewClicked, but that method acts only on the mute button id,
     * so nothing happens for it there.
     */
    @BindView(R.id.CP_camera_location) ImageButton CPCameraLocation;

    /**
     * These eight long-touch buttons are not ButterKnife fields; initViews looks them up by hand,
     * so unbind does not null them.
     */
    QSLongTouchImageButton CPCameraLeft;///视频左移动
    QSLongTouchImageButton CPCameraRight;//视频右移动
    QSLongTouchImageButton CPCameraUp;///视频向上移动
    QSLongTouchImageButton CPCameraDown; //视频向下移动
    QSLongTouchImageButton cameraFocusUp;///视频调焦 +
    QSLongTouchImageButton cameraFocusDown;//视频调焦 -
    QSLongTouchImageButton cameraVolumeUp;///视频调整音量+
    QSLongTouchImageButton cameraVolumeDown;//视频调整音量-

    @BindView(R.id.CP_LTRD_root) RelativeLayout CPLTRDRoot; ////摄像头控制的容器

    @BindView(R.id.camera_callPhone_mute) ImageButton cameraCallPhoneMute;//电话静音

    private ControlCameraPresenter mPresenter;///当前的Presenter

    /**
     * Code of the last short-pressed button: 101 to 104 for left, right, up and down, 131 for
     * either focus button, and -1 before any press.
     */
    private int currentUserPressButton = -1;//当前点击的是哪个按钮

    /**
     * Stays null when the arguments hold no config, and isControl then refuses every camera action
     * with a toast.
     */
    RCModelCameraConfig modelCameraParamInfo = null;//当前选择的摄像头数据

    /**
     * Last state passed to upVoiceState; the volume buttons act only when it is 1, 2 or 3.
     */
    private int userCurrentAudioState = 0;//用户当前声音模型

    /**
     * When true, sortStarMethod swaps the direction codes pairwise (101 with 102, 103 with 104);
     * the code here only ever sets it to true.
     */
    private boolean cameraDirectionOpen = false;//当前四个方向是否变换位置

    /**
     * Handle returned by ButterKnife.bind; unbinding it clears the three bound views and their
     * click listeners.
     */
    Unbinder butterKnife;

    public ControlCameraFragment() {
    }

    /**
     * Build the fragment through this method rather than the empty constructor, because onCreate
     * calls getArguments() and reads BUNDLE_KEY_DATA from it.
     */
    public static ControlCameraFragment newInstance(final RCModelCameraConfig cameraIndex) {
        ControlCameraFragment fragment = new ControlCameraFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_DATA, cameraIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelCameraParamInfo = getArguments().getParcelable(BUNDLE_KEY_DATA);
        if (modelCameraParamInfo != null) {
            // A camera direction value of 12701 turns on the swapped direction mapping; any other
            // value leaves the flag as it was.
            if (modelCameraParamInfo.getCameraFilterParameterInfo().getCameraDirection() == 12701) {//如果当前容器是改变方向
                cameraDirectionOpen = true;
            }
        }
        // The presenter is created here with this fragment as its view, but it is only started in
        // onViewCreated.
        mPresenter = new ControlCameraPresenter(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeats the read from onCreate, so the config field and the swap flag again match the
        // arguments after each resume.
        modelCameraParamInfo = getArguments().getParcelable(BUNDLE_KEY_DATA);
        if (modelCameraParamInfo != null) {
            if (modelCameraParamInfo.getCameraFilterParameterInfo().getCameraDirection() == 12701) {//如果当前容器是改变方向
                cameraDirectionOpen = true;
            }
        }
    }


    @Nullable @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // initViews runs before ButterKnife.bind, so at that point only the hand-looked-up buttons
        // are usable, not the @BindView fields.
        View inflate = inflater.inflate(R.layout.control_camera_fragment, container, false);
        initViews(inflate);
        butterKnife = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter is started only once the view exists, because its callbacks update views. It
        // is stopped in onDestroyView, before the views are unbound.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Marks the four direction buttons and both focus buttons as selected only when a config with
     * USB info exists. A missing config or missing USB info leaves all six unselected. The volume
     * buttons are styled by upVoiceState instead.
     */
    private void isHaveDataUpUi() {//切换选中状态
        if (modelCameraParamInfo != null) {
            if (modelCameraParamInfo.getCameraUsbInfo() != null) {
                CPCameraLeft.setSelected(true);
                CPCameraRight.setSelected(true);
                CPCameraUp.setSelected(true);
                CPCameraDown.setSelected(true);
                cameraFocusUp.setSelected(true);
                cameraFocusDown.setSelected(true);
            } else {
                CPCameraLeft.setSelected(false);
                CPCameraRight.setSelected(false);
                CPCameraUp.setSelected(false);
                CPCameraDown.setSelected(false);
                cameraFocusUp.setSelected(false);
                cameraFocusDown.setSelected(false);
            }
        } else {
            CPCameraLeft.setSelected(false);
            CPCameraRight.setSelected(false);
            CPCameraUp.setSelected(false);
            CPCameraDown.setSelected(false);
            cameraFocusUp.setSelected(false);
            cameraFocusDown.setSelected(false);
        }
    }

    @Override
    protected void initViews(final View view) {
        CPCameraLeft = (QSLongTouchImageButton) view.findViewById(R.id.CP_camera_left);
        CPCameraRight = (QSLongTouchImageButton) view.findViewById(R.id.CP_camera_right);
        CPCameraUp = (QSLongTouchImageButton) view.findViewById(R.id.CP_camera_up);
        CPCameraDown = (QSLongTouchImageButton) view.findViewById(R.id.CP_camera_down);
        cameraFocusUp = (QSLongTouchImageButton) view.findViewById(R.id.camera_focus_up);
        cameraFocusDown = (QSLongTouchImageButton) view.findViewById(R.id.camera_focus_down);
        cameraVolumeUp = (QSLongTouchImageButton) view.findViewById(R.id.camera_volume_up);
        cameraVolumeDown = (QSLongTouchImageButton) view.findViewById(R.id.camera_volume_down);
        // Direction and focus buttons get this fragment as their handler only when a config
        // exists. Without one, no handler is set on them.
        if (modelCameraParamInfo != null) {
            CPCameraLeft.setPressedMethod(this);
            CPCameraRight.setPressedMethod(this);
            CPCameraUp.setPressedMethod(this);
            CPCameraDown.setPressedMethod(this);
            cameraFocusUp.setPressedMethod(this);
            // Looping long press with a 1500 ms interval is switched on for the focus and volume
            // buttons only; the direction buttons rely on the press and release callbacks.
            cameraFocusUp.setOpenLooperLongPressMethrod(true);///开启循环长按
            cameraFocusUp.setIntervalTime(LONG_PRESS_CMD_TIME);
            cameraFocusDown.setPressedMethod(this);
            cameraFocusDown.setOpenLooperLongPressMethrod(true);///开启循环长按
            cameraFocusDown.setIntervalTime(LONG_PRESS_CMD_TIME);
        }
        // Volume buttons are wired even without a config, because their branches check
        // userCurrentAudioState rather than the camera config.
        cameraVolumeUp.setPressedMethod(this);
        cameraVolumeUp.setOpenLooperLongPressMethrod(true);///开启循环长按
        cameraVolumeUp.setIntervalTime(LONG_PRESS_CMD_TIME);

        cameraVolumeDown.setPressedMethod(this);
        cameraVolumeDown.setOpenLooperLongPressMethrod(true);///开启循环长按
        cameraVolumeDown.setIntervalTime(LONG_PRESS_CMD_TIME);

        isHaveDataUpUi();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * The presenter is created in onCreate with this fragment, not passed in here.
     */
    @Override
    public void setPresenter(final ControlCameraFrgContract.Presenter presenter) {

    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.stop();
        butterKnife.unbind();
    }

    /**
     * The mute button's focusable flag doubles as its mute state. Each click flips it, updates the
     * background and the shared audio type, then sends the new value to muteCurrentUser. Example:
     * focusable false, click, now true, so the mute-true drawable is shown, currentUserAudioType
     * becomes 5 and muteCurrentUser(true) is called.
     */
    @OnClick({R.id.CP_camera_location, R.id.camera_callPhone_mute})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.camera_callPhone_mute) {
            cameraCallPhoneMute.setFocusable(!cameraCallPhoneMute.isFocusable());
            setCallPhoneMuteStateByFocusable(cameraCallPhoneMute.isFocusable());
            mPresenter.muteCurrentUser(cameraCallPhoneMute.isFocusable());
        }
    }


    /**
     * States 0 to 3 show the volume pair and hide mute; 0 disables and deselects the pair, while 1
     * to 3 enable and select it. States 4 to 6 hide the volume pair and show mute, unmuted for 4
     * and muted for 5 and 6, and only 6 lets isAudioOperate decide whether mute can be clicked.
     */
    @Override
    public void upVoiceState(int currentVoiceState, boolean isAudioOperate) {
        // Stored before the switch, so any value outside 1 to 3, even one the switch ignores,
        // makes the volume buttons show the no-voice toast.
        userCurrentAudioState = currentVoiceState;
        switch (currentVoiceState) {
            case 0:
                cameraVolumeUp.setVisibility(View.VISIBLE);
                cameraVolumeUp.setSelected(false);
                cameraVolumeUp.setEnabled(false);
                cameraVolumeDown.setVisibility(View.VISIBLE);
                cameraVolumeDown.setEnabled(false);
                cameraVolumeDown.setSelected(false);
                cameraCallPhoneMute.setVisibility(View.GONE);

                break;
            case 1:
            case 2:
            case 3:
                cameraVolumeUp.setVisibility(View.VISIBLE);
                cameraVolumeUp.setEnabled(true);
                cameraVolumeUp.setSelected(true);
                cameraVolumeDown.setVisibility(View.VISIBLE);
                cameraVolumeDown.setEnabled(true);
                cameraVolumeDown.setSelected(true);
                cameraCallPhoneMute.setVisibility(View.GONE);
                break;
            case 4:
                cameraVolumeUp.setVisibility(View.GONE);
                cameraVolumeDown.setVisibility(View.GONE);
                cameraCallPhoneMute.setVisibility(View.VISIBLE);
                cameraCallPhoneMute.setEnabled(true);
                // The focusable flag and the background are set together, because onViewClicked
                // reads focusable as the current mute state.
                cameraCallPhoneMute.setFocusable(false);
                setCallPhoneMuteStateByFocusable(false);
                break;
            case 5:
                cameraVolumeUp.setVisibility(View.GONE);
                cameraVolumeDown.setVisibility(View.GONE);
                cameraCallPhoneMute.setVisibility(View.VISIBLE);
                cameraCallPhoneMute.setEnabled(true);
                cameraCallPhoneMute.setFocusable(true);
                setCallPhoneMuteStateByFocusable(true);
                break;
            case 6:// 静音按钮是否可点由isAudioOperate决定
                cameraVolumeUp.setVisibility(View.GONE);
                cameraVolumeDown.setVisibility(View.GONE);
                cameraCallPhoneMute.setVisibility(View.VISIBLE);
                cameraCallPhoneMute.setEnabled(isAudioOperate);
                cameraCallPhoneMute.setFocusable(true);
                setCallPhoneMuteStateByFocusable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public ControlCameraPresenter getFrgPresenter() {
        return mPresenter;
    }

    @Override
    public void showTurnLimitMessage() {
        // Only a direction press leaves 101 to 104 here. After a focus press (131) or before any
        // press (-1), the limit message is not shown.
        switch (currentUserPressButton) {
            case 101:
            case 102:
            case 103:
            case 104:

                showMessage(getString(R.string.MESSAGE_DEV_CAMERA_TURN_ARRIVE_LIMIT));
                break;
            default:
                ///此时什么都不做
                break;
        }
    }

    @Override
    public void showMessage(int messageStringId) {
        ToastUtils.showToast(getContext(), messageStringId);
    }

    public RCModelCameraConfig getModelCameraParamInfo() {
        return modelCameraParamInfo;
    }

    /**
     * Writes the static ControlPlatformPersenter.currentUserAudioType (5 when muted, 4 when not)
     * and sets the matching background, so that shared field follows the state this button shows.
     */
    private void setCallPhoneMuteStateByFocusable(boolean isFocusable) {
        if (isFocusable) {
            ControlPlatformPersenter.currentUserAudioType = 5;
            cameraCallPhoneMute.setBackground(getResources().getDrawable(R.drawable.camera_call_phnoe_mute_true));
        } else {
            ControlPlatformPersenter.currentUserAudioType = 4;
            cameraCallPhoneMute.setBackground(getResources().getDrawable(R.drawable.camera_call_phnoe_mute_flase));
        }
    }


    /**
     * Gate for every camera action. It shows a toast and returns null when there is no config, no
     * USB info, or sharing is off. Otherwise it returns a CameraAction holding only the camera
     * index, and callers add the action id. The null-config check comes first so the config
     * getters are never called on null.
     */
    @Nullable
    private CameraAction isControl() {///可控制必须有USB连接 并且分享状态是开始
        int cameraIndex = 0;
        if (modelCameraParamInfo == null) {
            showMessage(getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_USB));
            CLogCatAdapter.e(LOG_TAG, "当前是因为设备控制FRG中的数据为空了导致");
            return null;
        } else {
            cameraIndex = modelCameraParamInfo.getCameraIndex();

            if (modelCameraParamInfo.getCameraUsbInfo() == null) {
                showMessage(getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_USB));
                return null;
            }
            if (!modelCameraParamInfo.isCameraShareStatus()) {
                showMessage(getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_UNSHARE_CP));
                return null;
            }
        }
        CameraAction cameraAction = new CameraAction();
        cameraAction.setCameraIndex(cameraIndex);
        return cameraAction;
    }


    /**
     * Long press start. Direction ids leave the action null. Focus ids step the focus the same way
     * a short press does, but they do not update currentUserPressButton. Volume ids go through
     * volumeAdd or volumeSub instead of keyAction.
     */
    @Override
    public void longStarMethod(View view) {//长按开始
        CameraAction cameraAction = null;
        int id = view.getId();
        if (id == R.id.CP_camera_left || id == R.id.CP_camera_right
                || id == R.id.CP_camera_up || id == R.id.CP_camera_down) {//视频方向移动
            cameraAction = null;
        } else if (id == R.id.camera_focus_up) {//视频调焦 +
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            // Focus stays within 1 to 10. At 10 only the limit toast is shown. Otherwise it goes
            // up by one, and the new value is both sent with action id 131 and written back to the
            // config, so the next press continues from it. Example: focus 7 sends 8, and the
            // config now holds 8.
            int cameraFocus = modelCameraParamInfo.getCameraFocus();
            if (cameraFocus >= 10) {
                showMessage(getString(R.string.MESSAGE_DEV_CAMERA_FOCUS_LIMIT_UP));
            } else {
                ++cameraFocus;
                cameraAction.setActionID(131);
                cameraAction.setCameraValue(cameraFocus);
                modelCameraParamInfo.setCameraFocus(cameraFocus);
            }
        } else if (id == R.id.camera_focus_down) {//视频调焦 -
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            int cameraFocus = modelCameraParamInfo.getCameraFocus();
            // Lower bound of the same range: at 1 only the down-limit toast is shown; otherwise,
            // for example, 4 sends 3.
            if (cameraFocus <= 1) {
                showMessage(getString(R.string.MESSAGE_DEV_CAMERA_FOCUS_LIMIT_DOWN));
            } else {
                --cameraFocus;
                cameraAction.setActionID(131);
                cameraAction.setCameraValue(cameraFocus);
                modelCameraParamInfo.setCameraFocus(cameraFocus);
            }
        } else if (id == R.id.camera_volume_up) {//音量调高 +
            // Volume changes are handed to the presenter directly, and cameraAction stays null for
            // these ids.
            if (userCurrentAudioState == 1 || userCurrentAudioState == 2 || userCurrentAudioState == 3) {
                mPresenter.volumeAdd();
            } else {
                showMessage(getString(R.string.NO_CHOOSE_VOICE));
            }
        } else if (id == R.id.camera_volume_down) {//音量调低 -
            if (userCurrentAudioState == 1 || userCurrentAudioState == 2 || userCurrentAudioState == 3) {
                mPresenter.volumeSub();
            } else {
                showMessage(getString(R.string.NO_CHOOSE_VOICE));
            }
        }
        // For direction and volume ids cameraAction is still null when it reaches keyAction.
        mPresenter.keyAction(cameraAction);
    }

    /**
     * Releasing a held direction button sends action id 105 for this camera, provided isControl
     * passes; for other ids the action passed on is null.
     */
    @Override
    public void longStopMethod(View view) {///长按结束
        CameraAction cameraAction = null;
        int id = view.getId();
        if (id == R.id.CP_camera_left || id == R.id.CP_camera_right
                || id == R.id.CP_camera_up || id == R.id.CP_camera_down) {//视频方向移动
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            cameraAction.setActionID(105);///停止所有的方向
        }
        mPresenter.keyAction(cameraAction);

    }

    /**
     * Short press start, the main dispatch. Each direction press builds an action whose code
     * depends on cameraDirectionOpen and records the physical button in currentUserPressButton.
     * showTurnLimitMessage uses that record to tell a direction press from a focus press.
     */
    @Override
    public void sortStarMethod(View view) {///短按开始
        CameraAction cameraAction = null;
        int id = view.getId();
        if (id == R.id.CP_camera_left) {//视频左移
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            // With the swap on, left sends 102 and right sends 101, and up and down send 104 and
            // 103. currentUserPressButton still records the physical button, for example 101 for
            // left.
            if (cameraDirectionOpen == true) {
                cameraAction.setActionID(102);
            } else {
                cameraAction.setActionID(101);
            }
            currentUserPressButton = 101;
        } else if (id == R.id.CP_camera_right) {//视频右移
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            if (cameraDirectionOpen == true) {
                cameraAction.setActionID(101);
            } else {
                cameraAction.setActionID(102);
            }
            currentUserPressButton = 102;
        } else if (id == R.id.CP_camera_up) {//视频上移
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            if (cameraDirectionOpen == true) {
                cameraAction.setActionID(104);
            } else {
                cameraAction.setActionID(103);
            }
            currentUserPressButton = 103;
        } else if (id == R.id.CP_camera_down) {//视频下移
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            if (cameraDirectionOpen == true) {
                cameraAction.setActionID(103);
            } else {
                cameraAction.setActionID(104);
            }
            currentUserPressButton = 104;
        } else if (id == R.id.camera_focus_up) {//视频调焦 +
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            // Same 1 to 10 stepping as in longStarMethod, but here the press is recorded as 131
            // even when the limit is reached.
            int cameraFocus = modelCameraParamInfo.getCameraFocus();
            if (cameraFocus >= 10) {
                showMessage(getString(R.string.MESSAGE_DEV_CAMERA_FOCUS_LIMIT_UP));
            } else {
                ++cameraFocus;
                cameraAction.setActionID(131);
                cameraAction.setCameraValue(cameraFocus);
                modelCameraParamInfo.setCameraFocus(cameraFocus);
            }
            currentUserPressButton = 131;
        } else if (id == R.id.camera_focus_down) {//视频调焦 -
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            int cameraFocus = modelCameraParamInfo.getCameraFocus();
            if (cameraFocus <= 1) {
                showMessage(getString(R.string.MESSAGE_DEV_CAMERA_FOCUS_LIMIT_DOWN));
            } else {
                --cameraFocus;
                cameraAction.setActionID(131);
                cameraAction.setCameraValue(cameraFocus);
                modelCameraParamInfo.setCameraFocus(cameraFocus);
            }
            currentUserPressButton = 131;
        } else if (id == R.id.camera_volume_up) {//音量调高 +
            if (userCurrentAudioState == 1 || userCurrentAudioState == 2 || userCurrentAudioState == 3) {
                mPresenter.volumeAdd();
            } else {
                showMessage(getString(R.string.NO_CHOOSE_VOICE));
            }
        } else if (id == R.id.camera_volume_down) {//音量调低 -
            // As with volume up, the step depends only on the audio state and not on the camera
            // config.
            if (userCurrentAudioState == 1 || userCurrentAudioState == 2 || userCurrentAudioState == 3) {
                mPresenter.volumeSub();
            } else {
                showMessage(getString(R.string.NO_CHOOSE_VOICE));
            }
        }
        mPresenter.keyAction(cameraAction);
    }

    /**
     * Same handling as longStopMethod, so a direction movement is followed by 105 on release
     * whether the press was short or long.
     */
    @Override
    public void sortStopMethod(View view) {///短按结束
        CameraAction cameraAction = null;
        int id = view.getId();
        if (id == R.id.CP_camera_left || id == R.id.CP_camera_right
                || id == R.id.CP_camera_up || id == R.id.CP_camera_down) {//视频方向移动
            cameraAction = isControl();
            if (cameraAction == null) {
                return;
            }
            cameraAction.setActionID(105);///停止所有的方向
        }
        mPresenter.keyAction(cameraAction);

    }
}
