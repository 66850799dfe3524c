/*
 * Lists the microphones in the application's current audio-device state, or shows an empty panel
 * when there are none. loadData rebuilds the list from getRCRespAudioDeviceChanged and keeps only
 * entries of type 1 or 3. It runs when the view is created, on every resume, and on a
 * syncAudioDevPlugInStateChange audio event. Each run replaces the adapter with a new one.
 * deviceList is shared state that is cleared at the start of every rebuild.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.setting.view.DeviceAdapter;
import com.cydelix.common.bean.DeviceBean;
import com.cydelix.common.events.AudioEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MicFragment extends BaseFragment implements SettingContract.MicView{

    private SettingContract.MicPresenter mPresenter;
    @BindView(R.id.mic_list)
    ListView mMicList;
    @BindView(R.id.no_mic_rl)
    RelativeLayout mNoMicRl;
    private DeviceAdapter mDeviceAdapter;
    /**
     * The same list object is reused on every rebuild and handed to each new adapter, so it must
     * be cleared before it is refilled.
     */
    private ArrayList<DeviceBean> deviceList = new ArrayList<>();

    public static MicFragment newInstance(){
        return new MicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.setting_mic_layout, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
    }

    @Override
    protected void initViews(View root) {

    }

    @Override
    protected void loadData() {
        deviceList.clear();
        // Starts from the empty state; the list and the no-mic panel swap only if at least one
        // entry is added.
        mMicList.setVisibility(View.GONE);
        mNoMicRl.setVisibility(View.VISIBLE);

        // Every level is checked for null or emptiness; with no state or no audios the empty panel
        // stays shown.
        if (RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged() != null && RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios != null && RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.size() > 0) {
            for(int i = 0; i < RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.size(); i++){
                // Only types 1 and 3 are kept; for example, audios of types 1, 2 and 3 give two
                // rows.
                if(RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).type == 1 || RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).type == 3){
                    DeviceBean bean = new DeviceBean();
                    // index is a string parsed into the int id; a non-numeric index throws
                    // NumberFormatException and the rebuild stops.
                    bean.id = Integer.parseInt(RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).index);
                    bean.title = RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).name;
                    deviceList.add(bean);
                }
            }
        }

        if(deviceList.size() > 0){
            mMicList.setVisibility(View.VISIBLE);
            mNoMicRl.setVisibility(View.GONE);
        }

        mDeviceAdapter = new DeviceAdapter(getActivity(), deviceList);
        // The selection is reset to 0 on every rebuild, so an earlier choice is not carried over.
        mDeviceAdapter.setSelectedID(0);
        mMicList.setAdapter(mDeviceAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setPresenter(SettingContract.MicPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    @Subscribe
    public void onAudioEvent(AudioEvent messageEvent) {
        switch (messageEvent.getType()) {
            // Only this event type triggers a reload; every other type is ignored.
            case "syncAudioDevPlugInStateChange":
                loadData();
                break;
            default:
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // On first display the list is built twice, once in onCreateView and again here; later
        // resumes pick up device changes made while the fragment was paused.
        loadData();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

}
