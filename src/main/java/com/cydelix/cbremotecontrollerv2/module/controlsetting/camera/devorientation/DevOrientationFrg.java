/*
 * Lets the user pick one of two directions for a single camera, with a mark on the chosen option.
 * onAttach reads the camera config from the arguments, and initView, called from onCreateView,
 * marks the direction already stored there. A click works only when the config has USB info. It
 * then moves the mark, sends a camera action with ID 127 and that value through
 * RemoteControlMTPUtil, and writes the value back into the config.
 */
package com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devorientation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.library.view.ToastUtils;

public class DevOrientationFrg extends BaseFragment implements View.OnClickListener{
    public static final String KEY_DATA = "key_data";
    private View mView;
    private RelativeLayout zhengXiang, fanxiang;
    private ImageView zhengxiangFlag, fanxiangFlag;
    private RCModelCameraConfig mData;

    /**
     * The config travels in the argument bundle as a Parcelable and is read back in onAttach.
     */
    public static DevOrientationFrg getNewInstance(RCModelCameraConfig data){
        DevOrientationFrg frg = new DevOrientationFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA,data);
        frg.setArguments(bundle);
        return frg;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dev_orientation_frg, container, false);
        // Being clickable, the root consumes touches that land on empty parts of this layout, so
        // they do not reach views beneath it.
        mView.setClickable(true);
        initView();
        return mView;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null){
            mData = getArguments().getParcelable(KEY_DATA);
        }
    }

    private void initView() {
        zhengXiang =  mView.findViewById(R.id.setting_cameraOrienta_Forward_root);
        fanxiang =  mView.findViewById(R.id.setting_cameraOrienta_Reverse_root);
        zhengxiangFlag = mView.findViewById(R.id.setting_cameraOrienta_Forward_img);
        fanxiangFlag = mView.findViewById(R.id.setting_cameraOrienta_Reverse_img);


        zhengXiang.setOnClickListener(this);
        fanxiang.setOnClickListener(this);

        // This line needs mData and its filter parameter info to be non-null. onAttach has run by
        // the time onCreateView calls initView.
        chooseOrientation(mData.getCameraFilterParameterInfo().getCameraDirection());
    }
    /**
     * The value 12701 marks the Reverse option and 12702 marks the Forward option. Any other value
     * leaves both marks as the layout inflated them.
     */
    private void chooseOrientation(int state) {
        switch (state) {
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
    public void onClick(View view) {
        // Without USB info, a toast is shown and neither the marks nor the config change.
        if (mData.getCameraUsbInfo() == null) {
            ToastUtils.showToast(getContext(), R.string.MESSAGE_DEV_DONT_CONTROL_BY_USB);
            return;
        }
        int id = view.getId();
        switch (id) {
            // The Forward row maps to 12702 and the Reverse row to 12701. These are the same
            // values chooseOrientation reads.
            case R.id.setting_cameraOrienta_Forward_root:
                chooseOrientation(12702);
                setMtpDro(12702);
                break;
            case R.id.setting_cameraOrienta_Reverse_root:
                chooseOrientation(12701);
                setMtpDro(12701);
                break;
        }
    }

    /**
     * Builds action 127 for this camera with the chosen value and passes it to
     * cameraActionByR2Box. The value is then stored in mData, so later reads of the config see the
     * new direction.
     */
    private void setMtpDro(int Value) {
        CameraAction action = new CameraAction();
        action.setCameraIndex(mData.getCameraIndex());
        action.setActionID(127);
        action.setCameraValue(Value);
        RemoteControlMTPUtil.getInstance().cameraActionByR2Box(action);
        mData.getCameraFilterParameterInfo().setCameraDirection(Value);
    }

}
