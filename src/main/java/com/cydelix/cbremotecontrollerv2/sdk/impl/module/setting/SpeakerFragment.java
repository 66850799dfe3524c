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

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R2;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.DeviceAdapter;
import com.cydelix.common.events.AudioEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xqd.sdk.audio.UsbAudioDevice;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the playback devices from QSRemoteController's latest audio-device-changed response,
 * preselecting the one in use and forwarding a tapped device to the presenter. The list is rebuilt
 * on creation, on every onResume and on each "syncAudioDevPlugInStateChange" AudioEvent. An empty
 * or missing list shows the no-speaker layout instead.
 */
public class SpeakerFragment extends BaseFragment implements SettingContract.SpeakerView {

    @BindView(R2.id.speaker_list)
    ListView mSpeakerList;
    @BindView(R2.id.no_speaker_rl)
    RelativeLayout mNoSpeakerRl;

    /**
     * Backs both the adapter and the click handler, so a list position indexes straight into it.
     */
    private ArrayList<UsbAudioDevice> deviceList = new ArrayList<UsbAudioDevice>();

    private SettingContract.SpeakerPresenter mPresenter;

    private DeviceAdapter mDeviceAdapter;

    public static SpeakerFragment newInstance() {
        return new SpeakerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.setting_speaker_layout, container, false);

        ButterKnife.bind(this, root);

        initViews(root);

        loadData();

        setListener();

        return root;
    }

    @Override
    protected void initViews(final View root) {

    }

    @Override
    protected void loadData() {
        // Clearing first keeps repeated loads from stacking duplicate devices.
        deviceList.clear();

        // Starts in the empty state, which stays unless at least one device is copied below.
        mSpeakerList.setVisibility(View.GONE);
        mNoSpeakerRl.setVisibility(View.VISIBLE);
        // Every link in the chain may be null, and each is checked before the list size is read.
        // For example, a response with a null audios field leaves deviceList empty.
        if (null != QSRemoteController.getInstance().getRCRespAudioDeviceChanged() &&
                null != QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios &&
                null != QSRemoteController.getInstance().getRCRespAudioDeviceChanged()
                        .audios.getPlaybackDeviceList()
                && QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios
                .getPlaybackDeviceList().size() > 0) {
            for (int i = 0; i < QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios
                    .getPlaybackDeviceList().size(); i++) {
                UsbAudioDevice play = QSRemoteController.getInstance().getRCRespAudioDeviceChanged().audios
                        .getPlaybackDeviceList().get(i);
                deviceList.add(play);
            }
        }


        if (deviceList.size() > 0) {
            mSpeakerList.setVisibility(View.VISIBLE);
            mNoSpeakerRl.setVisibility(View.GONE);
        }

        // A new adapter is built on each load, so the previous selection is dropped.
        mDeviceAdapter = new DeviceAdapter(getActivity(), deviceList);
        // setSelectedID is called for every device reporting isInUse, in index order. If, say,
        // indices 0 and 2 are both in use, the call for 2 comes last.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).isInUse()) {
                //设置默认选中设备
                mDeviceAdapter.setSelectedID(i);
            }
        }
        mSpeakerList.setAdapter(mDeviceAdapter);
    }

    @Override
    protected void setListener() {
        mSpeakerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Passes the device from the same list the adapter was built from. The selection
                // is then updated locally, and notifyDataSetChanged redraws the rows.
                mPresenter.setAudioDevice(deviceList.get(position));
                mDeviceAdapter.setSelectedID(position);
                mDeviceAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void setPresenter(final SettingContract.SpeakerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so that device changes made while the fragment was paused are shown.
        loadData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEvent(AudioEvent event) {
        String type = event.getType();
        // A switch on a String needs a non-null type; any other type is ignored.
        switch (type) {
            case "syncAudioDevPlugInStateChange":
                loadData();
                break;
            default:
                break;
        }
    }
}
