/*
 * Shows the box's audio capture devices in a list, lets the user pick one, and offers a switch for
 * the box's mic enhancement in a footer below the list. Device and enhancement state are read from
 * QSRemoteController in loadData, which runs when the view is created, on every resume and
 * whenever a plug-in change event arrives. Picking a device goes through MicPresenter, while the
 * enhancement switch sends its command straight over the WebSocket and reverts itself if sending
 * fails. The box's later reply about enhancement arrives as an AudioEvent and can turn the switch
 * back off.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.DeviceAdapter;
import com.cydelix.common.bean.cmd1033.RCBoxInfo;
import com.cydelix.common.bean.cmd1048.RCMicEnhance;
import com.cydelix.common.bean.cmd48.MicEnhance;
import com.cydelix.common.events.AudioEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.ToastUtils;
import com.suke.widget.SwitchButton;
import com.xqd.sdk.audio.UsbAudioDevice;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicFragment extends BaseFragment implements SettingContract.MicView, SwitchButton.OnCheckedChangeListener{

    /**
     * Rebuilt from the controller's capture device list on every loadData call; list positions map
     * directly to indexes here.
     */
    private  ArrayList<UsbAudioDevice> deviceList = new ArrayList<>();

    @BindView(R.id.mic_list)
    ListView mMicList;
    @BindView(R.id.no_mic_rl)
    RelativeLayout mNoMicRl;

    public static final String LOG_TAG = MicFragment.class.getSimpleName();

    private DeviceAdapter mDeviceAdapter;
    private SwitchButton enhanceBtn;
    private View enhanceView;

    private SettingContract.MicPresenter mPresenter;

    public MicFragment() {

    }

    public static MicFragment newInstance() {
        return new MicFragment();
    }

    /**
     * 初始化FragmentView
     *
     * @return 要显示的视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.setting_mic_layout, container, false);
        // Binding has to happen before initViews, since the footer is added to mMicList there.
        ButterKnife.bind(this, root);
        initViews(root);
        // The footer is in place before loadData sets the adapter, which is the order ListView
        // expects for footer views.
        loadData();
        setListener();
        return root;
    }

    /**
     * 初始化View,findViewById等操作
     *
     * @param root 根视图
     */
    @Override
    protected void initViews(View root) {
        initMicEnhanceView();
    }

    /**
     * The footer is inflated without a parent and holds only the enhancement switch; this fragment
     * is its listener, so every change of the switch lands in onCheckedChanged.
     */
    private void initMicEnhanceView() {
        enhanceView = LayoutInflater.from(getContext()).inflate(R.layout.audio_mic_enhance_view,null);
        enhanceBtn = (SwitchButton)enhanceView.findViewById(R.id.audio_mic_enhance);
        enhanceBtn.setOnCheckedChangeListener(this);
        mMicList.addFooterView(enhanceView);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Clearing first keeps repeated calls (create, resume, events) from duplicating devices;
        // the "no microphone" view is shown until at least one device is found.
        deviceList.clear();
        mMicList.setVisibility(View.GONE);
        mNoMicRl.setVisibility(View.VISIBLE);
        // 判断同步到的音频实况是不是空的
        if(QSRemoteController.getInstance().getRCRespAudioDeviceChanged() != null
                &&
                QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios != null
                &&
                QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios.getCaptureDeviceList() != null
                &&
                QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios.getCaptureDeviceList().size() > 0){

            for (int i=0; i<QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios.getCaptureDeviceList().size(); i++){
                UsbAudioDevice usbAudioDevice = QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios.getCaptureDeviceList().get(i);
                deviceList.add(usbAudioDevice);
            }
        }
        if (deviceList.size() > 0){
            mMicList.setVisibility(View.VISIBLE);
            mNoMicRl.setVisibility(View.GONE);
        }
        mDeviceAdapter = new DeviceAdapter(getActivity(), deviceList);
        // Marks the device the box reports as in use; if several are flagged, the last one wins.
        for(int i=0; i<deviceList.size(); i++){
            if (deviceList.get(i).isInUse()){
                mDeviceAdapter.setSelectedID(i);
            }
        }
        mMicList.setAdapter(mDeviceAdapter);
        // 从盒子同步到的基本信息
        RCBoxInfo rcBoxInfo = QSRemoteController.getInstance().getRCBoxInfo();
        boolean isAudioMicEnhance = false;
        if (rcBoxInfo != null){
            isAudioMicEnhance = rcBoxInfo.isAudioMicEnhance();
        }else{
            CLogCatAdapter.e(LOG_TAG, "MIC风增益获取盒子基本信息失败.");
        }
        CLogCatAdapter.i(LOG_TAG, "初始化获取到盒子MIC增益状态为==" + isAudioMicEnhance);
        // The switch falls back to off when the box information is not available yet.
        enhanceBtn.setChecked(isAudioMicEnhance);
    }

    /**
     * 设置Listener
     */
    @Override
    protected void setListener() {
        mMicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside deviceList, such as the footer row, makes get throw; the
                // catch then skips both the presenter call and the selection change.
                try {
                    mPresenter.setAudioDevice(deviceList.get(position));
                    mDeviceAdapter.setSelectedID(position);
                    mDeviceAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setPresenter(SettingContract.MicPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 判断Fragment是否在前台
     */
    @Override
    public boolean isActive() {
        // Reports the fragment as active while it is attached to an activity.
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so devices plugged in or removed while the fragment was paused are shown.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onAudioEvent(AudioEvent event) {
        String type = event.getType();
        Object data = event.getData();
        switch (type) {
            case "syncAudioDevPlugInStateChange":
                loadData();
                break;
            case "sync_audio_mic_enhance":
                // A missing payload counts as failure: the switch is turned off and a failure
                // toast shown; a payload reporting failure turns the switch off without a toast.
                RCMicEnhance rcMicEnhance = (RCMicEnhance) data;
                if(rcMicEnhance == null) {
                    enhanceBtn.setChecked(false);
                    ToastUtils.showToast(getContext(), R.string.Defeated);
                    return;
                }
                if (rcMicEnhance.isEnhanceSuccess()){
                    ToastUtils.showToast(getContext(), R.string.Success);
                }else{
                    enhanceBtn.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The command carries the new switch state; if it cannot be sent the switch is forced back
        // to off whatever was requested, and any exception from that is only logged.
        MicEnhance micEnhance = new MicEnhance();
        // 设置mic增益开启/关闭
        micEnhance.setOpenMicEnhance(isChecked);
        // 向盒子发送mic增强设置命令
        boolean isSendSuccess = WSUtil.getInstance().setAudioMicEnhance(micEnhance);
        if (!isSendSuccess){
            try{
                view.setChecked(false);
            }catch (Exception e){
                CLogCatAdapter.e(LOG_TAG, e.getMessage());
            }
        }
    }
}
