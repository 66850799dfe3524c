/*
 * Hosts the scan fragment and connects a presenter to it. onCreate reuses a fragment already in
 * the content frame, such as one the fragment manager restored, before adding a new one. It then
 * builds a QRScanPresenter from that fragment and the preconference repository, and starts it.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class QRSacnActivity extends BaseActivity {

    private QRScanPresenter mQRScanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscan_activity_layout);
        QRScanFragment qrScanFragment = (QRScanFragment) getSupportFragmentManager().findFragmentById(R.id.qrscan_contentFrame);
        if (qrScanFragment == null) {
            qrScanFragment = QRScanFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), qrScanFragment, R.id.qrscan_contentFrame);
        }
        mQRScanPresenter = new QRScanPresenter(qrScanFragment, PreconferenceRepository.getInstance());
        mQRScanPresenter.start();
    }
}
