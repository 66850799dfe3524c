/*
 * Runs a visitor's entry into a conference from a box. enterConference(userLogin, boxId) asks
 * CheckBoxAccountRepository to check the box account. If that answer succeeds with remaining days,
 * the presenter goes through the socket path, stamps the control duration on the login and sends
 * the enter command through WSUtil. Connection-status, enter-result and kick-out events then
 * arrive over EventBus on the main thread, so start() must register the presenter before entering
 * and stop() unregisters it. The isEnterConference flag is set when an enter command is attempted
 * and cleared only when its result event arrives.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox.CheckBoxAccountRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox.bean.BoxAccount;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.ServerListBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.BNUtils;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CConnectStatusCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客控制Presenter
 */
public class VisitorPresenter implements VisitorContract.Presenter {

    /**
     * Log tag used by every log line in this presenter.
     */
    private static String TAG = VisitorPresenter.class.getSimpleName();

    /**
     * Set by enterConference(UserLogin, String) and read later by the account-check callback and
     * by enterConference().
     */
    private UserLogin mUserLogin;
    private final VisitorContract.View mView;
    private final CheckBoxAccountRepository mCheckBoxAccountRepository;
    private final PreconferenceRepository mPreconferenceRepository;

    /**
     * True from an enter attempt until onEnterConferenceCommandRlt arrives; onConnectStatusNotify
     * reads it to avoid sending a second enter command.
     */
    private boolean isEnterConference = false;

    public VisitorPresenter(VisitorContract.View view,
                            CheckBoxAccountRepository checkBoxAccountRepository,
                            PreconferenceRepository preconferenceRepository) {
        mView = view;
        // The view receives this presenter before the two repositories are assigned.
        mView.setPresenter(this);
        mCheckBoxAccountRepository = checkBoxAccountRepository;
        mPreconferenceRepository = preconferenceRepository;
    }

    @Override
    public void start() {
        // The guard keeps a repeated start() from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        // Unregisters only when registered, so calling stop() without start() does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void enterConference(UserLogin userLogin, String boxId) {
        // The account check is requested before mUserLogin is stored. The callback reads
        // mUserLogin, so this relies on the answer arriving asynchronously after this method
        // returns.
        checkBoxAccount(boxId);
        mUserLogin = userLogin;
    }

    private void checkBoxAccount(String boxId) {

        mCheckBoxAccountRepository.checkBoxAccount(boxId, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                CLogCatAdapter.i(TAG, "checkBoxAccount-onTaskLoaded");
                if (data != null) {
                    BaseBean<BoxAccount> baseBean = (BaseBean<BoxAccount>) data;
                    // Success is tested with the literal 0 here, while the repository only calls
                    // onTaskLoaded after comparing against NetworkConfig.SUCCESS.
                    if (baseBean.getStatus() == 0) {
                        // Zero or negative remaining days falls through to the server-supplied
                        // error message.
                        if (baseBean.getResult().getRemainingDays() > 0) {
                            connectBoxWitchBoxID(boxId);
                            // Stops the "control_duration" timer that checkBoxAccount started
                            // before sending the request, so the stored duration covers the
                            // request round trip.
                            long currentPeriodTimeEnd = BNUtils.trackTimerEnd("control_duration");
                            mUserLogin.setDuration(currentPeriodTimeEnd);
                            CLogCatAdapter.i(TAG, "enterConference-> control_duration -> end time：");
                            enterConference();
                        } else {
                            mView.showMessage(baseBean.getResult().getErrorMessage());
                        }
                    } else {
                        // The network_error text is formatted with the server status. For example,
                        // a status of 5 shows that string with 5 filled in.
                        mView.showMessage(String.format(QSRemoteController.getContext().getResources()
                                .getString(R.string.network_error), baseBean.getStatus()));
                    }
                } else {
                    // A null payload is reported with code 3001.
                    mView.showMessage(String.format(QSRemoteController.getContext().getResources()
                            .getString(R.string.network_error), 3001));
                }
            }

            @Override
            public void onTaskNotAvailable(String msg) {
                CLogCatAdapter.i(TAG, "checkBoxAccount-onTaskNotAvailable");
                // The repository passes an empty message for a null body or for a failed status
                // without zero remaining days, and these are shown as code 3004.
                if (msg.isEmpty()) {
                    mView.showMessage(String.format(QSRemoteController.getContext().getResources()
                            .getString(R.string.network_error), 3004));
                } else {
                    mView.showMessage(msg);
                }
            }

            @Override
            public void onNetWorkFailure(String msg) {
                CLogCatAdapter.i(TAG, "checkBoxAccount-onNetWorkFailure");
                // The failure text from the repository is dropped and code 3002 is shown instead.
                mView.showMessage(String.format(QSRemoteController.getContext().getResources()
                        .getString(R.string.network_error), 3002));
            }
        });

    }

    /**
     * 根据BoxID重新连接会议室
     * @param boxId 盒子id
     */
    private void connectBoxWitchBoxID(String boxId) {
        // When WSUtil exists but is not started, this goes through the server-list request; in
        // every other case it binds straight away.
        if (WSUtil.getInstance() != null && !(WSUtil.getInstance().isStarted())) {
            getServerList(boxId);
            CLogCatAdapter.i(TAG, "connectBoxWitchBoxID-getServerList");
        } else {
            bindBox(boxId);
        }
    }

    /**
     * 绑定会议室
     */
    private void bindBox(String boxId) {
        // Only logs the box id and the current bind state; no request is sent from here.
        CLogCatAdapter.i(TAG, "bindBox mBoxId:" + boxId + ",isBindedToBox:" + WSUtil.getInstance().isBinded());
    }

    public void getServerList(final String boxID) {

        // Returns without any request unless WSUtil reports itself as started.
        if (!WSUtil.getInstance().isStarted()) {
            return;
        }

        mPreconferenceRepository.getRemoteServerList("d", new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                CLogCatAdapter.i(TAG, "getServerList-onTaskLoaded data:" + data);

                if (data != null) {
                    ServerListBean mServerListBean = (ServerListBean) data;
                    // A result of 0 counts as success; binding needs a non-empty server list as
                    // well.
                    if (mServerListBean.getResult() == 0) {
                        if (mServerListBean.getServerList() != null && mServerListBean.getServerList().size() > 0) {
                            if (mServerListBean.getServerUrl() != null) {
                                mServerListBean.getServerUrl().size();
                            }

                            //绑定会议室
                            bindBox(boxID);

                        } else {
                            mView.showMessage("RemoteServerList ServerList is null !");
                        }
                    } else {
                        mView.showMessage("get RemoteServerList error !");
                    }

                } else {
                    mView.showMessage("RemoteServerList is null !");
                }
            }

            @Override
            public void onTaskNotAvailable(String msg) {
                CLogCatAdapter.i(TAG, "getServerList-onTaskNotAvailable");
                mView.showMessage(msg);
            }

            @Override
            public void onNetWorkFailure(String msg) {
                CLogCatAdapter.i(TAG, "getServerList-onNetWorkFailure");
                mView.showMessage(msg);
            }
        });
    }

    /**
     * 主线程接收解析的SocketEvent
     *
     * @param conferenceEvent 会议事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceEvent(ConferenceEvent conferenceEvent) {
        // Events are dispatched on their type string, and types other than these two are ignored.
        // The status event's data must be a Long and the enter-result data a UserLogin, or the
        // casts fail.
        switch (conferenceEvent.getType()) {
            //[连接会议状态通知]
            case "onConnectStatusNotify":
                onConnectStatusNotify((Long) conferenceEvent.getData());
                break;
            case "onEnterConferenceCommandRlt"://[进入会议命令结果]
                onEnterConferenceCommandRlt((UserLogin) conferenceEvent.getData());
                break;
        }
    }

    /**
     * 连接会议状态回调
     *
     * @param connectStatusCode 状态码
     */
    public void onConnectStatusNotify(long connectStatusCode) {

        CLogCatAdapter.i(TAG, "onConnectStatusNotify statusCode:" + connectStatusCode);

        // A bound status needs a view. If WSUtil is also bound and no enter is pending, the enter
        // command is sent; otherwise the socket is shut down with unInit.
        if (CConnectStatusCode.isBinded(connectStatusCode) && mView != null) {

            // A repeated bound notification while an enter command is still pending takes the
            // unInit branch.
            if (WSUtil.getInstance().isBinded() && !isEnterConference) {

                // A false return means no command went out, so the progress indicator is stopped
                // and an error is shown.
                if (!enterConference()) {
                    mView.stopProgress();
                    mView.showMessage(QSRemoteController.getContext().getResources()
                            .getString(R.string.visitor_enter_conference_error));
                }

            } else {

                WSUtil.getInstance().unInit();

            }

        }else if(connectStatusCode == 7L){//被占用
            mView.stopProgress();
            mView.showMessage(QSRemoteController.getContext().getResources()
                    .getString(R.string.visitor_box_already_occupied));
        }else if(CConnectStatusCode.isAbnormalStatus(connectStatusCode) && mView != null){
            WSUtil.getInstance().unInit();
            mView.stopProgress();
            mView.showMessage(QSRemoteController.getContext().getResources()
                    .getString(R.string.visitor_enter_conference_error));
        }
    }

    public boolean enterConference() {

        CLogCatAdapter.i(TAG, "enterConference");

        // The flag is set before the checks, so a false return leaves it true until a result event
        // clears it.
        isEnterConference = true;

        // Entry needs a WSUtil instance, a stored login and a non-null conference code.
        if (WSUtil.getInstance() == null || mUserLogin == null || mUserLogin.getConfCode() == null) {
            return false;
        }

        return WSUtil.getInstance().enterConference(mUserLogin);
    }

    public void onEnterConferenceCommandRlt(UserLogin userLogin) {
        CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt");
        // Cleared whatever the result is, so a later bound notification can trigger a new enter
        // attempt.
        isEnterConference = false;

        // A null result only clears the flag; the view is left unchanged.
        if (userLogin != null) {

            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt：UserLogin=" + userLogin.toString());
            // The accepted login becomes the controller's current login before the main screen
            // opens.
            QSRemoteController.getInstance().setCurrentUserLogin(userLogin);
            mView.showMainActivity();
        }
    }

    /**
     * 接收连接被踢出的事件
     * @param socketEvent Socket事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectKickOut(WebSocketEvent socketEvent){
        // Only the "CONNECT_KICKOUT" socket event reaches the view's exit; other socket events are
        // ignored.
        if (socketEvent.getType().equals("CONNECT_KICKOUT")){
            mView.exitControl();
        }
    }

    @Override
    public void stopMtp()
    {
        WSUtil.getInstance().stopMtp();//告诉mtp停止动作
        // Resets the bound flag that onConnectStatusNotify checks, along with the in-conference
        // and restart flags.
        WSUtil.getInstance().setBinded(false);
        WSUtil.getInstance().setInConf(false);
        WSUtil.getInstance().setDoRestart(false);
    }
}
