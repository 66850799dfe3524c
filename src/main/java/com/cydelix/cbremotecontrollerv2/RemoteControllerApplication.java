/*
 * Application subclass that publishes itself through a static getter once created and serves as
 * the process-wide store for session state: login, conference config, join state, box info, audio
 * devices, participant list and meeting flags. onCreate runs init, which sets up crash reporting,
 * environment, logging, networking, the MTP link with its command listener, login data and
 * EventBus registration, in that order. Most state setters lock on the application and write
 * volatile fields, while getters read those fields without locking. The participant list setter
 * posts a change event, and an EventBus subscriber copies incoming conference config into the
 * store.
 */
package com.cydelix.cbremotecontrollerv2;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter.ConferenceParticipantListAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd1033.RCBoxInfo;
import com.cydelix.common.bean.cmd2015.ModelAudioDeviceBean;
import com.cydelix.common.bean.cmd2015.RCRespAudioDeviceChanged;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.bean.hardware.ModelAudioDev;
import com.cydelix.common.bean.user.ModelUser;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.websocket.listener.CommandWraperListener;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;
import com.cydelix.common.network.NetworkManager;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.common.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xqd.sdk.audio.UsbAudioDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Application类，存放基本数据信息
 */

public class RemoteControllerApplication extends Application {

    private static RemoteControllerApplication instance;
    private static String TAG = "RemoteControllerApplication";

    /**
     * Kept so onTerminate can unregister the same listener; it is created and registered only when
     * MTP init returns true, and otherwise stays null.
     */
    private CommandWraperListener mCommandWraperListener;
    private LoginInfoData mLoginInfoData;

    /**
     * Volatile so a value written on one thread is seen by readers on others, since the getters
     * take no lock.
     */
    private volatile UserLogin currentUserLogin = null;
    private volatile ModelUser currentUserConf = null;
    private volatile ModelConferenceConfig currentConfInfo = null;
    private volatile JoinConfState mJoinConfState;
    private volatile RCBoxInfo mRCBoxInfo;
    private volatile RCRespAudioDeviceChanged mRCRespAudioDeviceChanged;
    // 主线程handler
    private Handler handler = new Handler();

    /**
     * Holds the reference passed to setmConferenceUserList without copying it; it may be null, and
     * the getCurrentUserFromList methods search it.
     */
    private ArrayList<RCModelExtendUser> mConferenceUserList;

    private volatile boolean isDuringMeeting = false;

    private int mCurrentLayout;
    //会议中信息（信息栏）
    private volatile ConfInfoPopData currentNetConfInfo = null;

    private ConferenceParticipantListAdapter participantListAdapter;
    //是否开启轮询功能
    private boolean loopOpen = false;
    //轮询间隔
    private int loopInterval = 30;
    //上一占用屏幕成员ID
    private long lastBoxMasterId;
    //上一发言人ID
    private long lastSpeakerId;

    public ConferenceParticipantListAdapter getParticipantListAdapter() {
        return participantListAdapter;
    }

    public ConfInfoPopData getCurrentNetConfInfo() {
        return currentNetConfInfo;
    }

    public void setCurrentNetConfInfo(ConfInfoPopData currentNetConfInfo) {
        this.currentNetConfInfo = currentNetConfInfo;
    }

    public void setParticipantListAdapter(ConferenceParticipantListAdapter participantListAdapter) {
        this.participantListAdapter = participantListAdapter;
    }

    public boolean isLoopOpen() {
        return loopOpen;
    }

    public void setLoopOpen(boolean loopOpen) {
        this.loopOpen = loopOpen;
    }

    public int getLoopInterval() {
        return loopInterval;
    }

    public void setLoopInterval(int loopInterval) {
        this.loopInterval = loopInterval;
    }

    public long getLastBoxMasterId() {
        return lastBoxMasterId;
    }

    public void setLastBoxMasterId(long lastBoxMasterId) {
        this.lastBoxMasterId = lastBoxMasterId;
    }

    public long getLastSpeakerId() {
        return lastSpeakerId;
    }

    public void setLastSpeakerId(long lastSpeakerId) {
        this.lastSpeakerId = lastSpeakerId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init, so getInstance is already non-null while init runs.
        instance = this;
        init(); // 初始化配置信息
    }

    public static RemoteControllerApplication getInstance() {
        return instance;
    }

    public void init() {

        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // 初始化环境
        this.initEnvironment();
        // 初始化Logger
        this.initLogger();
        // 初始化网络
        this.initNetwork();

        //初始化MTP
        if (RemoteControlMTPUtil.getInstance().init(this, "ConferenceBox")) {
            mCommandWraperListener = new CommandWraperListener();
            RemoteControlMTPUtil.getInstance().registerListener(mCommandWraperListener);
        }
        // 其它必须的私有数据
        initData();

        // 初始化事件总线
        initEventBus();
    }

    /**
     * The isRegistered check lets init run more than once without EventBus rejecting a second
     * registration of the same subscriber.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化网络
     */
    public void initNetwork() {
        NetworkManager.getInstance().initNetwork(NetworkConfig.getUniformBaseUrl(), this);
    }

    /**
     * 初始化Logger
     */
    private void initLogger() {
        // Logger输出设置，非 Service 模式时
        CLogCatAdapter.init(CLogCatAdapter._LOGCAT_MODE_.NON_SERVICE_MODE, this, "Control", false);
    }

    public ArrayList<RCModelExtendUser> getmConferenceUserList() {
        return mConferenceUserList;
    }

    /**
     * Stores the reference and then posts type_conf_user_list_change, built from its type alone,
     * so subscribers read the new list back through getmConferenceUserList; a null list is stored
     * and announced the same way.
     */
    public void setmConferenceUserList(ArrayList<RCModelExtendUser> mConferenceUserList) {
        this.mConferenceUserList = mConferenceUserList;
        // 通知 会议成员变化了
        ControlPlatformEvent<RCModelExtendUser> event = new ControlPlatformEvent<>("type_conf_user_list_change");
        EventBus.getDefault().post(event);
    }

    public int getmCurrentLayout() {
        return mCurrentLayout;
    }

    public void setmCurrentLayout(int mCurrentLayout) {
        this.mCurrentLayout = mCurrentLayout;
    }

    public UserLogin getCurrentUserLogin() {
        return currentUserLogin;
    }

    public void setCurrentUserLogin(UserLogin currentUserLogin) {
        // Locks on the application, the same monitor the other synchronized setters use, so their
        // writes never interleave.
        synchronized (this) {
            this.currentUserLogin = currentUserLogin;
        }
    }

    public ModelUser getCurrentUserConf() {
        return currentUserConf;
    }

    public void setCurrentUserConf(ModelUser currentUserConf) {
        synchronized (this) {
            this.currentUserConf = currentUserConf;
        }
    }

    public ModelConferenceConfig getCurrentConfInfo() {
        return currentConfInfo;
    }

    public void setCurrentConfInfo(ModelConferenceConfig currentConfInfo) {
        synchronized (this) {
            this.currentConfInfo = currentConfInfo;
        }
    }

    /**
     * 初始化其它数据
     */
    public void initData() {
        // 初始化遥控器登陆状态类
        mLoginInfoData = LoginInfoData.getInstance();
    }

    /**
     * Returns null until initData has run during init.
     */
    public LoginInfoData getLoginInfoData() {
        return mLoginInfoData;
    }

    @Override
    public void onTerminate() {
        CLogCatAdapter.i(TAG, "onTerminate方法执行");
        // Android does not call onTerminate on production devices, so this unregistering and model
        // stop runs only in emulated processes.
        RemoteControlMTPUtil.getInstance().unRegisterListener(mCommandWraperListener);
        RemoteControlMTPUtil.getInstance().stopModel();
        super.onTerminate();
    }

    public Handler getHandler() {
        return handler;
    }

    public RCBoxInfo getRCBoxInfo() {
        return mRCBoxInfo;
    }

    public void setRCBoxInfo(RCBoxInfo mRCBoxInfo) {
        // Box info and the audio response derived from it are written under one lock, which
        // setRCRespAudioDeviceChanged also takes, so a concurrent call to it lands wholly before
        // or wholly after this block.
        synchronized (this) {
            this.mRCBoxInfo = mRCBoxInfo;
            // Builds up to two devices: the input name with id "0" and the output name with id
            // "1", each skipped when its name is empty.
            List<ModelAudioDev> temp = new ArrayList<ModelAudioDev>();
            if (!StringUtils.isEmpty(this.mRCBoxInfo.getAudioInput()))
                temp.add(new ModelAudioDev(
                        "0",
                        this.mRCBoxInfo.getAudioInput(),
                        false,
                        true,
                        1
                ));
            if (!StringUtils.isEmpty(this.mRCBoxInfo.getAudioOutput()))
                temp.add(new ModelAudioDev(
                        "1",
                        this.mRCBoxInfo.getAudioOutput(),
                        true,
                        false,
                        2
                ));
            // Replaces any audio-device state set earlier through setRCRespAudioDeviceChanged.
            // The event holds the devices as the box reports them: capture and playback lists.
            ModelAudioDeviceBean audios = new ModelAudioDeviceBean();
            audios.setCaptureDeviceList(new ArrayList<UsbAudioDevice>());
            audios.setPlaybackDeviceList(new ArrayList<UsbAudioDevice>());
            // Each device keeps only its card name and goes into the capture or playback list
            // according to isHasCapture; for example, an input name with an empty output name
            // yields one device in one list and leaves the other list empty.
            for (ModelAudioDev dev : temp) {
                UsbAudioDevice device = new UsbAudioDevice();
                device.mCardName = dev.getDevName();
                (dev.isHasCapture() ? audios.getCaptureDeviceList() : audios.getPlaybackDeviceList()).add(device);
            }
            mRCRespAudioDeviceChanged = new RCRespAudioDeviceChanged(
                    1,
                    audios
            );
        }
    }

    public JoinConfState getJoinConfState() {
        return mJoinConfState;
    }

    /**
     * Written without the lock; getCurrentUserId and getCurrentUserFromList parse the user id from
     * this state.
     */
    public void setJoinConfState(JoinConfState mJoinConfState) {
        this.mJoinConfState = mJoinConfState;
    }

    public boolean isDuringMeeting() {
        return isDuringMeeting;
    }

    public void setDuringMeeting(boolean duringMeeting) {
        synchronized (this) {
            this.isDuringMeeting = duringMeeting;
        }
    }

    public RCModelExtendUser getCurrentUser() {
        return getCurrentUserFromList();
    }

    /**
     * Finds the caller's own entry: the id parsed from the join state is matched against the
     * participant list, and only entries with media type 0 count, so the first such match wins.
     * For example, userID "1024" returns the first entry with id 1024 and media type 0, while an
     * unparsable, zero or negative id, a null or empty list, or no match all give null.
     */
    public RCModelExtendUser getCurrentUserFromList() {
        if (mConferenceUserList != null && mConferenceUserList.size() > 0) {
            long userId = -1;
            if (mJoinConfState != null && mJoinConfState.getUserID() != null) {
                try {
                    // A parse failure leaves userId at -1, which the > 0 check then rejects.
                    userId = Long.parseLong(mJoinConfState.getUserID());
                } catch (Exception ex) {

                }
            }
            if (userId > 0) {
                for (RCModelExtendUser user : mConferenceUserList) {
                    if ((user.getUserId() == userId) && (user.getMediaType() == 0)) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike getCurrentUserFromList, this matches on id alone, whatever the media type; an id of 0
     * or below, or a null or empty list, returns null.
     */
    public RCModelExtendUser getCurrentUserFromListById(long userId) {
        // 这个比较特殊，不是获取自己，而是 获取当前在线的 用户。
        if (mConferenceUserList != null && mConferenceUserList.size() > 0) {
            if (userId > 0) {
                for (RCModelExtendUser user : mConferenceUserList) {
                    if ((user.getUserId() == userId)) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the parsed join-state user id, or -1 when there is no join state, no id, or an id
     * that does not parse as a long; a parsed value of 0 or below is returned unchanged.
     */
    public long getCurrentUserId() {
        if (mJoinConfState != null && mJoinConfState.getUserID() != null) {
            try {
                return Long.parseLong(mJoinConfState.getUserID());
            } catch (Exception ex) {

            }
        }
        return -1;
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posted the event.
     */
    @Subscribe
    public void eventBus(ControlPlatformEvent event) {
        switch (event.getType()) {
            case "type_conf_info_change":
                CLogCatAdapter.d(TAG, "EVENT_BUS:TYPE_CONF_INFO_CHANGE");
                if (event.getData() != null) {
                    @SuppressWarnings("unchecked")
                    CRCCommandRespWrapper<ModelConferenceConfig> data = (CRCCommandRespWrapper<ModelConferenceConfig>) event.getData();
                    this.setCurrentConfInfo(data.getCommandData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * APP当前环境
     */
    private String ENV;

    /**
     * APP版本号
     */
    private String APP_VERSION_NAME;

    /**
     * 取版本名的最后一段作为当前环境
     */
    protected void initEnvironment() {

        // 从包名中获取包的版本号
        APP_VERSION_NAME = PackageUtils.packageName(this);

        // Splits on a literal dot, escaped because split takes a regex, and keeps the last
        // segment; "a.b.dev" gives "dev", and a value with no dots becomes ENV whole.
        String tempEnv[] = APP_VERSION_NAME.split("\\.");

        // String.split never returns null and drops trailing empty segments, so only a value made
        // solely of dots, such as "..", gives length 0 and sets ENV to "e".
        if (tempEnv == null || tempEnv.length <= 0) {
            ENV = "e";
            CLogCatAdapter.e(TAG, "The APP version name is not correct");
            return;
        }

        ENV = tempEnv[tempEnv.length - 1];
    }

    public String getENV() {
        return ENV;
    }

    public void setENV(String ENV) {
        this.ENV = ENV;
    }

    public String getAPP_VERSION_NAME() {
        return APP_VERSION_NAME;
    }

    public void setAPP_VERSION_NAME(String APP_VERSION_NAME) {
        this.APP_VERSION_NAME = APP_VERSION_NAME;
    }

    public RCRespAudioDeviceChanged getRCRespAudioDeviceChanged() {
        return mRCRespAudioDeviceChanged;
    }

    public void setRCRespAudioDeviceChanged(RCRespAudioDeviceChanged mRCRespAudioDeviceChanged) {
        synchronized (this) {
            this.mRCRespAudioDeviceChanged = mRCRespAudioDeviceChanged;
        }
    }

    /**
     * Clears only the audio-device response; conference config, join state, participant list and
     * meeting flag are left as they are.
     */
    public void cleanConferenceInfo() {
        mRCRespAudioDeviceChanged = null;
    }

    /**
     * Only logs connection and disconnection, and keeps no reference to the binder.
     */
    class NetCheckServiceConnect implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            CLogCatAdapter.d(TAG, "已经开启网络检测服务");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CLogCatAdapter.d(TAG, "网络检测服务已断开");
        }
    }
}
