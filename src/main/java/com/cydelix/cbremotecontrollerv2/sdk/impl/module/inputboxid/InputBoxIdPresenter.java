/*
 * Drives box binding for the entry screen along two paths. The repository path sends the box ID
 * and code with a timestamp, then reports the result or error to the view through onBindResponse.
 * The websocket path initializes the socket helper for the box and starts the exchange. Its
 * outcome returns as EventBus events, which this presenter receives on the main thread between
 * start and stop and turns into view calls. A flag keeps the visitor screen from opening more than
 * once per presenter.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.inputboxid;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.websocket.WSUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入id码
 */
public class InputBoxIdPresenter implements InputBoxIdConstant.Presenter {

    private final InputBoxIdConstant.View mView;
    private final PreconferenceRepository mPreconferenceRepository;
    private static String TAG = InputBoxIdPresenter.class.getSimpleName();
    /**
     * Set on the first bound status and never reset, so repeated STATUS_BIND events open the
     * visitor screen only once.
     */
    private boolean hasIntentToVisitor = false;

    public InputBoxIdPresenter(InputBoxIdConstant.View mView, PreconferenceRepository mPreconferenceRepository) {
        this.mView = mView;
        // Creating the presenter is enough to connect both sides, because the view receives it
        // here.
        this.mView.setPresenter(this);
        this.mPreconferenceRepository = mPreconferenceRepository;
    }

    @Override
    public void start() {
        // The check avoids a second registration, which EventBus rejects with an exception.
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
    public void bindBox(final String boxid, String code) {
        // Seconds since the epoch, so 1700000000123 ms becomes 1700000000.
        long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
        mPreconferenceRepository.bindBox(boxid, code, timestamp, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                CLogCatAdapter.i(TAG, "bindBox-onTaskLoaded");
                mView.onBindResponse((BoxBindInfoResult) data, boxid, null);
            }

            @Override
            public void onTaskNotAvailable(String errMsg) {
                CLogCatAdapter.i(TAG, "bindBox-onTaskNotAvailable：" + errMsg);
                // Both failure callbacks pass a null response and box ID, which the view treats as
                // the error case.
                mView.onBindResponse(null, null, errMsg);
            }

            @Override
            public void onNetWorkFailure(String errMsg) {
                CLogCatAdapter.i(TAG, "bindBox-onNetWorkFailure：" + errMsg);
                mView.onBindResponse(null, null, errMsg);
            }
        });
    }

    @Override
    public void bindBox(Context context, String boxId, int bindType) {
        // init receives the context and box ID before startMtp is called with the bind type and
        // true.
        WSUtil.getInstance().init(context, boxId);
        WSUtil.getInstance().startMtp(bindType, true);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindEvent(WebSocketEvent event) {
        String type = event.getType();
        CLogCatAdapter.i(TAG, "onBindEvent type:" + type);
        // Event types not listed here are ignored.
        switch (type) {
            case "STATUS_BIND":
                // STATUS_BIND counts only when the socket helper reports bound. Otherwise it is
                // logged and the progress dialog stays up.
                if (WSUtil.getInstance().isBinded()) {
                    if (!hasIntentToVisitor) {
                        hasIntentToVisitor = true;
                        mView.stopLoading();
                        mView.intentToVisitor();
                    }
                } else {
                    CLogCatAdapter.i(TAG, "WS bind failure");
                }
                break;
            case "CONNECT_MULTI_CONTROL":
                mView.stopLoading();
                mView.showConflictDialog();
                break;
            // A kick-out leaves the progress dialog as it is and only asks the view to broadcast
            // exit.
            case "CONNECT_KICKOUT":
                mView.exitControl();
                break;
            case "CONNECT_BOX_UNBIND":
                mView.stopLoading();
                mView.showBoxOfflineip();
                break;
        }
    }
}
