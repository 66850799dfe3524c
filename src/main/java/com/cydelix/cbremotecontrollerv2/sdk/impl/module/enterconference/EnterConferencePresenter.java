/*
 * Passes EventBus join-state events to the enter-conference view and sends a conference login
 * again over the websocket. The constructor hands itself to the view through setPresenter, and
 * start() and stop() add and remove the EventBus subscription. onBoxInfoEvent chooses a view
 * callback for each sticky BoxInfoEvent by its type string. enterConference acts only when WSUtil
 * reports both bound and started, and it replaces the cached JoinConferenceInfo before sending.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference;

import com.cydelix.cbremotecontrollerv2.sdk.impl.JoinConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.events.BoxInfoEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterConferencePresenter implements EnterConferenceConstant.Presenter {

    private static String TAG = EnterConferencePresenter.class.getSimpleName();
    private final EnterConferenceConstant.View mView;
    private final PreconferenceRepository mPreconferenceRepository;

    /**
     * setPresenter is called inside the constructor, so the view holds this presenter as soon as
     * it is built, before start() registers it.
     */
    public EnterConferencePresenter(EnterConferenceConstant.View homeView,
                                    PreconferenceRepository preconferenceRepository) {
        mView = homeView;
        mView.setPresenter(this);
        mPreconferenceRepository = preconferenceRepository;
    }

    @Override
    public void start() {
        // The isRegistered check lets start() run on every onResume without EventBus rejecting a
        // second registration.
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
        return mView;
    }

    /**
     * Because the subscription is sticky, an event posted before registration is delivered as soon
     * as start() registers. Types other than the four listed are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBoxInfoEvent(BoxInfoEvent event) {
        String type = event.getType();
        switch (type) {
            case "onSyncJoinConfInfo":
                onSyncJoinConfInfo((CRCCommandRespWrapper<JoinConfState>) event.getData());
                // Removes every sticky event on the default bus, not just this one, so the same
                // result is not delivered again on the next registration.
                EventBus.getDefault().removeAllStickyEvents();
                break;
            case "ERROR_CODE_MESSAGE_50759":
                // The cast is unchecked, and both the wrapper and its command data must be
                // non-null, because both are dereferenced to pass on the tag list.
                CRCCommandRespWrapper<JoinConfState> commandRespWrapper = (CRCCommandRespWrapper<JoinConfState>) event.getData();
                JoinConfState joinConfState = commandRespWrapper.getCommandData();
                mView.intentToVisitor(joinConfState.getTagList());
                break;
            case "ERROR_CODE_MESSAGE_50734":
                // Only records join type 2 on the view; intentToVisitor reads it later when it
                // builds its intent.
                mView.setJoinType(2);
                break;
            case "ERROR_CODE_MESSAGE_50760":
                mView.process50760();
                break;
        }
    }

    /**
     * 获取盒子基本信息
     */
    @Override
    public void questBoxBaseInfo() {
        // Sends the box-info request over the websocket and logs it; nothing is sent when WSUtil
        // has no instance.
        if (WSUtil.getInstance() != null) {
            WSUtil.getInstance().questBoxBaseInfo();
            CLogCatAdapter.i(TAG, "questBoxBaseInfo");
        }
    }

    @Override
    public boolean enterConference(JoinConfState joinConfState, String boxId) {
        // Returns false without touching cached data unless the websocket is both bound and
        // started.
        if (WSUtil.getInstance().isBinded() && WSUtil.getInstance().isStarted()) {
            UserLogin userLogin = new UserLogin();
            userLogin.setNickName(joinConfState.getConferenceID());
            userLogin.setConfCode(joinConfState.getConfCode());
            // The language is "en" unless the user locale's language matches
            // LocaleUtils.LOCALE_CHINESE (ignoring case), in which case it is "zh".
            String lang = "en";
            if (LocaleUtils.getUserLocale(mView.getContext()).getLanguage().equalsIgnoreCase(LocaleUtils.LOCALE_CHINESE.getLanguage())) {
                lang = "zh";
            }
            userLogin.setLang(lang);
            // The conference ID must be a decimal string. Otherwise parseLong throws
            // NumberFormatException here, before the cache is cleared.
            userLogin.setConferenceID(Long.parseLong(joinConfState.getConferenceID()));
            // The cached info is replaced by a JoinConferenceInfo with an empty first field, the
            // given boxId, the conference code and ID, and user id 0, before the login is sent.
            LoginInfoData.getInstance().clearCache();
            long conferenceId = Long.parseLong(joinConfState.getConferenceID());
            long userId = 0;
            JoinConferenceInfo info = new JoinConferenceInfo("", boxId, joinConfState.getConfCode(),
                    conferenceId, userId);
            LoginInfoData.getInstance().setJoinConferenceInfo(info);
            return WSUtil.getInstance().enterConference(userLogin);
        }
        return false;
    }

    /**
     * 会议room信息
     */
    private void onSyncJoinConfInfo(CRCCommandRespWrapper<JoinConfState> commandRespWrapper) {
        // Logs the command ID and result when a wrapper is present. The wrapper is then forwarded
        // to the view even when it is null, and the view returns early in that case.
        if (commandRespWrapper != null) {
            CLogCatAdapter.i(TAG, "onSyncJoinConfInfo：CommandID=" + commandRespWrapper.getCommandID() +
                    ",Result=" + commandRespWrapper.getResult());
        }
        if (mView != null) {
            mView.onSyncJoinConfInfo(commandRespWrapper);
        } else {
            CLogCatAdapter.e(TAG, "mView == null");
        }
    }
}
