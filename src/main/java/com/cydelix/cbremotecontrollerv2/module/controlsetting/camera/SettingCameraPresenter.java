/*
 * Decides which camera settings page the host view shows in response to camera data from the box.
 * start registers with EventBus and asks RemoteControlMTPUtil for camera info; each
 * ControlPlatformEvent of type type_dev_info passes that hardware info, possibly null, to
 * showFragment. showFragment rebuilds the camera list every time and then, based on the current
 * page, resets to the list, restores the open camera's settings page above a new list, or swaps in
 * the new list. Camera pages are tagged with their camera index and the list with FRG_TAG_ROOT,
 * and those tags link a shown page back to its camera.
 */
package com.cydelix.cbremotecontrollerv2.module.controlsetting.camera;

import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devlist.CameraDevListFragment;
import com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devorientation.DevOrientationFrg;
import com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devsetting.CameraDevSettingFrgment;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 摄像头设置 P层
 */

public class SettingCameraPresenter implements SettingCameraContract.SettingCameraPresenter {

    public static final String LOG_TAG = "SettingCameraPresenter";
    private SettingCameraContract.SettingCameraView mView;
    private CameraDevListFragment cameraListFragment;

    /**
     * The list's tag is the string "-1"; it parses as an integer in the index lookups, so it can
     * only match a camera whose index is -1.
     */
    public static final String FRG_TAG_ROOT = -1+"";

    public SettingCameraPresenter(SettingCameraContract.SettingCameraView mView) {
        this.mView = mView;
        // Hands this presenter to the view, whose setPresenter ignores it.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The check lets start run more than once without EventBus rejecting a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        upDeviceListData();
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void upDeviceListData() {
        RemoteControlMTPUtil.getInstance().upCameraOrDevInfoByR2Box();
    }


    public void showFragmentForDevSettingData(RCModelCameraConfig devInfo) {
        CameraDevSettingFrgment cameraDevSettingFrgment = CameraDevSettingFrgment.getNewInstance(devInfo,this);
        // Tagging with the camera index lets replaceFragment drop an earlier page for the same
        // camera and lets showFragment find the camera again from the tag.
        mView.replaceFragment(cameraDevSettingFrgment,String.valueOf(devInfo.getCameraIndex()));
    }


    public void showFragmentForDevOrientation(RCModelCameraConfig devInfo) {
        DevOrientationFrg  devOrientationFrg= DevOrientationFrg.getNewInstance(devInfo);
        // Shares the camera-index tag with the settings page, so opening either one replaces the
        // other for that camera.
        mView.replaceFragment(devOrientationFrg,String.valueOf(devInfo.getCameraIndex()));
    }

    /**
     * 根据设备信息展示对应的Fragment
     *
     * @param devInfo 设备信息集合
     */
    public void showFragment(RCRespBoxHardwareInfo devInfo) {
        //断开连接或者摄像头设备列表为空
        if (devInfo == null || devInfo.getCameraConfig() == null || devInfo.getCameraConfig().size() == 0) {
            // A missing or empty camera list clears the pages. After removeAllFrgment the current
            // fragment is null, so the list is rebuilt below.
            mView.removeAllFrgment();
        }
        // Reached on the first reply or after a reset; the new list is added under the root tag.
        if (mView.getCurrentFragment() == null) {//没有任何Fragment显示 当前默认Fragment
            createCameraListFragment(devInfo);
            mView.addAndShowFragment(cameraListFragment, FRG_TAG_ROOT);
            return;
        }
        // A camera page is showing, and its tag is the camera index. If the new data still holds
        // that camera, a fresh list replaces the old one and a fresh settings page goes on top;
        // for example, tag "2" with camera 2 present reopens camera 2's settings, even if its
        // orientation page was showing. Otherwise every page is cleared and only the list is
        // shown.
        if (!(mView.getCurrentFragment() instanceof CameraDevListFragment)) {
            String tagName = mView.getCurrentFragment().getTag();
            if (isHaveCameraByIndex(devInfo, tagName)) {
                createCameraListFragment(devInfo);
                mView.replaceFragment(cameraListFragment, FRG_TAG_ROOT);
                CameraDevSettingFrgment cameraDevSettingFrgment = CameraDevSettingFrgment.getNewInstance(getRcModelCameraConfigByIndex(devInfo, tagName),this);
                mView.replaceFragment(cameraDevSettingFrgment, tagName);
            } else {//模拟一次初始化启动效果
                mView.removeAllFrgment();
                createCameraListFragment(devInfo);
                mView.replaceFragment(cameraListFragment, FRG_TAG_ROOT);
            }
        } else {
            // The list itself is showing, so it is removed and a list built from the new data is
            // added in its place.
            createCameraListFragment(devInfo);
            mView.removeFragment(mView.getCurrentFragment());
            mView.addAndShowFragment(cameraListFragment, FRG_TAG_ROOT);
        }
    }

    /**
     * 根据index获取对应摄像头具体信息
     *
     * @param devInfo in 设备信息集合
     */
    public RCModelCameraConfig getRcModelCameraConfigByIndex(RCRespBoxHardwareInfo devInfo, String index) {
        if (devInfo == null || devInfo.getCameraConfig() == null || devInfo.getCameraConfig().size() == 0) {
            return null;
        }
        for (RCModelCameraConfig aRcModelCane : devInfo.getCameraConfig()) {
            // index is parsed with Integer.valueOf, so a non-numeric tag throws
            // NumberFormatException.
            if (aRcModelCane.getCameraIndex() == Integer.valueOf(index)) {
                return aRcModelCane;
            }
        }
        return null;
    }

    /**
     * 通过index名称查找是否存在摄像头设备
     *
     * @param devInfo in 设备信息集合
     * @param index in 索引值
     */
    private boolean isHaveCameraByIndex(RCRespBoxHardwareInfo devInfo, String index) {
        // Same lookup as getRcModelCameraConfigByIndex, but reports only whether a match exists.
        if (devInfo == null || devInfo.getCameraConfig() == null || devInfo.getCameraConfig().size() == 0) {
            return false;
        }
        for (RCModelCameraConfig aRcModelCane : devInfo.getCameraConfig()) {
            if (aRcModelCane.getCameraIndex() == Integer.valueOf(index)) {
                return true;
            }
        }
        return false;
    }

    private void upCameraDevInfo(RCRespBoxHardwareInfo res) {
        showFragment(res);
    }

    private void createCameraListFragment(RCRespBoxHardwareInfo res) {
        // A new list is built from the latest data each time; the old one is only dropped from
        // this field and is not removed from the view.
        if (cameraListFragment != null) {
            cameraListFragment = null;
        }
        cameraListFragment = CameraDevListFragment.getNewInstance(res, this);
    }

    @Subscribe
    public void cameraDevListUp(ControlPlatformEvent event) {
        switch (event.getType()) {
            case "type_dev_info":
                Object respData = event.getData();
                // A null payload is logged and still passed on, so showFragment clears the pages
                // and shows a list built from null data.
                if (respData == null) {
                    CLogCatAdapter.e(LOG_TAG,"刷新设置页面数据回传为空");
                    upCameraDevInfo(null);
                } else {
                    upCameraDevInfo((RCRespBoxHardwareInfo) respData);
                }
                break;
            // Every other event type is ignored.
            default:
                break;
        }

    }

}
