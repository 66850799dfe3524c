/*
 * Implements the remote-control SDK facade. Most calls are forwarded to the QSRemoteController
 * singleton once initSdk or initSdkEx has stored it, and they return silently before that or after
 * unInitSdk. Results come back asynchronously as EventBus events, which this object subscribes to
 * while initialised and passes on, on the main thread, to every registered
 * QSRemoteControlListener. The exit-status, stored-conference, box-binding and conference-status
 * methods reach their singletons directly, so they work regardless of the init state. An init
 * method must run before any join or log call, because those return early while the controller is
 * null.
 */
package com.cydelix.cbremotecontrollerv2.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cydelix.cbremotecontrollerv2.sdk.impl.JoinConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.SDKEvents;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.conferenceerror.ConferenceErrorRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.conferenceerror.entity.ConferenceStatusResult;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.common.bean.ConfInfoEntity;
import com.cydelix.common.bean.ConferenceStatus;
import com.cydelix.common.bean.ConferenceStatusResp;
import com.cydelix.common.bean.user.ConferenceStatusCallback;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.websocket.WSUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QSRemoteControlSDK implements IQSRemoteControlSDK {
    private QSRemoteController mQSRemoteController;
    /**
     * Registered listeners, kept free of nulls and duplicates by addListener. Every event handler
     * below iterates this list, and unInitSdk empties it.
     */
    private ArrayList<QSRemoteControlListener> list = new ArrayList<QSRemoteControlListener>();

    public QSRemoteControlSDK() {
    }

    @Override
    public boolean initSdk(Application application, String appKey) {
        mQSRemoteController = QSRemoteController.getInstance();
        // Subscribes before initialising the controller. The isRegistered check means repeated
        // init calls, from either init method, register this object only once.
        registerEventBus();
        return mQSRemoteController.initSdk(application, appKey, QSRemoteControllerSdkVersion.BUILD);
    }

    @Override
    public boolean initSdkEx(Application application, String appKey) {
        mQSRemoteController = QSRemoteController.getInstance();
        registerEventBus();
        // Works like initSdk, except that it calls the controller's initSdkEx, which the interface
        // documents as also connecting the WebSocket, so no explicit join is needed.
        return mQSRemoteController.initSdkEx(application, appKey, QSRemoteControllerSdkVersion.BUILD);
    }

    @Override
    public boolean unInitSdk() {
        // An SDK that was never initialised, or was already released, reports success without
        // doing anything.
        if (mQSRemoteController == null) {
            return true;
        }
        // Unsubscribes first, so no event reaches the listeners while the controller shuts down.
        // Clearing the list and nulling the field then turns later forwarding calls into no-ops
        // until the next init.
        unRegisterEventBus();
        boolean mBln = mQSRemoteController.unInitSdk();
        removeAll();
        mQSRemoteController = null;
        return mBln;
    }

    @Override
    public void addListener(QSRemoteControlListener qsRemoteControlListener) {
        if (qsRemoteControlListener == null) {
            return;
        }
        // Adding the same listener twice keeps only one entry, so it is still called once per
        // event.
        if (!list.contains(qsRemoteControlListener)) {
            list.add(qsRemoteControlListener);
        }
    }

    @Override
    public void removeListener(QSRemoteControlListener qsRemoteControlListener) {
        if (qsRemoteControlListener == null) {
            return;
        }
        // ArrayList.remove(Object) drops the first equal element, and because addListener avoids
        // duplicates, that is the only one.
        if (list.contains(qsRemoteControlListener)) {
            list.remove(qsRemoteControlListener);
        }
    }

    @Override
    public void removeAll() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void uploadLocalLog() {
        if (mQSRemoteController == null) {
            return;
        }
        mQSRemoteController.uploadLocalLog();
    }

    /**
     * 上传本地日志
     *
     * @param conferenceId 会议号
     * @param pCode        p码
     * @param conName      终端名称
     * @param boxId        遥控器号
     */
    @Override
    public void uploadLocalLog(long conferenceId, String pCode, String conName, String boxId) {
        if (mQSRemoteController == null) {
            return;
        }
        mQSRemoteController.uploadLocalLog(conferenceId, pCode, conName, boxId);
    }

    /**
     * 设置语言种类
     *
     * @param language 语言类型
     */
    @Override
    public void setLanguage(Context currentContext, QSRemoteControlSDKConstants.Language language) {
        if (mQSRemoteController == null) {
            return;
        }
        // ENGLISH selects the English locale. CHINESE and any other value fall to the default
        // branch and select Chinese.
        switch (language) {
            case ENGLISH:
                mQSRemoteController.setLanguage(currentContext, LocaleUtils.LOCALE_ENGLISH);
                break;
            default:
                mQSRemoteController.setLanguage(currentContext, LocaleUtils.LOCALE_CHINESE);
                break;
        }
    }

    /**
     * 挂起自己绑定的遥控器
     *
     * @param currentContext
     */
    @Override
    public void joinConference(Context currentContext) {
        if (mQSRemoteController == null) {
            return;
        }
        mQSRemoteController.joinConference(currentContext);
    }

    /**
     * 加入该遥控器会议.
     *
     * @param info
     */
    @Override
    public void joinConferenceWithParameters(Context currentContext, ConferenceInfo info) {
        if (mQSRemoteController == null) {
            return;
        }

        // Copies the public fields into the internal JoinConferenceInfo, whose constructor takes
        // pCode before the conference number. A null info is still forwarded as null rather than
        // rejected here.
        if (info != null) {
            JoinConferenceInfo tempInfo = new JoinConferenceInfo(info.getName(), info.getBoxId(), info.getpCode(), info.getConferenceId(), 0);
            mQSRemoteController.joinConferenceWithBoxId(currentContext, tempInfo);
        } else {
            mQSRemoteController.joinConferenceWithBoxId(currentContext, null);
        }
    }

    /**
     * 获取当前会议的所有信息
     */
    @Override
    public ConfInfoEntity getConfInfoFromSP(Context context) {
        // Uses the controller singleton directly instead of mQSRemoteController, so it answers
        // even before initSdk or after unInitSdk.
        return QSRemoteController.getInstance().getConfInfoFromSP(context);
    }

    @Override
    public boolean getExitStatus(Context context) {
        return QSRemoteController.getInstance().getExitStatus(context);
    }

    @Override
    public void setExitStatus(Context context, boolean status) {
        QSRemoteController.getInstance().setExitStatus(context, status);
    }

    /**
     * 连接websocket，绑定遥控器
     *
     * @param context 上下文
     * @param boxId   遥控器号
     * @param status  遥控器链接状态
     * @param isBind  遥控器是否绑定
     */
    @Override
    public void bindBox(Context context, String boxId, int status, boolean isBind) {
        // The WebSocket helper is initialised with the box number before startMtp runs with the
        // given status and bind flag.
        WSUtil.getInstance().init(context, boxId);
        WSUtil.getInstance().startMtp(status, isBind);
    }

    /**
     * 获取遥控器会议状态的接口
     *
     * @param source      1表示从遥控详情进入，0表示从遥控器列表进入
     * @param boxId       遥控器号
     * @param terminalIp  ip地址
     * @param productType 0 表示后台遥控器，1 表示麦洛克
     */
    @Override
    public void getConferenceStatus(int source, String boxId, String terminalIp, final int productType, final ConferenceStatusCallback callback) {
        // The request carries the source, box number and terminal IP. productType is used only to
        // interpret the reply.
        ConferenceErrorRepository.getInstance().getConferenceStatus(new ConferenceStatusResp(source, boxId, terminalIp), new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                ConferenceStatusResult result = ((ConferenceStatusResult) data);
                if (result.getResult() != null) {
                    ConferenceStatus confStatus = (ConferenceStatus) result.getResult();
                    CLogCatAdapter.i("getConferenceStatus", "confStatus = " + confStatus.getConfStatus() + " and productType = " + productType);
                    // Which status counts as being in a conference depends on the product type.
                    // For type 1, only status 2 gives true, so status 4 with type 1 gives false,
                    // and status 2 with type 0 also gives false.
                    if (productType == 1) {
                        if (confStatus.getConfStatus() == 2) {
                            callback.onCallback(true);
                        } else {
                            callback.onCallback(false);
                        }
                    } else {
                        // 状态为 1 或 4 时视为会议中
                        if (confStatus.getConfStatus() == 1 || confStatus.getConfStatus() == 4) {
                            callback.onCallback(true);
                        } else {
                            callback.onCallback(false);
                        }
                    }

                } else {
                    // A reply without a result body, an unavailable task and a network failure all
                    // report false, so callers cannot tell "not in a conference" apart from a
                    // failed query.
                    callback.onCallback(false);
                    CLogCatAdapter.i("getConferenceStatus", "result == null ");
                }
            }

            @Override
            public void onTaskNotAvailable(String errorMessage) {
                callback.onCallback(false);
            }

            @Override
            public void onNetWorkFailure(String errorMessage) {
                callback.onCallback(false);
            }
        });
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SDKEvents.LeaveCallBackEvent event) {
        // Because of ThreadMode.MAIN, each handler runs on the main thread and calls every
        // non-null listener in the order they were registered.
        if (event == null) {
            return;
        }
        for (QSRemoteControlListener qsRemoteControlListener : list) {
            if (qsRemoteControlListener != null) {
                qsRemoteControlListener.onLeave(event.getLeaveReason());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SDKEvents.UploadLocalLogCallBackEvent event) {
        if (event == null) {
            return;
        }
        for (QSRemoteControlListener qsRemoteControlListener : list) {
            if (qsRemoteControlListener != null) {
                qsRemoteControlListener.onUploadLocalLog(event.getState(), event.getErrorMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SDKEvents.JoinConferenceWithBoxIdFailedBackEvent event) {
        if (event == null) {
            return;
        }
        for (QSRemoteControlListener qsRemoteControlListener : list) {
            if (qsRemoteControlListener != null) {
                // A fresh result and info object is built for each listener, so one listener
                // changing its copy does not affect the next.
                ConferenceErrorResult result = new ConferenceErrorResult();
                result.setErrorCode(event.getErrorCode());
                result.setErrorMessage(event.getErrorMessage());
                // Only the name, box number and conference number are copied from the event. pCode
                // stays at the "0" given to the constructor.
                JoinConferenceInfo info = new JoinConferenceInfo("", "", "0", 0, 0);
                info.setName(event.getJoinConferenceInfo().getName());
                info.setBoxId(event.getJoinConferenceInfo().getBoxId());
                info.setConferenceId(event.getJoinConferenceInfo().getConferenceId());
                result.setJoinConferenceInfo(info);
                qsRemoteControlListener.onJoinConferenceWithBoxIdFailed(result);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebSocketEvent event) {
        if (event == null) {
            return;
        }
        // All other WebSocket event types are ignored here.
        if ("STATUS_BIND_QUIT".equals(event.getType())) {
            CLogCatAdapter.i("websocket", "收到会前断链的通知，整体断链并不重启，发送退会广播， 返回会前页面");
            // Stops MTP and clears the bound, in-conference and restart flags before notifying
            // anyone, so the helper is already idle when the broadcast and onBackToList arrive.
            WSUtil.getInstance().stopMtp();
            WSUtil.getInstance().setBinded(false);
            WSUtil.getInstance().setInConf(false);
            WSUtil.getInstance().setDoRestart(false);

            // 发送退会广播
            Intent intent = new Intent();
            // Receivers registered for this action learn of the exit through the controller's
            // static context. After that, the in-process listeners get onBackToList.
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            QSRemoteController.getContext().sendBroadcast(intent);
            for (QSRemoteControlListener qsRemoteControlListener : list) if (qsRemoteControlListener != null) {
                qsRemoteControlListener.onBackToList();
            }
        }
    }
}
