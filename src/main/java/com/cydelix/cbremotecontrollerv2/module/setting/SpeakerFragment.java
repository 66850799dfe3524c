/*
 * Shows the speaker list in the settings module, built from the application-wide audio device
 * response. loadData filters that response's audio entries by type and turns each match into a
 * DeviceBean. It then shows either the list or a no-speaker placeholder. It runs when the view is
 * created, on every resume and when an audio plug-in state change event arrives, and each run
 * rebuilds the list and adapter from scratch.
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

public class SpeakerFragment extends BaseFragment implements SettingContract.SpeakerView {

    public static SpeakerFragment newInstance() {
        return new SpeakerFragment();
    }

    @BindView(R.id.speaker_list)
    ListView mSpeakerList;
    @BindView(R.id.no_speaker_rl)
    RelativeLayout mNoSpeakerRl;
    /**
     * Holds only the entries from the last loadData run; it is cleared first on each run, so
     * repeated reloads never duplicate rows.
     */
    private ArrayList<DeviceBean> deviceList = new ArrayList<>();
    private DeviceAdapter mDeviceAdapter;
    private SettingContract.SpeakerPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.setting_speaker_layout, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
    }

    @Override
    public void setPresenter(SettingContract.SpeakerPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    protected void initViews(View root) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        // Starts from the placeholder, so an absent response, a null or empty audio list, or no
        // matching entry all leave the no-speaker view showing.
        deviceList.clear();
        mSpeakerList.setVisibility(View.GONE);
        mNoSpeakerRl.setVisibility(View.VISIBLE);
        if (RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged() != null
                && RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios != null
                && RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.size() > 0) {
            for (int i = 0; i < RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.size(); i++) {
                // Only entries whose type is 2 or 3 become rows, so types [1, 2, 3] give two rows.
                // The index string must parse as an int, or parseInt throws NumberFormatException.
                if (RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).type == 2
                        || RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).type == 3) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.id = Integer.parseInt(RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).index);
                    deviceBean.title = RemoteControllerApplication.getInstance().getRCRespAudioDeviceChanged().audios.get(i).name;
                    deviceList.add(deviceBean);
                }
            }
        }
        if (deviceList.size() > 0) {
            mSpeakerList.setVisibility(View.VISIBLE);
            mNoSpeakerRl.setVisibility(View.GONE);
        }
        // A new adapter is built on every run and its selected ID is reset to 0, so an earlier
        // selection is not carried over.
        mDeviceAdapter = new DeviceAdapter(getActivity(), deviceList);
        mDeviceAdapter.setSelectedID(0);
        mSpeakerList.setAdapter(mDeviceAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so the list reflects the application's current response each time the screen
        // comes back.
        loadData();
    }

    @Subscribe
    @Override
    public void onAudioEvent(AudioEvent audioEvent) {
        // Only the plug-in state change type triggers a reload; every other audio event type is
        // ignored.
        switch (audioEvent.getType()){
            case "syncAudioDevPlugInStateChange":
                loadData();
                break;
        }
    }
}
