package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public class ConferenceLayoutContract {

    /**
     * Actions the layout screen can ask for; both are sent out as events rather than handled by
     * the view.
     */
    interface Presenter extends BasePresenter {
        void clearVideo();

        /**
         * isOpen turns layout looping on or off; interval is in seconds, as the fragment offers
         * 15, 30, 60 or 120.
         */
        void submitLayout(int layoutId, boolean isOpen, int interval);
    }

    interface ConferenceLayoutView extends BaseView<Presenter> {
    }

}
