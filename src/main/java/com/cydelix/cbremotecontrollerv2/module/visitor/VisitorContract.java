/*
 * Pairs the visitor screen's view and presenter: the presenter takes a join request with a login
 * and box ID, and the view then opens the main screen or stops its progress.
 */
package com.cydelix.cbremotecontrollerv2.module.visitor;

import com.cydelix.cbremotecontrollerv2.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.common.bean.UserLogin;

public class VisitorContract {
    interface View extends BaseView<Presenter> {
        void showMainActivity();
        void stopProgress();
    }

    interface Presenter extends BasePresenter {
        void enterConference(UserLogin userLogin, String boxId);
    }
}
