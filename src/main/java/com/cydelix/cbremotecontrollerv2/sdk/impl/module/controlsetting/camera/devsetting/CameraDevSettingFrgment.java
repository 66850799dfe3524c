/*
 * Shows the settings for one camera: a share switch, horizontal and vertical flip switches, and a
 * row that opens the direction screen. onAttach reads the config from the arguments, onViewCreated
 * wires the views and listeners, and onStart copies the config's values into the switches and the
 * direction hint. Toggling a switch sends a command to the box; on success the new value is
 * written into the same config, so the next loadData reflects it. The flip switches ignore touches
 * unless the camera is shared and has USB info.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devsetting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.SettingCameraContract;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.suke.widget.SwitchButton;

public class CameraDevSettingFrgment extends BaseFragment implements SwitchButton.OnCheckedChangeListener, View.OnTouchListener, View.OnClickListener {
    public static final String LOG_TAG = "CameraDevSettingFrgment";
    public static final String KEY_DATA = "key_data";
    private SwitchButton mSbShare, mSbHorizontal, mSbVertical;//共享，水平翻转，垂直翻转
    private View mView;
    private RCModelCameraConfig data;
    private SettingCameraContract.SettingCameraPresenter fatherP;

    private TextView hintOrientation, titleOrientation, titleVideo;
    private RelativeLayout orientationRoot, horizontalRoot, verticalRoot;

    /**
     * The presenter is held on the instance and not in the bundle. It is used only to open the
     * direction screen.
     */
    public static CameraDevSettingFrgment getNewInstance(RCModelCameraConfig data, SettingCameraContract.SettingCameraPresenter fatherP) {
        CameraDevSettingFrgment fragment = new CameraDevSettingFrgment();
        fragment.setFatherP(fatherP);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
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
        mView.setClickable(true);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired here, after onCreateView returns and before onStart calls loadData,
        // which needs these fields to be set.
        initViews(mView);
    }


    @Override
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

        //非类型1的设备隐藏翻转和方向设置
        if (data != null && data.getCameraType() != 1) {
            horizontalRoot.setVisibility(View.GONE);
            verticalRoot.setVisibility(View.GONE);
            titleVideo.setVisibility(View.GONE);
            titleOrientation.setVisibility(View.GONE);
            orientationRoot.setVisibility(View.GONE);
        }
        // Listeners are attached here, so they are in place before loadData sets the switches in
        // onStart. When data is null the type check above is skipped and every row stays visible.
        setListener();

    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    protected void loadData() {
        // The horizontal switch is on only for 12601 and the vertical switch only for 12501; any
        // other stored value leaves the switch off.
        mSbShare.setChecked(data.isCameraShareStatus());
        mSbHorizontal.setChecked(data.getCameraFilterParameterInfo().getCameraHorizontalFlip() == 12601 ? true : false);
        mSbVertical.setChecked(data.getCameraFilterParameterInfo().getCameraVerticalFlip() == 12501 ? true : false);
        //设备不可控制时拦截开关的触摸
        mSbHorizontal.setOnTouchListener(this);
        // The share switch gets no touch listener, so it stays usable even while the flip switches
        // are blocked.
        mSbVertical.setOnTouchListener(this);
        int orientation = data.getCameraFilterParameterInfo().getCameraDirection();
        // 12701 shows the Reverse text and 12702 shows the Forward text. Any other value keeps
        // whatever text the hint already had.
        switch (orientation) {
            case 12701:
                hintOrientation.setText(R.string.setting_cameraOrienta_Reverse);
                break;
            case 12702:
                hintOrientation.setText(getResources().getString(R.string.setting_cameraOrienta_Forward));
                break;
        }
    }

    @Override
    protected void setListener() {
        mSbShare.setOnCheckedChangeListener(this);
        mSbHorizontal.setOnCheckedChangeListener(this);
        mSbVertical.setOnCheckedChangeListener(this);
        orientationRoot.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean b) {
        int id = view.getId();
        // The change is sent first, along with the current conference's video count limit flag. If
        // it fails, the switch is set back to !b and the video count limit message is shown, since
        // setCameraShared reports only success or failure.
        if (id == R.id.setting_cameraList_sb_share) {
            //先设置共享，然后返回结果
            if (setCameraShared(data.getCameraIndex(), b, QSRemoteController.getInstance().getCurrentConfInfo().isConfVideoCountLimit())) {
                if (b) {
                    ToastUtils.showToast(getContext(), R.string.setting_cameraDev_setting_share_ON_MESSAGE);
                } else {
                    ToastUtils.showToast(getContext(), R.string.setting_cameraDev_setting_share_OFF_MESSAGE);
                }
            } else {
                view.setChecked(!b);
                ToastUtils.showToast(getContext(), R.string.OpenCameraError_VideoCountLimit);
            }
        } else if (id == R.id.setting_cameraList_sb_horizontal) {
            // Turning the switch on sends 12601 and turning it off sends 12602, under action 126.
            // The vertical branch follows the same pattern with 125, 12501 and 12502.
            CameraAction action = new CameraAction();
            action.setActionID(126);
            action.setCameraIndex(data.getCameraIndex());
            if (b) {
                action.setCameraValue(12601);
            } else {
                action.setCameraValue(12602);
            }
            //处理结束之后更新data
            if (keyAction(action)) {
                // Only a successful send updates the stored flip value. After a failed send the
                // switch keeps its new position until loadData resets it from data.
                if (b) {
                    data.getCameraFilterParameterInfo().setCameraHorizontalFlip(12601);
                } else {
                    data.getCameraFilterParameterInfo().setCameraHorizontalFlip(12602);
                }
            }
        } else if (id == R.id.setting_cameraList_sb_vertical) {
            CameraAction actionV = new CameraAction();
            actionV.setActionID(125);
            actionV.setCameraIndex(data.getCameraIndex());
            if (b) {
                actionV.setCameraValue(12501);
            } else {
                actionV.setCameraValue(12502);
            }
            //处理结束之后更新data
            if (keyAction(actionV)) {
                if (b) {
                    data.getCameraFilterParameterInfo().setCameraVerticalFlip(12501);
                } else {
                    data.getCameraFilterParameterInfo().setCameraVerticalFlip(12502);
                }
            }
        }
    }

    private boolean keyAction(CameraAction action) {
        // A null action or an action ID of -1 is logged and reported as a failure without anything
        // being sent.
        if (action == null || action.getActionID() == -1) {
            CLogCatAdapter.i(LOG_TAG, "控制命令==为空无法发送,请检查包装");
            return false;
        }
        //发送包
        boolean flag = WSUtil.getInstance().cameraActionByR2Box(action);
        // The log records the action ID and the send result. That boolean from cameraActionByR2Box
        // is what callers use to decide whether to update data.
        CLogCatAdapter.i(LOG_TAG, "控制命令==" + action.getActionID() + "发送==" + String.valueOf(flag));
        return flag;
    }

    /**
     * 共享操作
     */
    public boolean setCameraShared(int index, boolean cameraShareStatus, boolean confVideoCountLimit) {
        // Returns the result of cameraShareStateChange; the caller treats false as a refusal and
        // reverts the switch.
        return WSUtil.getInstance().cameraShareStateChange(index, cameraShareStatus, confVideoCountLimit);
    }

    /**
     * Returns the fragment's config object, including flip values written after successful sends.
     */
    public RCModelCameraConfig getData() {
        return data;
    }

    @Nullable
    private boolean isControl(int action) {
        // Action 0 is MotionEvent.ACTION_DOWN, so each message appears once per gesture and not on
        // every move. An unshared camera gets the unshared message, and a shared camera without
        // USB info gets the USB message.
        if (!data.isCameraShareStatus() && action == 0) {
            showMessage(getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_UNSHARE));
        }
        if (data.getCameraUsbInfo() == null && action == 0 && data.isCameraShareStatus()) {
            showMessage(getString(R.string.MESSAGE_DEV_DONT_CONTROL_BY_USB));
        }
        // The result is true only when the camera is shared and has USB info.
        return data != null && data.isCameraShareStatus() && data.getCameraUsbInfo() != null;
    }

    //设置不能点击
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true consumes the touch, so the switch never receives it and cannot be toggled
        // while isControl is false.
        return !isControl(event.getAction());
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the direction row is registered for clicks in setListener. Without a presenter the
        // tap does nothing beyond being tracked.
        if (v.getId() == R.id.setting_cameraList_rl_orientation) {
            if (fatherP != null) {
                fatherP.showFragmentForDevOrientation(data);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //外部调用 刷新界面
    public void mLoadData() {
        // Re-reads the stored config into the views. It relies on initViews having run, because
        // loadData uses the view fields directly.
        loadData();
    }
}
