/*
 * Lets the user pick one of two camera directions and sends the choice to the box. The factory
 * stores the camera config in the arguments, and onAttach reads it back. onCreateView inflates the
 * layout and, through initView, wires the two rows and marks the current direction. When the
 * camera has USB info, a tap on a row moves the mark, sends action 127 with the chosen value and
 * writes that value back into the config's filter parameters.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devorientation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DevOrientationFrg extends BaseFragment implements View.OnClickListener {
    private View mView;
    private RelativeLayout zhengXiang, fanxiang;
    private ImageView zhengxiangFlag, fanxiangFlag;
    private RCModelCameraConfig mData;
    public static final String KEY_DATA = "key_data";

    public static DevOrientationFrg getNewInstance(RCModelCameraConfig data) {
        DevOrientationFrg fragment = new DevOrientationFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_dev_orientation_frg, container, false);
        // A clickable root consumes taps on empty areas, so they do not reach views behind this
        // one.
        mView.setClickable(true);
        // initView reads mData, so it depends on onAttach having run first, which the fragment
        // lifecycle ensures.
        initView();
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mData = getArguments().getParcelable(KEY_DATA);
        }
    }

    /**
     * These base class hooks are left empty; all view setup happens in initView.
     */
    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    private void initView() {
        zhengXiang = mView.findViewById(R.id.setting_cameraOrienta_Forward_root);
        fanxiang = mView.findViewById(R.id.setting_cameraOrienta_Reverse_root);
        zhengxiangFlag = mView.findViewById(R.id.setting_cameraOrienta_Forward_img);
        fanxiangFlag = mView.findViewById(R.id.setting_cameraOrienta_Reverse_img);
        zhengXiang.setOnClickListener(this);
        fanxiang.setOnClickListener(this);
        // The mark shown on open comes from the direction stored in the config, not from a query
        // to the box.
        chooseOrientation(mData.getCameraFilterParameterInfo().getCameraDirection());
    }

    /**
     * 根据不同方向选择不同按钮
     *
     * @param orientation
     */
    private void chooseOrientation(int orientation) {

        // 12701 puts the mark on the Reverse row and 12702 puts it on the Forward row. Any other
        // value leaves both marks as the layout set them.
        switch (orientation) {
            case 12701:
                fanxiangFlag.setVisibility(View.VISIBLE);
                zhengxiangFlag.setVisibility(View.GONE);
                break;
            case 12702:
                fanxiangFlag.setVisibility(View.GONE);
                zhengxiangFlag.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A camera without USB info cannot be controlled here, so the tap only shows a message and
        // changes nothing, though it is still tracked.
        if (mData.getCameraUsbInfo() == null) {
            ToastUtils.showToast(getContext(), R.string.MESSAGE_DEV_DONT_CONTROL_BY_USB);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        // The Forward row selects 12702 and the Reverse row selects 12701, the same pairing
        // chooseOrientation uses to place the mark.
        if (id == R.id.setting_cameraOrienta_Forward_root) {
            chooseOrientation(12702);
            setMtpDro(12702);
        } else if (id == R.id.setting_cameraOrienta_Reverse_root) {
            chooseOrientation(12701);
            setMtpDro(12701);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setMtpDro(int ori) {
        CameraAction action = new CameraAction();
        action.setCameraIndex(mData.getCameraIndex());
        action.setActionID(127);
        action.setCameraValue(ori);
        WSUtil.getInstance().cameraActionByR2Box(action);
        // The stored direction is updated whatever cameraActionByR2Box returns, so reopening this
        // screen with the same config shows the last choice made here.
        mData.getCameraFilterParameterInfo().setCameraDirection(ori);
    }

}
