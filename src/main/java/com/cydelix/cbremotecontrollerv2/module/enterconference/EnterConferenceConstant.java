/*
 * Pairs the view and presenter contracts for the conference-entry screen: the presenter can ask
 * the box for its base information or join a conference, and the view receives the join-state
 * result.
 */
package com.cydelix.cbremotecontrollerv2.module.enterconference;

import com.cydelix.cbremotecontrollerv2.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.mtp.util.CRCCommandRespWrapper;

public class EnterConferenceConstant {

    public interface View extends BaseView<Presenter> {

        void onSyncJoinConfInfo(CRCCommandRespWrapper<JoinConfState> joinConfState);
    }

    public interface Presenter extends BasePresenter {

        void questBoxBaseInfo();

        boolean enterConference(JoinConfState state, String boxId);
    }
}
