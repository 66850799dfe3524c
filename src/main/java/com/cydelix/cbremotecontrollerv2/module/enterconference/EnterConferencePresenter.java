/*
 * Relays join-conference results from the event bus to the view and sends box requests through
 * RemoteControlMTPUtil. start registers with the default bus and stop unregisters. While
 * registered, a sticky BoxInfoEvent of type "onSyncJoinConfInfo" is logged, passed to the view,
 * and then all sticky events are removed. enterConference builds a UserLogin from a join state and
 * sends it only when the MTP utility is both initialised and started.
 */
package com.cydelix.cbremotecontrollerv2.module.enterconference;

import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.events.BoxInfoEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.mtp.util.CRCCommandRespWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EnterConferencePresenter implements EnterConferenceConstant.Presenter {

    private static String TAG = EnterConferencePresenter.class.getSimpleName();
    private final EnterConferenceConstant.View mView;
    private final PreconferenceRepository mPreconferenceRepository;

    public EnterConferencePresenter(EnterConferenceConstant.View view,
                                     PreconferenceRepository preconferenceRepository) {
        mView = view;
        // Registers on the view during construction, so the view already holds this presenter when
        // its lifecycle callbacks call start.
        mView.setPresenter(this);
        mPreconferenceRepository = preconferenceRepository;
    }

    @Override
    public void start() {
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

    /**
     * With sticky set to true, an event posted before register is delivered as soon as this object
     * registers; event types other than "onSyncJoinConfInfo" are ignored.
     */
    @Subscribe(sticky = true)
    public void onBoxInfoEvent(BoxInfoEvent boxInfoEvent) {
        switch (boxInfoEvent.getType()) {
            case "onSyncJoinConfInfo":
                onSyncJoinConfInfo((CRCCommandRespWrapper<JoinConfState>) boxInfoEvent.getData());
                // Removing every sticky event after handling stops the same result from being
                // replayed on the next register, but it also discards any other sticky event
                // waiting on the default bus.
                EventBus.getDefault().removeAllStickyEvents();
                break;
        }
    }

    @Override
    public void questBoxBaseInfo() {
        //请求盒子基本信息
        if(RemoteControlMTPUtil.getInstance()!=null){
            RemoteControlMTPUtil.getInstance().questBoxBaseInfo();
            CLogCatAdapter.i(TAG, "questBoxBaseInfo");
        }
    }

    @Override
    public boolean enterConference(JoinConfState joinConfState, String boxId) {
        // Returns false without sending if the utility is not initialised or not started;
        // otherwise the caller gets the send call's own result.
        if (!RemoteControlMTPUtil.getInstance().isInited() || !RemoteControlMTPUtil.getInstance().isStarted()) {
            return false;
        }
        UserLogin user = new UserLogin();
        // The conference ID goes into the nickname field and the conference code is copied
        // unchanged.
        user.setNickName(joinConfState.getConferenceID());
        user.setConfCode(joinConfState.getConfCode());
        return RemoteControlMTPUtil.getInstance().enterConference(user);
    }

    /**
     * 将入会信息转交给视图处理。
     */
    private void onSyncJoinConfInfo(CRCCommandRespWrapper<JoinConfState> sync) {
        // Only the log needs a non-null wrapper; the view is called with null too and handles that
        // case itself.
        if(sync!=null){
            CLogCatAdapter.i(TAG, "onSyncJoinConfInfo："+"CommandID="+sync.getCommandID()+",Result="+sync.getResult());
        }
        mView.onSyncJoinConfInfo(sync);
    }

}
