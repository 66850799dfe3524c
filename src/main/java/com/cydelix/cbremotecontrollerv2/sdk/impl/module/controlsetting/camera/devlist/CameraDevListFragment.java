/*
 * Shows the camera list for a hardware info object and opens a camera's settings when a row is
 * tapped. The factory drops cameras of type -10, stores the info in the arguments and sets the
 * presenter used for navigation. onAttach reads the info back, onCreateView builds the list and
 * adapter, and onStart fills the adapter or shows an empty placeholder instead. A tap looks up the
 * camera at the same index in the info's camera list and passes it to the presenter.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devlist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.SettingCameraContract;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CameraDevListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView mDevList;
    private View mView;
    private CameraDevListAdapter cameraDevListAdapter;
    public static final String KEY_DATA = "key_data";
    public static final String KEY_OUT_P = "key_out_p";
    RCRespBoxHardwareInfo data;
    SettingCameraContract.SettingCameraPresenter fatherP;

    private View nullView;

    /**
     * The presenter is set on the instance and not placed in the bundle, so only this object holds
     * it.
     */
    public static CameraDevListFragment getNewInstance(RCRespBoxHardwareInfo data, SettingCameraContract.SettingCameraPresenter fatherP) {
        CameraDevListFragment fragment = new CameraDevListFragment();
        fragment.setKeyOutP(fatherP);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        //剔除类型为-10的设备
        if (data != null && data.getCameraConfig() != null && data.getCameraConfig().size() > 0) {
            // Removes items in place from the list that getCameraConfig returns. After a removal,
            // i is stepped back so the item that slid into slot i is checked too. For types [1,
            // -10, -10, 2], slot 1 is removed, the next -10 slides into slot 1 and is removed as
            // well, leaving [1, 2].
            for (int i = 0; i < data.getCameraConfig().size(); i++) {
                if (data.getCameraConfig().get(i).getCameraType() == -10) {
                    data.getCameraConfig().remove(i);
                    i--;
                }
            }
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setKeyOutP(SettingCameraContract.SettingCameraPresenter fatherP) {
        this.fatherP = fatherP;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs before onCreateView and onStart, so data is already set when loadData reads
        // it.
        if (getArguments() != null) {
            data = getArguments().getParcelable(KEY_DATA);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.setting_camera_devlist, null);
        initViews(mView);
        return mView;
    }

    @Override
    protected void initViews(View view) {
        mDevList = view.findViewById(R.id.setting_cameraList_lv);
        nullView = view.findViewById(R.id.setting_cameraList_nullView);
        cameraDevListAdapter = new CameraDevListAdapter();
        mDevList.setAdapter(cameraDevListAdapter);
        mDevList.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    protected void loadData() {
        // Only a non-empty camera list shows the list. A null info, a null list or an empty list
        // all clear the adapter and show the empty view instead.
        if (data != null && data.getCameraConfig() != null && data.getCameraConfig().size() != 0) {
            cameraDevListAdapter.upData(data.getCameraConfig());
            nullView.setVisibility(View.GONE);
            mDevList.setVisibility(View.VISIBLE);
        } else {
            cameraDevListAdapter.upData(null);
            nullView.setVisibility(View.VISIBLE);
            mDevList.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {

    }


    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter was given in loadData, so rows and
        // entries line up as long as that list is unchanged.
        RCModelCameraConfig cameraConfig = data.getCameraConfig().get(position);
        if (fatherP != null) {
            fatherP.showFragmentForDevSettingData(cameraConfig);
        }
        // The analytics call runs on every tap, whether or not a presenter is set.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
