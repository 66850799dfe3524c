/*
 * Drives the camera settings screen from hardware info pushed over EventBus. start registers this
 * presenter and asks WSUtil for device info, and the reply arrives as a "type_dev_info" event that
 * cameraDevListUp hands to showFragment. showFragment rebuilds the device list page under tag
 * FRG_TAG_ROOT and, when a page for a camera that is still reported is open, recreates that
 * camera's settings page on top. Pages for one camera are tagged with its camera index as a
 * decimal string, which the lookup helpers parse back to match configs. The fragment calls start
 * from onAttach and stop from onDetach.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devlist.CameraDevListFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devorientation.DevOrientationFrg;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devsetting.CameraDevSettingFrgment;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置相机管理 Presenter
 */
public class SettingCameraPresenter implements SettingCameraContract.SettingCameraPresenter {

    public static final String LOG_TAG = "SettingCameraPresenter";
    private SettingCameraContract.SettingCameraView mView;
    private CameraDevListFragment mCameraListFragment;
    public static final String FRG_TAG_ROOT = "-1";

    public SettingCameraPresenter(SettingCameraContract.SettingCameraView mView) {
        this.mView = mView;
        // SettingCameraFragment's setPresenter does nothing, so the fragment keeps the presenter
        // through its own field instead.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The guard matters because start runs on every onAttach, and EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The answer comes back later as an event to cameraDevListUp, not as a return value.
        upDeviceListData();
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    /**
     * 刷新设备列表
     */
    @Override
    public void upDeviceListData() {
        WSUtil.getInstance().upCameraOrDevInfoByR2Box();
    }

    /**
     * 显示设备设置的Fragment
     * @param config 将要设置的相机配置
     */
    @Override
    public void showFragmentForDevSettingData(RCModelCameraConfig config) {
        CameraDevSettingFrgment newInstance = CameraDevSettingFrgment.getNewInstance(config, this);
        // Because the tag is the camera index (index 3 gives "3"), replaceFragment first removes
        // any page already tagged "3", so one camera never has two settings pages.
        mView.replaceFragment(newInstance, String.valueOf(config.getCameraIndex()));
    }

    /**
     * 显示设备方向指令的Fragment
     * @param config 将要设置的相机配置
     */
    @Override
    public void showFragmentForDevOrientation(RCModelCameraConfig config) {
        DevOrientationFrg newInstance = DevOrientationFrg.getNewInstance(config);
        // Unlike the settings page, the orientation page is added on top without removing existing
        // pages that share its tag.
        mView.addAndShowFragment(newInstance, String.valueOf(config.getCameraIndex()));
    }

    /**
     * 更新相机参数
     *
     * @param hardwareInfo
     */
    public void showFragment(RCRespBoxHardwareInfo hardwareInfo) {
        // Empty hardware info clears every page, and execution falls through, so the list is
        // rebuilt below with this same info; a null getCameraConfig() counts as empty.
        if (hardwareInfo == null || hardwareInfo.getCameraConfig() == null || hardwareInfo.getCameraConfig().size() == 0) {
            mView.removeAllFrgment();
        }
        // The branch depends on what is showing: nothing, a non-list page, or the list itself.
        if (mView.getCurrentFragment() == null) {
            createCameraListFragment(hardwareInfo);
            mView.addAndShowFragment(mCameraListFragment, FRG_TAG_ROOT);
        } else if (!(mView.getCurrentFragment() instanceof CameraDevListFragment)) {
            String tag = mView.getCurrentFragment().getTag();
            // The camera behind the open page is still reported, so the list is refreshed first
            // and the settings page is rebuilt after it with the fresh config, leaving the
            // settings page current.
            if (isHaveCameraByIndex(hardwareInfo, tag)) {
                createCameraListFragment(hardwareInfo);
                mView.replaceFragment(mCameraListFragment, FRG_TAG_ROOT);
                CameraDevSettingFrgment newInstance = CameraDevSettingFrgment.getNewInstance(getRcModelCameraConfigByIndex(hardwareInfo, tag), this);
                mView.replaceFragment(newInstance, tag);
            } else {
                // The open page's camera is gone, so every page is dropped and only the new list
                // remains.
                mView.removeAllFrgment();
                createCameraListFragment(hardwareInfo);
                mView.replaceFragment(mCameraListFragment, FRG_TAG_ROOT);
            }
        } else {
            createCameraListFragment(hardwareInfo);
            // The old list is removed before the new one is added, so only one list page stays
            // attached.
            mView.removeFragment(mView.getCurrentFragment());
            mView.addAndShowFragment(mCameraListFragment, FRG_TAG_ROOT);
        }
    }

    public RCModelCameraConfig getRcModelCameraConfigByIndex(RCRespBoxHardwareInfo hardwareInfo, String Tag) {
        if (hardwareInfo != null && hardwareInfo.getCameraConfig() != null && hardwareInfo.getCameraConfig().size() != 0) {
            for (RCModelCameraConfig config : hardwareInfo.getCameraConfig()) {
                // The tag must parse as a decimal integer, or Integer.valueOf throws
                // NumberFormatException; the parsed value is unboxed to compare with
                // getCameraIndex().
                if (config.getCameraIndex() == Integer.valueOf(Tag)) {
                    return config;
                }
            }
        }
        return null;
    }

    private boolean isHaveCameraByIndex(RCRespBoxHardwareInfo hardwareInfo, String Tag) {
        if (hardwareInfo != null && hardwareInfo.getCameraConfig() != null && hardwareInfo.getCameraConfig().size() != 0) {
            for (RCModelCameraConfig config : hardwareInfo.getCameraConfig()) {
                if (config.getCameraIndex() == Integer.valueOf(Tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void upCameraDevInfo(RCRespBoxHardwareInfo hardwareInfo) {
        showFragment(hardwareInfo);
    }

    private void createCameraListFragment(RCRespBoxHardwareInfo hardwareInfo) {
        if (mCameraListFragment != null) {
            mCameraListFragment = null;
        }
        mCameraListFragment = CameraDevListFragment.getNewInstance(hardwareInfo, this);
    }

    /**
     * Runs on the main thread, so the fragment transactions triggered from here happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cameraDevListUp(ControlPlatformEvent event) {
        switch (event.getType()) {
            // Events of any other type are ignored.
            case "type_dev_info":
                Object obj = event.getData();
                if (obj == null) {
                    CLogCatAdapter.e(LOG_TAG, "刷新设置页面数据回传为空");
                    // Null data still refreshes the screen: showFragment clears all pages and
                    // builds the list from null.
                    upCameraDevInfo(null);
                } else {
                    upCameraDevInfo((RCRespBoxHardwareInfo) obj);
                }
                break;
        }
    }


}
