/*
 * Lists the cameras held in a hardware info object and hands a tapped camera's config to the
 * parent presenter. onAttach reads the hardware info from the fragment arguments. onCreateView
 * runs initViews to build the adapter, and onStart calls loadData to fill it, so loadData depends
 * on initViews having run first. When there are no cameras, an empty view replaces the list.
 */
package com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devlist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.SettingCameraContract;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;

public class CameraDevListFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    public static final String KEY_DATA = "key_data";
    public static final String KEY_OUT_P = "key_out_p";
    RCRespBoxHardwareInfo data;
    SettingCameraContract.SettingCameraPresenter fatherP;
    private ListView mDevList;
    private View mView;
    private View nullView;
    private CameraDevListAdapter cameraDevListAdapter;

    /**
     * The hardware info travels in the argument bundle as a Parcelable, while the presenter is
     * only stored in a field.
     */
    public static CameraDevListFragment getNewInstance(RCRespBoxHardwareInfo data, SettingCameraContract.SettingCameraPresenter p) {
        CameraDevListFragment frg = new CameraDevListFragment();
        frg.setKeyOutP(p);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        frg.setArguments(bundle);
        return frg;
    }

    public void setKeyOutP(SettingCameraContract.SettingCameraPresenter fatherP){
        this.fatherP = fatherP;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If there are no arguments, data stays null, and loadData then shows the empty view.
        if (getArguments() != null){
            data = getArguments().getParcelable(KEY_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.setting_camera_devlist,null);
        initViews(mView);
        return mView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // loadData runs on every start, so returning to this fragment re-fills the adapter from
        // data.
        loadData();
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
    protected void loadData() {
        // Calling upData(null) clears any rows left from an earlier load before the list is
        // hidden.
        if (data == null || data.getCameraConfig() == null || data.getCameraConfig().size() == 0){
            cameraDevListAdapter.upData(null);
            nullView.setVisibility(View.VISIBLE);
            mDevList.setVisibility(View.GONE);
            return;
        }
        cameraDevListAdapter.upData(data.getCameraConfig());
        nullView.setVisibility(View.GONE);
        mDevList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes data's config list directly. This lines up with the adapter because
        // the adapter holds the same elements in the same order.
        RCModelCameraConfig config = data.getCameraConfig().get(position);
        // With no presenter set, the tap does nothing.
        if (fatherP != null) {
            fatherP.showFragmentForDevSettingData(config);
        }
    }
}
