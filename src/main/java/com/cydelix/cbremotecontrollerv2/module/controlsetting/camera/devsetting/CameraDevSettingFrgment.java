/*
 * Settings screen for one camera, with a share switch, horizontal and vertical flip switches, and
 * a row that opens the orientation screen through the parent presenter. onAttach reads the config
 * from the arguments. onViewCreated runs initViews, which hides the video and orientation parts
 * for camera types other than 1 and attaches listeners. onStart runs loadData, which sets the
 * switches from the config and adds touch guards to the flip switches. Each switch change sends a
 * command through RemoteControlMTPUtil and writes the new value back into the config. The touch
 * guards block the flip switches unless the camera is shared and has USB info.
 */
package com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devsetting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.SettingCameraContract;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.library.view.ToastUtils;
import com.suke.widget.SwitchButton;

public class CameraDevSettingFrgment extends BaseFragment implements SwitchButton.OnCheckedChangeListener, View.OnTouchListener,View.OnClickListener {
    public static final String LOG_TAG = "CameraDevSettingFrgment";
    public static final String KEY_DATA = "key_data";
    private SettingCameraContract.SettingCameraPresenter fatherP;
    private SwitchButton mSbShare, mSbHorizontal, mSbVertical;
    private View mView;
    private RCModelCameraConfig data;
    private TextView titleOrientation, titleVideo, hintOrientation;
    private RelativeLayout horizontalRoot, verticalRoot, orientationRoot;

    /**
     * The config goes into the argument bundle, while the presenter is only held in a field and is
     * used later for the orientation row.
     */
    public static CameraDevSettingFrgment getNewInstance(RCModelCameraConfig data, SettingCameraContract.SettingCameraPresenter frg) {
        CameraDevSettingFrgment frgment = new CameraDevSettingFrgment();
        frgment.setFatherP(frg);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        frgment.setArguments(bundle);
        return frgment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            data = getArguments().getParcelable(KEY_DATA);
        }
    }

    public void setFatherP(SettingCameraContract.SettingCameraPresenter fatherP) {
        this.fatherP = fatherP;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.setting_camera_dev_setting, null);
        // Being clickable, the root consumes touches on empty parts of the screen, so they do not
        // reach views beneath it.
        mView.setClickable(true);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(mView);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs on every start, values that the handlers wrote into data are shown
        // again after returning from another screen.
        loadData();
    }

    protected void initViews(View view) {
        mSbShare = view.findViewById(R.id.setting_cameraList_sb_share);
        titleVideo = view.findViewById(R.id.setting_cameraSet_title_video);
        mSbHorizontal = view.findViewById(R.id.setting_cameraList_sb_horizontal);
        mSbVertical = view.findViewById(R.id.setting_cameraList_sb_vertical);
        horizontalRoot = view.findViewById(R.id.setting_cameraList_sb_horizontal_root);
        verticalRoot = view.findViewById(R.id.setting_cameraList_sb_vertical_root);
        orientationRoot = view.findViewById(R.id.setting_cameraList_rl_orientation);
        hintOrientation = view.findViewById(R.id.setting_cameraList_tv_hint_orientation);
        titleOrientation = view.findViewById(R.id.setting_cameralist_orientation_hint);
        // When data is null, nothing is hidden and every section stays visible.
        if (data != null && data.getCameraType() != 1) {
            horizontalRoot.setVisibility(View.GONE);
            verticalRoot.setVisibility(View.GONE);
            titleVideo.setVisibility(View.GONE);
            titleOrientation.setVisibility(View.GONE);
            orientationRoot.setVisibility(View.GONE);
        }
        setListener();
    }

    protected void loadData() {
        mSbShare.setChecked(data.isCameraShareStatus());
        // The horizontal switch is checked only for the value 12601, and the vertical switch only
        // for 12501. Any other stored value shows as unchecked.
        mSbHorizontal.setChecked(data.getCameraFilterParameterInfo().getCameraHorizontalFlip() == 12601);
        mSbVertical.setChecked(data.getCameraFilterParameterInfo().getCameraVerticalFlip() == 12501);

        // Only the two flip switches get this guard. onTouch returns true to swallow the touch
        // when control is not allowed, so the switch cannot toggle. The share switch stays free.
        mSbHorizontal.setOnTouchListener(this);
        mSbVertical.setOnTouchListener(this);

        // Only 12701 and 12702 set the hint text. Any other direction leaves the text from the
        // layout.
        switch (data.getCameraFilterParameterInfo().getCameraDirection()) {
            case 12701:
                hintOrientation.setText(R.string.setting_cameraOrienta_Reverse);
                break;
            case 12702:
                hintOrientation.setText(getResources().getString(R.string.setting_cameraOrienta_Forward));
                break;
        }
    }

    protected void setListener() {
        mSbShare.setOnCheckedChangeListener(this);
        mSbHorizontal.setOnCheckedChangeListener(this);
        mSbVertical.setOnCheckedChangeListener(this);
        orientationRoot.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.setting_cameraList_sb_share:
                // The share change is sent by camera index before the local status is updated.
                // isControl reads that local status on the next touch.
                setCameraShared(data.getCameraIndex(), isChecked);
                data.setCameraShareStatus(isChecked);
                if (isChecked) {
                    ToastUtils.showToast(getContext(), R.string.setting_cameraDev_setting_share_ON_MESSAGE);
                } else {
                    ToastUtils.showToast(getContext(), R.string.setting_cameraDev_setting_share_OFF_MESSAGE);
                }
                break;
            case R.id.setting_cameraList_sb_horizontal:
                CameraAction actionH = new CameraAction();
                actionH.setActionID(126);
                actionH.setCameraIndex(data.getCameraIndex());
                // A checked switch sends and stores 12601, and an unchecked one 12602. The same
                // value goes to the device and to the config, so loadData later shows a matching
                // switch state.
                if (isChecked) {
                    actionH.setCameraValue(12601);
                    data.getCameraFilterParameterInfo().setCameraHorizontalFlip(12601);
                } else {
                    actionH.setCameraValue(12602);
                    data.getCameraFilterParameterInfo().setCameraHorizontalFlip(12602);
                }
                keyAction(actionH);
                break;
            case R.id.setting_cameraList_sb_vertical:
                CameraAction actionV = new CameraAction();
                // Same scheme as the horizontal switch, with action 125 and values 12501 and
                // 12502.
                actionV.setActionID(125);
                actionV.setCameraIndex(data.getCameraIndex());
                if (isChecked) {
                    actionV.setCameraValue(12501);
                    data.getCameraFilterParameterInfo().setCameraVerticalFlip(12501);
                } else {
                    actionV.setCameraValue(12502);
                    data.getCameraFilterParameterInfo().setCameraVerticalFlip(12502);
                }
                keyAction(actionV);
                break;
        }
    }

    /**
     *          功能描述 : 控制摄像头命令
     **/
    public void keyAction(CameraAction action) {
        // An action ID of -1 counts as an empty command, and only a log line is written. Otherwise
        // the send result is logged next to the action ID.
        if (action != null && action.getActionID() != -1) {
            boolean sendAction = RemoteControlMTPUtil.getInstance().cameraActionByR2Box(action);
            CLogCatAdapter.i(LOG_TAG, "控制命令==" + action.getActionID() + "发送==" + String.valueOf(sendAction));
        } else {
            CLogCatAdapter.i(LOG_TAG, "控制命令==为空无法发送,请检查包装");
        }
    }

    /**
     *          功能描述 : 摄像头共享状态修改
     **/
    public void setCameraShared(int index, boolean state) {
        RemoteControlMTPUtil.getInstance().cameraShareStateChange(index, state);
    }

    public RCModelCameraConfig getData() {
        return data;
    }

     // 检查是否可以进行控制
    @Nullable
    private boolean isControl(int actionAbility) {
        if (!data.isCameraShareStatus() && actionAbility == MotionEvent.ACTION_DOWN) {
            showMessage(getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_UNSHARE));
        }
        if (data.getCameraUsbInfo() == null && actionAbility == MotionEvent.ACTION_DOWN && data.isCameraShareStatus()) {
            showMessage(getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_USB));
        }
        return (data != null && data.isCameraShareStatus() && data.getCameraUsbInfo() != null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
      // Returning true consumes the event, which stops the switch from handling it. This happens
      // whenever control is not allowed.
      return !isControl(motionEvent.getAction());

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the orientation row is registered for clicks. Without a presenter, the click does
        // nothing.
        if (id == R.id.setting_cameraList_rl_orientation) {
            if (fatherP != null) {
                fatherP.showFragmentForDevOrientation(data);
            }
        }
    }
}
