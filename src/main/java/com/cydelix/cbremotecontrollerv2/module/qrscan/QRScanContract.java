/*
 * MVP contract pairing the scan screen with its presenter.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

import com.cydelix.cbremotecontrollerv2.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;

public class QRScanContract {

    public interface Presenter extends BasePresenter {
        /**
         * Binds the scanned box ID for the given access token; the outcome comes back through
         * onBindResponse.
         */
        void bindBox(String accessToken, String box_id);
    }

    public interface QRScanView extends BaseView<Presenter> {

        /**
         * A non-null errMsg means failure; otherwise the fragment reads boxBindInfoResult and
         * treats bind type 2 as already bound.
         */
        void onBindResponse(BoxBindInfoResult boxBindInfoResult,String box_id,String errMsg);

    }
}
