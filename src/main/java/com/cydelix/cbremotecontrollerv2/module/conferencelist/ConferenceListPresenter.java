/*
 * Drives the conference list screen: it checks for an app update, downloads the update APK and
 * takes the user into a conference. start() runs the version check and registers the presenter on
 * the default EventBus, and stop() unregisters it, so events only arrive between the two calls.
 * Update results and the downloaded body go to mConferenceListView, while progress, messages and
 * dialogs go to mView. Entering a conference stores the request in conferenceInfo. The join
 * happens at once if the WebSocket is already bound; otherwise it waits for a STATUS_BIND event
 * after the SDK is asked to bind the box.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelist;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.CheckUpdateRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.DownloadRepository;
import com.cydelix.cbremotecontrollerv2.sdk.ConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlCreator;
import com.cydelix.common.bean.UpdateInfoResult;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.websocket.WSUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceListPresenter implements ConferenceListContract.Presenter {

    private static String TAG = "ConferenceListPresenter";

    /**
     * Receives progress, message and dialog calls during conference entry.
     */
    private final ConferenceListContract.ConferenceListView mView;
    /**
     * Receives the version-check and APK-download results, and is the view returned by getView().
     */
    private final ConferenceListContract.ConferenceListView mConferenceListView;
    private final PreconferenceRepository mPreconferenceRepository;

    private Context context;

    /**
     * Pending join request, non-null only from enterConference(...) until the join is sent. Bind
     * and box events are ignored while it is null.
     */
    private ConferenceInfo conferenceInfo;

    public ConferenceListPresenter(Context context, ConferenceListContract.ConferenceListView conferenceListView, ConferenceListContract.ConferenceListView detailView,
                                   PreconferenceRepository mPreconferenceRepository) {
        this.context = context;

        this.mView = conferenceListView;
        this.mView.setPresenter(this);

        this.mConferenceListView = detailView;
        this.mConferenceListView.setPresenter(this);

        this.mPreconferenceRepository = mPreconferenceRepository;
    }

    @Override
    public void start() {
        // The version check starts before registration, so it runs on every start even if the
        // presenter is already registered.
        checkVersion();

        // EventBus throws if the same subscriber registers twice, so the guard makes repeated
        // start() calls harmless.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseView getView() {
        return mConferenceListView;
    }

    @Override
    public void checkVersion() {

        // On success the result is cast to UpdateInfoResult. Only status 1 reaches the view; any
        // other status, and failures, are just logged.
        CheckUpdateRepository.getInstance().getVersion("app/androidpad", RCApplication.getInstance().getENV(), new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object result) {
                if (result != null) {
                    UpdateInfoResult updateInfoResult = (UpdateInfoResult) result;
                    if (updateInfoResult.getStatus() == 1) {
                        mConferenceListView.onCheckVersion(updateInfoResult.getResult());
                    }
                }
            }

            @Override
            public void onTaskNotAvailable(String tip) {
                CLogCatAdapter.i(TAG, "checkVersion-onTaskNotAvailable：" + tip);
            }

            @Override
            public void onNetWorkFailure(String error) {
                CLogCatAdapter.i(TAG, "checkVersion-onNetWorkFailure：" + error);
            }
        });
    }

    @Override
    public void downloadAPK(String url) {
        DownloadRepository.getInstance().downloadAPK(url, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object result) {
                // The result is cast to ResponseBody and handed to the view, which writes and
                // installs it.
                mConferenceListView.onDownloadAPK((ResponseBody) result);
            }

            @Override
            public void onTaskNotAvailable(String tip) {
                CLogCatAdapter.i(TAG, "downloadAPK-onTaskNotAvailable：" + tip);
            }

            @Override
            public void onNetWorkFailure(String error) {
                CLogCatAdapter.i(TAG, "downloadAPK-onNetWorkFailure：" + error);
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceEvent(ConferenceEvent conferenceEvent) {
        switch (conferenceEvent.getType()) {
            // Any other conference event type falls to default and is ignored.
            case "onEnterConferenceCommandRlt":
                CLogCatAdapter.i(TAG, "enterConference success");
                mView.stopProgress();
                break;

            default:
                break;
        }
    }

    /**
     * 入会流程
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindEvent(WebSocketEvent webSocketEvent) {
        String type = webSocketEvent.getType();
        CLogCatAdapter.i(TAG, "onBindEvent type:" + type);

        switch (type) {
            case "STATUS_BIND":
                // A STATUS_BIND event can report a failed bind, so the bound flag is read again
                // here.
                if (WSUtil.getInstance().isBinded()) {
                    // Joins only when a request is pending. A bind that was not started by
                    // enterConference(...) leaves it null and does nothing.
                    if (conferenceInfo != null) {
                        enterConference();
                        CLogCatAdapter.i(TAG, "enterConference STATUS_BIND, enter conference");
                    }
                } else {
                    CLogCatAdapter.i(TAG, "enterConference STATUS_BIND, enter conference failure");
                    mView.stopProgress();
                    mView.showMessage(context.getResources().getString(R.string.disconnected_box_text));
                }
                break;

            // Another controller holds the box; a conflict dialog is shown only if this presenter
            // was trying to enter.
            case "CONNECT_MULTI_CONTROL":
                if (conferenceInfo != null) {
                    mView.stopProgress();
                    mView.showConflictDialog();
                }
                break;

            case "CONNECT_BOX_UNBIND":
                // 盒子掉线
                if (conferenceInfo != null) {
                    mView.stopProgress();
                    mView.showBoxOfflineip();
                    // Clears the bound, in-conference and restart flags and stops the session, so
                    // the next enterConference(...) rebinds instead of joining through a dead
                    // link.
                    WSUtil.getInstance().setBinded(false);
					WSUtil.setInConf(false);
                    WSUtil.getInstance().setDoRestart(false);
                    WSUtil.getInstance().stopMtp();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void enterConference(ConferenceInfo conferenceInfo, String conferenceNumber, int conferenceMode) {
        // Stored before branching so the STATUS_BIND handler can finish the join later. A second
        // call before binding completes replaces the earlier request.
        this.conferenceInfo = conferenceInfo;
        if (WSUtil.getInstance().isBinded()) {
            CLogCatAdapter.i(TAG, "enterConference WS is binded");
            enterConference();
        } else {
            CLogCatAdapter.i(TAG, "enterConference WS start bind");
            // Binding is asynchronous; the join continues in onBindEvent when STATUS_BIND arrives.
            QSRemoteControlCreator.getRemoteControlSDK().bindBox(context, conferenceNumber, conferenceMode, true);
        }
    }

    private void enterConference() {
        CLogCatAdapter.i(TAG, "enterConference");
        if (conferenceInfo != null) {
            QSRemoteControlCreator.getRemoteControlSDK().joinConferenceWithParameters(context, conferenceInfo);
            // Cleared after joining so a later STATUS_BIND event does not join the same conference
            // a second time.
            conferenceInfo = null;
        } else {
            CLogCatAdapter.i(TAG, "enterConference conferenceInfo is null");
        }
    }

}
