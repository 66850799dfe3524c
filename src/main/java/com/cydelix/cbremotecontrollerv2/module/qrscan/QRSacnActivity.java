/*
 * Hosts QRScanFragment in qrscan_contentFrame and pairs it with a QRScanPresenter backed by the
 * PreconferenceRepository singleton.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class QRSacnActivity extends BaseActivity {

    private QRScanPresenter mQRScanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscan_activity_layout);

        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only when none is found, which keeps two scanners from stacking.
        QRScanFragment qrScanFragment = (QRScanFragment) getSupportFragmentManager().findFragmentById(R.id.qrscan_contentFrame);

        if (qrScanFragment == null) {
            qrScanFragment = QRScanFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), qrScanFragment, R.id.qrscan_contentFrame);
        }

        // A new presenter is built on every onCreate; the field keeps it reachable for the
        // activity's lifetime.
        mQRScanPresenter = new QRScanPresenter(qrScanFragment, PreconferenceRepository.getInstance());
    }
}
