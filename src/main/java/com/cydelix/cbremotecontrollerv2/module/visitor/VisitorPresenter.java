/*
 * Drives the visitor flow of joining a conference through a box ID. enterConference first checks
 * the box account over the network. It then either binds straight to the box, or first fetches the
 * server list to start the remote control model, holding the box ID in mPendingBoxId until that
 * start completes. Binding outcomes and the conference reply come back as EventBus
 * ConferenceEvents, received only between start and stop. A bound status triggers entry with the
 * stored UserLogin, and a successful entry result is saved on the application before the main
 * screen opens; most failures along the path end as a message on the view.
 */
package com.cydelix.cbremotecontrollerv2.module.visitor;

import android.text.TextUtils;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.checkbox.CheckBoxAccountRepository;
import com.cydelix.cbremotecontrollerv2.repository.checkbox.bean.BoxAccount;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.ServerListBean;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.mtp.util.CConnectStatusCode;
import com.cydelix.common.network.NetworkCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VisitorPresenter implements VisitorContract.Presenter {
    private static String TAG = "VisitorPresenter";
    /**
     * Receives messages and navigation calls; the constructor hands this presenter to it through
     * setPresenter before the repositories are stored.
     */
    private final VisitorContract.View mView;
    private final CheckBoxAccountRepository mCheckBoxAccountRepository;
    private final PreconferenceRepository mPreconferenceRepository;

    /**
     * Captured by enterConference and read later when a bound status arrives; while it is null,
     * enterConference() returns false.
     */
    private UserLogin mUserLogin;
    /**
     * Kept across the asynchronous server list request so that its callback knows which box to
     * bind.
     */
    private String mPendingBoxId;

    public VisitorPresenter(VisitorContract.View view, CheckBoxAccountRepository checkBoxAccountRepository,
                            PreconferenceRepository preconferenceRepository) {
        this.mView = view;
        mView.setPresenter(this);
        mCheckBoxAccountRepository = checkBoxAccountRepository;
        mPreconferenceRepository = preconferenceRepository;
    }

    @Override
    public void start() {
        // Subscribes onConferenceEvent; EventBus throws if the same object is registered twice, so
        // start must be paired with stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void enterConference(UserLogin userLogin, String boxId) {
        // The account check completes asynchronously, so mUserLogin is assigned before its result
        // can lead to a bind and to a status event that reads it.
        checkBoxAccount(boxId);
        mUserLogin = userLogin;
    }

    private void checkBoxAccount(final String boxId) {
        mCheckBoxAccountRepository.checkBoxAccount(boxId, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                // Only a non-null body with status 0 and positive remainingDays goes on to
                // connect. For example, remainingDays 0 shows the server's errorMessage instead,
                // while any other status or a null body shows the generic network error string.
                CLogCatAdapter.i(TAG, "checkBoxAccount-onTaskLoaded");
                if (data != null) {
                    BaseBean<BoxAccount> bean = (BaseBean<BoxAccount>) data;
                    if (bean.getStatus() == 0) {
                        if (bean.getResult().getRemainingDays() > 0) {
                            connectBoxWitchBoxID(boxId);
                        } else {
                            mView.showMessage(bean.getResult().getErrorMessage());
                        }
                    } else {
                        mView.showMessage(RemoteControllerApplication.getInstance().getResources()
                                .getString(R.string.network_error));
                    }
                } else {
                    mView.showMessage(RemoteControllerApplication.getInstance().getResources()
                            .getString(R.string.network_error));
                }
            }

            @Override
            public void onTaskNotAvailable(String msg) {
                CLogCatAdapter.i(TAG, "checkBoxAccount-onTaskNotAvailable");
                mView.showMessage(msg);
            }

            @Override
            public void onNetWorkFailure(String msg) {
                CLogCatAdapter.i(TAG, "checkBoxAccount-onNetWorkFailure");
                mView.showMessage(msg);
            }
        });
    }

    /**
     * If the model is not started, this starts it via getServerList, which binds the box once the
     * model has been started; a started model is needed before bindBox can bind.
     */
    private void connectBoxWitchBoxID(String boxID) {
        mPendingBoxId = boxID;
        if (RemoteControlMTPUtil.getInstance() != null && !RemoteControlMTPUtil.getInstance().isStarted()) {
            getServerList();
            CLogCatAdapter.i(TAG, "connectBoxWitchBoxID-getServerList");
        } else {
            bindBox(boxID);
        }
    }

    private void bindBox(String mBoxId) {
        CLogCatAdapter.i(TAG, "bindBox mBoxId:" + mBoxId + ",isBindedToBox:" +
                RemoteControlMTPUtil.getInstance().isBindedToBox());
        // Any existing binding is dropped first, so the bind targets the box that was just
        // checked.
        if (RemoteControlMTPUtil.getInstance().isBindedToBox()) {
            CLogCatAdapter.i(TAG, "bindBox-unBindFromBox");
            RemoteControlMTPUtil.getInstance().unBindFromBox(0);
        }
        // isBindedToBox is read again, so the new bind happens only if the model is started and
        // the unbind took effect at once; a null or empty ID is skipped.
        if (RemoteControlMTPUtil.getInstance().isStarted() && !RemoteControlMTPUtil.getInstance().isBindedToBox()) {
            if (!TextUtils.isEmpty(mBoxId)) {
                RemoteControlMTPUtil.getInstance().bindToBox(mBoxId);
                CLogCatAdapter.i(TAG, "bindToBox：" + mBoxId);
            }
        }
    }

    public void getServerList() {
        // Without an initialised util, no request is made and the pending box is never bound, and
        // the view gets no message.
        if (!RemoteControlMTPUtil.getInstance().isInited()) {
            return;
        }
        mPreconferenceRepository.getRemoteServerList("d", new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                CLogCatAdapter.i(TAG, "getServerList-onTaskLoaded data:" + data);
                if (data != null) {
                    ServerListBean serverListBean = (ServerListBean) data;
                    // Continues only when the result is 0 and the server list is non-empty; server
                    // URLs go to startModel only when that list is present and non-empty.
                    if (serverListBean.getResult() == 0) {
                        if (serverListBean.getServerList() != null && serverListBean.getServerList().size() > 0) {
                            if (serverListBean.getServerUrl() != null && serverListBean.getServerUrl().size() > 0) {
                                RemoteControlMTPUtil.getInstance().startModel(serverListBean.getServerList(), serverListBean.getServerUrl());
                            } else {
                                RemoteControlMTPUtil.getInstance().startModel(serverListBean.getServerList());
                            }
                            // Binds right after starting the model; bindBox binds only if
                            // isStarted now reports true.
                            bindBox(mPendingBoxId);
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

    @Subscribe
    public void onConferenceEvent(ConferenceEvent event) {
        // The event type string selects the handler and the cast of the payload: a long status
        // code, or the UserLogin from the conference reply. Other types are ignored.
        switch (event.getType()) {
            case "onConnectStatusNotify":
                onConnectStatusNotify((long) event.getData());
                break;
            case "onEnterConferenceCommandRlt":
                onEnterConferenceCommandRlt((UserLogin) event.getData());
                break;
            default:
                break;
        }
    }

    public void onConnectStatusNotify(long statusCode) {
        CLogCatAdapter.i(TAG, "onConnectStatusNotify statusCode:" + statusCode);
        // A bound status is checked against the util. If it agrees, the stored login enters the
        // conference, and a false return stops the progress and shows an error; if it disagrees,
        // the box is unbound.
        if (CConnectStatusCode.isBinded(statusCode) && mView != null) {
            if (RemoteControlMTPUtil.getInstance().isBindedToBox()) {
                if (!enterConference()) {
                    mView.stopProgress();
                    mView.showMessage(RemoteControllerApplication.getInstance().getResources()
                            .getString(R.string.visitor_enter_conference_error));
                }
            } else {
                RemoteControlMTPUtil.getInstance().unBindFromBox(0);
            }
        } else if (statusCode == 7L) {
            // the box is already occupied by someone else
            mView.stopProgress();
            mView.showMessage(RemoteControllerApplication.getInstance().getResources()
                    .getString(R.string.visitor_box_already_occupied));
        } else if (CConnectStatusCode.isAbnormalStatus(statusCode) && mView != null) {
            RemoteControlMTPUtil.getInstance().unBindFromBox(0);
        }
    }

    public boolean enterConference() {
        CLogCatAdapter.i(TAG, "enterConference");
        // False when the util or the stored login is missing; otherwise the util's own result,
        // with success confirmed later by the onEnterConferenceCommandRlt event.
        return RemoteControlMTPUtil.getInstance() != null && mUserLogin != null
                ? RemoteControlMTPUtil.getInstance().enterConference(mUserLogin) : false;
    }

    public void onEnterConferenceCommandRlt(UserLogin userLogin) {
        CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt");
        // A null login in the reply is ignored; otherwise it becomes the application's current
        // login before the main activity opens.
        if (userLogin != null) {
            CLogCatAdapter.i(TAG, "onEnterConferenceCommandRlt：UserLogin=" + userLogin.toString());
            RemoteControllerApplication.getInstance().setCurrentUserLogin(userLogin);
            mView.showMainActivity();
        }
    }
}
