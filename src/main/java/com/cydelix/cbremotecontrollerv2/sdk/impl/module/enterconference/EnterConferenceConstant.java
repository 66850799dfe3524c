/*
 * Declares the View and Presenter contracts that EnterConferenceFragment and
 * EnterConferencePresenter implement. The presenter forwards join results and server codes to the
 * view's callbacks, and the view can ask the presenter to enter a conference again with a given
 * JoinConfState and box id.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;

public class EnterConferenceConstant {

    public interface View extends BaseView<Presenter> {

        Context getContext();

        void onSyncJoinConfInfo(CRCCommandRespWrapper<JoinConfState> joinConfState);

        void intentToVisitor(String tag);

        void process50760();

        void setJoinType(int joinType);
    }

    public interface Presenter extends BasePresenter {

        void questBoxBaseInfo();

        boolean enterConference(JoinConfState joinConfState, String boxId);
    }
}
