/*
 * Sends a box-binding request for a scanned QR code id and this device's id through the
 * preconference repository, then reports the outcome to the scan view. The constructor registers
 * this object as the view's presenter, so the view can call bindBox as soon as the presenter
 * exists. Each repository callback ends in exactly one onBindResponse call.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;

import java.util.Calendar;

public class QRScanPresenter implements QRScanContract.Presenter {

    private static String TAG = QRScanPresenter.class.getSimpleName();

    private final QRScanContract.QRScanView mQRScanView;
    private final PreconferenceRepository mPreconferenceRepository;

    public QRScanPresenter(QRScanContract.QRScanView mView, PreconferenceRepository pr) {
        mQRScanView = mView;
        mQRScanView.setPresenter(this);
        mPreconferenceRepository = pr;
    }

    @Override
    public BaseView getView() {
        return mQRScanView;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void bindBox(String qrcodeId,String deviceId) {
        // Whole seconds since the epoch: integer division drops the milliseconds, so 12,345 ms
        // becomes 12.
        long currentTime = Calendar.getInstance().getTimeInMillis () / 1000;
        mPreconferenceRepository.bindBox(qrcodeId, deviceId,currentTime ,new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object object) {
                CLogCatAdapter.i(TAG,"bindBox-onTaskLoaded");
                // On success the result is cast to BoxBindInfoResult and passed with the original
                // qrcodeId and a null error, so a null third argument marks success for the view.
                mQRScanView.onBindResponse((BoxBindInfoResult) object, qrcodeId, null);
            }

            @Override
            public void onTaskNotAvailable(String errMsg) {
                CLogCatAdapter.i(TAG,"bindBox-onTaskNotAvailable："+errMsg);
                // Both failure paths pass a null result and a null qrcodeId with the message, so
                // the view gets the same shape for a refused task and a network failure.
                mQRScanView.onBindResponse(null, null, errMsg);
            }

            @Override
            public void onNetWorkFailure(String errMsg) {
                CLogCatAdapter.i(TAG,"bindBox-onNetWorkFailure："+errMsg);
                mQRScanView.onBindResponse(null, null, errMsg);
            }
        });
    }

}
