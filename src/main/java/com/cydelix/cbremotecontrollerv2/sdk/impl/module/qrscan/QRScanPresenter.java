/*
 * Bridges WebSocket status events to the scan screen. While registered with the default EventBus
 * between start and stop, it turns each WebSocketEvent type into a view call, and bindBox opens
 * the socket connection for a scanned box id.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码界面
 */
public class QRScanPresenter implements QRScanContract.Presenter {

    private static String TAG = "QRScanPresenter";

    private final QRScanContract.QRScanView mQRScanView;

    /**
     * Set after the first successful bind event, so intentToVisitor runs at most once per
     * presenter even if STATUS_BIND repeats.
     */
    private boolean hasIntentToVisitor = false;
    private final PreconferenceRepository mPreconferenceRepository;


    public QRScanPresenter(
            QRScanContract.QRScanView qrScanView,
            PreconferenceRepository preconferenceRepository) {
        mQRScanView = qrScanView;
        mQRScanView.setPresenter(this);
        mPreconferenceRepository = preconferenceRepository;
    }


    @Override
    public void start() {
        // Checking first lets start and stop be called more than once without EventBus rejecting a
        // duplicate register or unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BaseView getView() {
        return mQRScanView;
    }

    /**
     * 订阅者
     * <p>
     * threadMode = ThreadMode.MAIN 主线程订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindEvent(WebSocketEvent webSocketEvent) {
        String type = webSocketEvent.getType();
        CLogCatAdapter.i(TAG, "onBindEvent type:" + type);
        // Types other than the four cases are ignored; a null type would throw
        // NullPointerException from the String switch.
        switch (type) {
            case "CONNECT_KICKOUT":
                mQRScanView.exitControl();
                break;
            case "CONNECT_MULTI_CONTROL"://其他手机也连接上了端
                mQRScanView.showConflictDialog();
                break;
            case "CONNECT_BOX_UNBIND"://显示box离线界面
                mQRScanView.showBoxOfflineip();
                break;
            case "STATUS_BIND":
                // The event only signals a change; the bind outcome itself is read from WSUtil's
                // current state.
                boolean bindResult = WSUtil.getInstance().isBinded();
                if (bindResult) {
                    if (!hasIntentToVisitor) {
                        mQRScanView.intentToVisitor();
                        hasIntentToVisitor = true;
                    }
                } else {
                    CLogCatAdapter.i(TAG, "WS bind failure");
                }
                break;
        }
    }

    @Override
    public void bindBox(Context context, String boxid, int force) {
        // WSUtil is given the context and box id first, then startMtp runs with force passed
        // through unchanged and true as its second argument.
        WSUtil.getInstance().init(context, boxid);
        WSUtil.getInstance().startMtp(force, true);
    }


}
