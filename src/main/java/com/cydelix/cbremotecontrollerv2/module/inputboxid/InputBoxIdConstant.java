/*
 * Declares the box-id screen's contracts: the presenter sends a bind request for a box id and
 * code, and the view receives either the bind result with its box id or an error message.
 */
package com.cydelix.cbremotecontrollerv2.module.inputboxid;

import com.cydelix.cbremotecontrollerv2.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;

public class InputBoxIdConstant {

    public interface View extends BaseView<InputBoxIdConstant.Presenter> {

        /**
         * The shown presenter passes either a result and box id with a null third argument, or
         * null for both with the error text.
         */
        void onBindResponse(BoxBindInfoResult boxBindInfoResult, String boxId, String s);
    }

    public interface Presenter extends BasePresenter {

        void bindBox(String boxId, String code);
    }
}
