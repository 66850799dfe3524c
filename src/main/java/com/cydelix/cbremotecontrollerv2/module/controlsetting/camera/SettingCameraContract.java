/*
 * Pairs the presenter and view contracts for the camera settings screen. The presenter requests
 * camera data and opens the parameter or orientation page for one camera. The view hosts those
 * pages as tagged child fragments, which it can add, replace, remove or clear.
 */
package com.cydelix.cbremotecontrollerv2.module.controlsetting.camera;

import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;

/**
 * Description :  设置 目标页面M P V
 */

public class SettingCameraContract {
    public interface SettingCameraPresenter extends BasePresenter{
        //切换到摄像头列表扫描界面显示摄像头数据
        void upDeviceListData();

        //切换到参数设置界面显示参数
        void showFragmentForDevSettingData(RCModelCameraConfig devInfo);

        //切换到方向设置界面显示参数
        void showFragmentForDevOrientation(RCModelCameraConfig devInfo);

    }
    public interface SettingCameraView extends BaseView<SettingCameraPresenter>{
        //切换windows 显示
        void addAndShowFragment(BaseFragment fragment,String  tagOrTable);
        //切换windows 移除同标签的Fragment 并显示目标
        void replaceFragment(BaseFragment fragment,String goTabName);

        /**
         * Unlike the other page methods it takes no tag; the page to drop is identified by the
         * fragment object itself.
         */
        void removeFragment(BaseFragment fragment);
        //获取当前显示的Fragment
        BaseFragment getCurrentFragment();
        //移除所有的Fragment
        void removeAllFrgment();

    }
}
