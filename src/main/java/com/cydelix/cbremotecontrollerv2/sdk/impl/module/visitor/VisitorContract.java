/*
 * Declares the view and presenter interfaces for the visitor screen. The view handles progress,
 * exit and navigation to the main screen, and the presenter enters conferences and stops.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.UserLogin;

public class VisitorContract {
	interface View extends BaseView<Presenter> {
		void stopProgress();

		void exitControl();

		void showMainActivity();
	}

	interface Presenter extends BasePresenter {
		void enterConference(UserLogin userLogin, String confID);

		void stopMtp();
	}
}
