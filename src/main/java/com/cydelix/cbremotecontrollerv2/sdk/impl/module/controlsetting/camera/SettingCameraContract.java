package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;

/**
 * 设置相机管理 相机契约
 */
public class SettingCameraContract {

    /**
     * 设置相机管理界面
     */
    public interface SettingCameraView extends BaseView<SettingCameraPresenter> {
        /**
         * 增加并展示一个 {@link BaseFragment}
         *
         * @param frg
         * @param tag
         */
        void addAndShowFragment(BaseFragment frg, String tag);

        /**
         * 替换一个 {@link BaseFragment}
         *
         * @param frg
         * @param tag
         */
        void replaceFragment(BaseFragment frg, String tag);

        /**
         * 移除一个 {@link BaseFragment}
         *
         * @param frg
         */
        void removeFragment(BaseFragment frg);

        /**
         * 获取当前显示的 {@link BaseFragment}
         *
         * @return
         */
        BaseFragment getCurrentFragment();

        /**
         * 移除所有的 {@link BaseFragment}
         *
         */
        void removeAllFrgment();

    }

    /**
     * 设置相机管理界面 Presenter
     */
    public interface SettingCameraPresenter extends BasePresenter {
        /**
         * 刷新设备列表
         */
        void upDeviceListData();

        /**
         * 显示设备设置的Fragment
         *
         * @param config 将要设置的相机配置
         */
        void showFragmentForDevSettingData(RCModelCameraConfig config);
        /**
         * 显示设备方向指令的Fragment
         *
         * @param config 将要设置的相机配置
         */
        void showFragmentForDevOrientation(RCModelCameraConfig config);
    }

}
