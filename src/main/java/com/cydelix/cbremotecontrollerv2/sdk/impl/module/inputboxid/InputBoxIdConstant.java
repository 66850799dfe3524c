/*
 * Declares the contract between the box ID screen and its presenter. The view side receives bind
 * results and socket-driven prompts, and the presenter side starts binding over the repository or
 * over the websocket.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.inputboxid;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.BoxBindInfoResult;

/**
 * 输入id码
 */
public class InputBoxIdConstant {
    public interface View extends BaseView<Presenter> {
        //绑定
        void onBindResponse(BoxBindInfoResult response, String boxId, String msg);

        //控制权冲突
        void showConflictDialog();

        //退出控制
        void exitControl();

        void intentToVisitor();

        void showBoxOfflineip();

        void stopLoading();
    }

    public interface Presenter extends BasePresenter {
        void bindBox(String boxid, String code);

        /**
         * bindState is passed on as the websocket bind type. The fragment sends 0 first and 1
         * after the conflict dialog is confirmed.
         */
        void bindBox(Context context, String boxid, int bindState);
    }
}
