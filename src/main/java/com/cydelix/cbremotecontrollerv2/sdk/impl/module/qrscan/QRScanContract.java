/*
 * Pairs the scan screen's view callbacks with a presenter that binds a scanned box. The fragment
 * passes force 0 on a first bind and 1 after the user accepts a control conflict.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;

public class QRScanContract {

    public interface QRScanView extends BaseView<Presenter> {

        void intentToVisitor();

        void showConflictDialog();

        void exitControl();

        void showBoxOfflineip();
    }

    public interface Presenter extends BasePresenter {
        void bindBox(Context context, String boxId, int force);
    }
}
