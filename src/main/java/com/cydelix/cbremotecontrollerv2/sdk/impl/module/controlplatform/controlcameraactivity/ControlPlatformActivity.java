/*
 * Hosts the in-meeting control screen: a tab strip above a pager of per-camera and share-device
 * fragments, plus the audio, mute, dial, meeting-info and exit controls. onCreate binds the views,
 * builds the empty pager adapter, the loading dialog and the dial pad, and registers with the
 * event bus. It then starts the presenter, which calls back through the view contract methods such
 * as upDeviceListForUi, upVoiceState, showConfInfoPop and exitConf. Each device-list update
 * rebuilds the fragments and the tab beans together and re-checks the tab index kept in
 * lastChooseTab. The audio state pushed by upVoiceState decides which of the mute, dial,
 * select-audio and hang-up controls are visible, and leaving ends in exitControl, which posts
 * leave events and sends an exit broadcast.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.SDKEvents;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerafragment.ControlCameraFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerasharfragment.ShareDevFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.SettingActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.service.net.NetCheckMessage;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.PhoneNumberKeyboardPopWindow;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.QSDisableScrollViewPage;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.QSLoadingDialog;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.SelectVoicePopWindow;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.QSConfInfoPop;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.qsradiogroup.QSRadioButtonBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.qsradiogroup.QSRadioGroup;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.ptz.RCModelCameraUsb;
import com.cydelix.common.bean.ptz.RCModelCameraVideoParam;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.cydelix.common.events.AdminEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.QsAlertDialog;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zyao89.view.zloading.Z_TYPE;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会中界面入口最外层Activity
 */
public class ControlPlatformActivity extends BaseActivity implements ControlCameraActivityContract.ControlCameraView, RadioGroup.OnCheckedChangeListener {
    public static final String LOG_TAG = "ControlPlatformActivity";
    /**
     * 没有摄像头
     */
    public static final int CONTRACT_TYPE_NULL = 0;
    /**
     * 摄像头包
     */
    public static final int CONTRACT_TYPE_CAMERA = 1;
    /**
     * 其他
     */
    public static final int CONTRACT_TYPE_OTHER = 2;

    /**
     * loading超时时间10秒
     */
    public static final int LOADING_DISMISS_TIME = 10000;

    /**
     * Type codes for topToastShow: ERROR selects the warning icon and OK the success icon; any
     * other value leaves the icon as it was.
     */
    public static final int TOP_MESSAGE_TYPE_ERROR = 1;
    public static final int TOP_MESSAGE_TYPE_OK = 2;

    /**
     * Pager that holds the device fragments. initView turns swiping off, so pages change only when
     * onCheckedChanged reacts to a tab being checked.
     */
    QSDisableScrollViewPage frgWindows;
    /**
     * Fragments currently handed to the adapter; each device-list update replaces the whole list
     * rather than patching it.
     */
    private ArrayList<Fragment> devFrgs = null;
    /**
     * Created and started in onCreate and stopped in onDestroy; onRestart refreshes only when it
     * exists.
     */
    private ControlPlatformPersenter mPersenter;
    private FragmentManager supFrgManager;
    /**
     * Created once in initView with no pages; upDeviceListForUi swaps in the new page list through
     * setPagers.
     */
    private DevFragmentViewPagerAdapter devFragmentViewPagerAdapter;
    /**
     * The top banner root, its icon and its text, filled by topToastShow and hidden by
     * topToastDismiss.
     */
    private LinearLayout mHintRoot;
    private ImageView mHintImg;
    private TextView mHintTv;

    @BindView(com.cydelix.cbremotecontrollerv2.sdk.R.string.CC_china)
    TextView CPSetting;
    @BindView(com.cydelix.cbremotecontrollerv2.sdk.R.string.AUDIO_ERROR)
    TextView CPHangUpPhone;
    @BindView(R.string.AUDIO_NO_RESOURCE)
    CheckBox CPAutoFocus;
    @BindView(com.cydelix.cbremotecontrollerv2.sdk.R.string.CALL_PHONE_NUMBER_NULL)
    TextView CPNotSelectVoiceTv;
    @BindView(R.string.AUDIO_NO_CONF_RES)
    RelativeLayout CPActionBar;
    @BindView(R.string.AUDIO_PSTN_BUSY)
    TextView CPCall;
    @BindView(com.cydelix.cbremotecontrollerv2.sdk.R.string.conference_participant_set_speaker)
    TextView exitConf;
    @BindView(R.string.conference_participant_conf_info_host_title)
    TextView confList;
    @BindView(com.cydelix.cbremotecontrollerv2.sdk.R.string.conference_participant_publish)
    QSRadioGroup deviceTabs;
    @BindView(R.string.AUDIO_REFUSED)
    TextView CPConfInfo;//会议信息
    /**
     * 选择音频PopWindow
     */
    private SelectVoicePopWindow voicePopWindow;
    /**
     * 拨号
     */
    private PhoneNumberKeyboardPopWindow phoneNumberKey;
    /**
     * Loading
     */
    private QSLoadingDialog loadingDialog;
    /**
     * 此用户当前的音频状态
     */
    private int userCurrentAudioState;
    /**
     * Set together with the audio state in upVoiceState. A value of 2 hides the dial button in
     * setVoiceTypeUi. The post in initView reads it to choose between auto-selecting network audio
     * (2), opening the dial pad (1), opening the audio picker (any other nonzero value) or doing
     * nothing (0).
     */
    private int userCanSelectAudioType;//此用户可选择的音频类型
    /**
     * 静音按钮
     */
    @BindView(R.string.AUDIO_VPN_ERROR)
    CheckBox CPMute;

    /**
     * 会议信息PopWindow
     */
    private QSConfInfoPop qsConfInfoPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound and initView runs before the presenter starts,
        // because presenter callbacks use loadingDialog, deviceTabs and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_platform_activity);
        ButterKnife.bind(this);
        supFrgManager = getSupportFragmentManager();
        initView();
        // The guard keeps a second registration of the same subscriber from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPersenter = new ControlPlatformPersenter(this);
        mPersenter.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CLogCatAdapter.d(LOG_TAG, "onRestart");
        // On returning to this screen the device list is requested again behind the loading
        // dialog. upDeviceListForUi dismisses that dialog when the answer arrives.
        if (mPersenter != null) {
            showLoading();
            mPersenter.upDeviceListData();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        // Teardown: stop the presenter, drop the pop-window references, dismiss the loading
        // dialog, unregister from the event bus to pair with onCreate, and release the
        // meeting-info pop through onUninit.
        super.onDestroy();
        CLogCatAdapter.d(LOG_TAG, "onDestroy");
        if (mPersenter != null)
            mPersenter.stop();
        if (voicePopWindow != null)
            voicePopWindow = null;
        if (phoneNumberKey != null)
            phoneNumberKey = null;
        if (loadingDialog != null)
            loadingDialog.dismiss(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (qsConfInfoPop != null) {
            qsConfInfoPop.onUninit();
            qsConfInfoPop = null;
        }
    }

    /**
     * 点击监听
     *
     * @param view
     */
    @OnClick({2131427339, 2131427467, 2131427521, 2131427345, 2131427343, 2131427333, 2131427332, 2131427344,
            2131427329})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.confList) {//会议参会人员
            Intent intent = new Intent(this, ConferenceParticipantActivity.class);
            startActivity(intent);
        } else if (id == R.id.exitConf) {//退出会议
            // The dialog's buttons depend on whether the presenter reports the current user as the
            // host.
            createExitConfDialog(mPersenter.isCompereUser());
        } else if (id == R.id.CP_setting) {//设置
            Intent settingActivity = new Intent(this, SettingActivity.class);
            settingActivity.putExtra(SettingActivity.DURING_MEETING, true);
            startActivity(settingActivity);
        } else if (id == R.id.CP_mute) {//静音
            NetMute();
        } else if (id == R.id.CP_call) {//拨号
            // If the audio picker has not switched to its no-network view, the dial pad opens
            // directly; otherwise the picker opens in its place, anchored to the dial button.
            if (!voicePopWindow.isChangeViewToNoNet()) {
                phoneNumberKey.showUp(CPCall);
            } else {
                voicePopWindow.showUp(CPCall);
            }
        } else if (id == R.id.CP_autoFocus) {//Auto控制，不处理
        } else if (id == R.id.CP_not_select_voice_tv) {//选择音频 未选择音频的时候
            // Lets the picker rebuild its content if the network state changed before it is shown.
            voicePopWindow.isChangeViewHaveNet();//网络改变的时候判断是否重置popWindow
            voicePopWindow.showUp2(CPNotSelectVoiceTv);
        } else if (id == R.id.CP_HangUpPhone) {//挂断
            mPersenter.closeCurrentUserAudio();
        } else if (id == R.id.CP_confInfo) {
            // The answer comes back through showConfInfoPop, which shows the pop or a
            // request-error toast.
            mPersenter.questConfInfo(true);
        }
    }

    /**
     * Tab切换监听
     *
     * @param group       {@link QSRadioGroup}
     * @param checkedId   选中的RadioButton id
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the index of the checked child so that upDeviceListForUi can check the same
        // position again after it rebuilds the tabs.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.isChecked()) {
                lastChooseTab = i;
            }
        }
        if (frgWindows != null) {
            // The checked button's child index is used directly as the page index, so tab beans
            // and pager pages must stay in the same order.
            View radioButton = group.findViewById(checkedId);
            int index = group.indexOfChild(radioButton);
            frgWindows.setCurrentItem(index);
        }
        // Reports the tab change to the analytics library after the page has switched.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onScreenListener(boolean open) {
        super.onScreenListener(open);
    }

    /**
     * 通知更新音频状态
     *
     * @param type
     * @param audioType
     */
    @Override
    public void upVoiceState(int type, int audioType) {
        CLogCatAdapter.i(LOG_TAG, "upVoiceState更新音频,当前用户音频状态=" + type + "当前用户可选择状态为" + audioType);
        // Both fields are stored before the popup and the buttons are rebuilt, because
        // setVoiceTypeUi reads userCanSelectAudioType. The picker is recreated on every call so
        // that it matches the new selectable type.
        userCurrentAudioState = type;
        userCanSelectAudioType = audioType;
        createUserAudioSelectPop(audioType);
        setVoiceTypeUi(type);
    }

    /**
     * 通过反射取得Loading内部的mZLoadingDialog字段并设为可访问
     */
    private void reloadeData() {
        try {
            Field field = loadingDialog.getClass().getField("mZLoadingDialog");
            field.setAccessible(true);


        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络静音
     */
    private void NetMute() {
        // A CheckBox toggles itself before its click handler runs, so the negated value is the
        // state before the tap. The presenter gets the new state; if it returns true the new state
        // stays, and if it returns false the box is set back. Example: the box is unchecked and
        // the user taps; it becomes checked, isChecked is false, and a false result restores it to
        // unchecked.
        boolean isChecked = !CPMute.isChecked();
        if (mPersenter.muteCurrentUser(CPMute.isChecked())) {
            return;
        } else {
            CPMute.setChecked(isChecked);
        }
    }

    /**
     * Index of the tab last seen as checked. It starts at 0 and is updated in onCheckedChanged.
     */
    private int lastChooseTab = 0;

    /**
     * 更新设备集合
     *
     * @param data
     */
    @Override
    public void upDeviceListForUi(RCRespBoxHardwareInfo data) {
        // The loading dialog is dismissed first, so a null answer also clears it.
        loadingDialog.dismiss(this);
        if (data != null) {
            CLogCatAdapter.e(LOG_TAG, "upDeviceListForUi正常刷新");
            //获取到了设备集合
            List<RCModelCameraConfig> cameraConfig = data.getCameraConfig();
            // The old list is cleared before it is replaced by the freshly built fragments.
            if (devFrgs != null && devFrgs.size() > 0) {
                devFrgs.clear();
                devFrgs = null;
            }
            devFrgs = createFragment(cameraConfig);

            // The adapter gets its new pages before upTabView runs, because upTabView builds the
            // tabs from the adapter's pages and not from cameraConfig.
            devFragmentViewPagerAdapter.setPagers(devFrgs);//为Adapter重新set数据
            upTabView(cameraConfig);
            // A missing or empty camera list shows an error banner with time 0, which keeps it up
            // until topToastDismiss. Any other list hides the banner.
            if (cameraConfig == null || cameraConfig.size() == 0) {
                topToastShow(getString(R.string.MESSAGE_DEV_NOHAVE_CAMERA), TOP_MESSAGE_TYPE_ERROR, 0);
            } else
                topToastDismiss();
            if (deviceTabs != null) {
                // Re-checks the previous tab. If the new tab set is shorter and has no child at
                // lastChooseTab, the first tab is checked instead. Example: lastChooseTab is 2 and
                // only two tabs remain, so getChildAt(2) is null and child 0 is checked.
                RadioButton viewById = (RadioButton) deviceTabs.getChildAt(lastChooseTab);
                if (viewById != null)
                    deviceTabs.check(viewById.getId());
                else
                    deviceTabs.check(deviceTabs.getChildAt(0).getId());
            }
        } else
            CLogCatAdapter.e(LOG_TAG, "upDeviceListForUi获取硬件资源为空");
    }

    @Override
    public void topToastShow(String message, int type, long time) {
        // The time is in milliseconds. A positive value schedules topToastDismiss after that
        // delay, and 0 or less leaves the banner visible until it is dismissed explicitly.
        mHintTv.setText(message);
        switch (type) {
            case TOP_MESSAGE_TYPE_ERROR:
                mHintImg.setBackgroundResource(R.mipmap.message_warn);
                break;
            case TOP_MESSAGE_TYPE_OK:
                mHintImg.setBackgroundResource(R.mipmap.message_success);
                break;
        }
        if (time > 0) {
            mHintRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topToastDismiss();
                        }
                    });
                }
            }, time);
        }
        mHintRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void topToastShow(int message, int type, long time) {
        // Same as the String overload, but the text comes from a string resource id.
        mHintTv.setText(getResources().getString(message));
        switch (type) {
            case TOP_MESSAGE_TYPE_ERROR:
                mHintImg.setBackgroundResource(R.mipmap.message_warn);
                break;
            case TOP_MESSAGE_TYPE_OK:
                mHintImg.setBackgroundResource(R.mipmap.message_success);
                break;
        }
        if (time > 0) {
            mHintRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topToastDismiss();
                        }
                    });
                }
            }, time);
        }
        mHintRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void topToastDismiss() {
        mHintRoot.setVisibility(View.GONE);
    }

    /**
     * 更新Tab
     *
     * @param data
     */
    private void upTabView(List<RCModelCameraConfig> data) {
        // Builds one tab bean per adapter page. ControlCameraFragment pages count as camera tabs
        // and every other page as a share tab. When a kind has more than one page, its titles get
        // running numbers from 1. Example: pages [placeholder camera, share, share] give a camera
        // tab with no number, then share titles numbered 1 and 2.
        ArrayList<QSRadioButtonBean> qsRadioButtonBeans = new ArrayList<>();
        qsRadioButtonBeans.clear();
        boolean isShare = false;
        if (devFragmentViewPagerAdapter != null && devFragmentViewPagerAdapter.getCount() != 0) {
            if (devFragmentViewPagerAdapter.getCount() > 0) {
                int controlNumber = 1;//返回的摄像头的索引
                int shareNumber = 1;//返回的分享设备的索引
                for (int i = 0; i < devFragmentViewPagerAdapter.getCount(); i++) {
                    // Same classification as getSomeDevTypeCountForDevList: 1 for a camera
                    // fragment and 2 for anything else.
                    int controlType = devFragmentViewPagerAdapter.getItem(i) instanceof ControlCameraFragment ? 1 : 2;
                    String tabTitle = "";
                    switch (controlType) {
                        case 1: {//摄像头
                            int controlDdevTypeCount = getSomeDevTypeCountForDevList(1, devFragmentViewPagerAdapter);
                            if (controlDdevTypeCount == 1) {
                                tabTitle = getResources().getString(R.string.CP_tabNameControl);
                            } else {
                                // At this point the count is already known not to be 1, so this
                                // branch means two or more camera pages and appends controlNumber
                                // before incrementing it.
                                if (controlDdevTypeCount >= 1) {
                                    tabTitle = getResources().getString(R.string.CP_tabNameControl) + String.valueOf(controlNumber++);
                                } else {
                                    tabTitle = getResources().getString(R.string.CP_tabNameControl);
                                }
                            }
                            break;
                        }
                        case 2://分享
                            // controlNumber is 3 only after two numbered camera tabs have been
                            // made. A share page that follows them adds no bean, because continue
                            // skips the add at the end of the loop.
                            if (controlNumber == 3) {
                                //已有两个摄像头时不再添加分享Tab
                                isShare = true;
                                continue;
                            } else {
                                int controlDdevTypeCount = getSomeDevTypeCountForDevList(2, devFragmentViewPagerAdapter);
                                if (controlDdevTypeCount == 1) {
                                    tabTitle = getResources().getString(R.string.CP_tabNameShare);
                                } else {
                                    if (controlDdevTypeCount > 1) {
                                        tabTitle = getResources().getString(R.string.CP_tabNameShare) + String.valueOf(shareNumber++);
                                    } else {
                                        tabTitle = getResources().getString(R.string.CP_tabNameShare);
                                    }
                                }
                                isShare = true;
                            }
                            break;
                    }
                    QSRadioButtonBean qsRadioButtonBean = new QSRadioButtonBean(i, tabTitle, devFragmentViewPagerAdapter.getItem(i));
                    qsRadioButtonBeans.add(qsRadioButtonBean);
                }
            }
        } else {
            // With no pages, two placeholder tabs are shown, a no-camera tab and a share tab, each
            // with a null fragment.
            CLogCatAdapter.e(LOG_TAG, "upTabView--发现传入硬件设备为空");
            QSRadioButtonBean qsRadioButtonBeanControl = new QSRadioButtonBean(0, getResources().getString(R.string.CP_tabNameControlNull), null);
            QSRadioButtonBean qsRadioButtonBean = new QSRadioButtonBean(1, getResources().getString(R.string.CP_tabNameShare), null);
            qsRadioButtonBeans.add(qsRadioButtonBeanControl);
            qsRadioButtonBeans.add(qsRadioButtonBean);
        }

        // A single tab that came from a share page gets a no-camera placeholder added after it, so
        // the strip shows two tabs.
        if (qsRadioButtonBeans.size() == 1 && isShare)
            qsRadioButtonBeans.add(new QSRadioButtonBean(0, getResources().getString(R.string.CP_tabNameControlNull), null));

        deviceTabs.setButtonBeans(qsRadioButtonBeans);
    }

    /**
     * 获取当前Fragment为某类型的设备有多少
     *
     * @return
     */
    private int getSomeDevTypeCountForDevList(int type, DevFragmentViewPagerAdapter devFragmentViewPagerAdapter) {
        // Counts pages of one kind, 1 for camera fragments and 2 for all others. A null or empty
        // adapter gives 0.
        int countV = 0;//为某类型的设备的数量
        if (devFragmentViewPagerAdapter != null && devFragmentViewPagerAdapter.getCount() != 0) {
            int count = devFragmentViewPagerAdapter.getCount();//全部数量
            for (int i = 0; i < count; i++) {
                int controlType = devFragmentViewPagerAdapter.getItem(i) instanceof ControlCameraFragment ? 1 : 2;
                if (controlType == type) {
                    countV += 1;
                }
            }
            return countV;
        }
        return 0;
    }

    /**
     * 显示Toast提示
     *
     * @param message
     */
    @Override
    public void showMessage(int message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * 显示Toast提示
     *
     * @param message
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * 刚点按离开会议按钮时
     *
     * @param code
     */
    @Override
    public void exitConfPrepare(long code) {
        // The code is not used here; the loading dialog is shown with the leaving-meeting text.
        showLoading(getString(R.string.exitConf));
    }

    /**
     * 退出会议 回调
     *
     * @param code
     */
    @Override
    public void exitConf(long code) {

        // ExitCode turns the exit code into the text to show. After the toast, exitControl does
        // the actual leave handling.
        showMessage(ExitCode.getExitCodeStr(this,code));
        exitControl();
    }

    /**
     * 退出会控
     */
    @Override
    public void exitControl() {
        // LEAVE_CONFERENCE is posted both before and after the stored meeting info is cleared. An
        // admin event with false follows, and the exit broadcast goes to any receiver registered
        // for that action.
        EventBus.getDefault().post(new SDKEvents.LeaveCallBackEvent(SDKEvents.LeaveCallBackEvent.LEAVE_CONFERENCE));

        //清除会议信息
        QSRemoteController.getInstance().cleanConferenceInfo();

        EventBus.getDefault().post(new SDKEvents.LeaveCallBackEvent(SDKEvents.LeaveCallBackEvent.LEAVE_CONFERENCE));
        EventBus.getDefault().post(new AdminEvent<>(false, "ADMIN_CONTROL_MEETING"));
        Intent intent = new Intent();
        intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
        sendBroadcast(intent);
    }

    /**
     * 显示加载进度
     */
    @Override
    public void showLoading() {
        // The dialog appears only when it exists and the socket layer reports it is bound;
        // otherwise the attempt is only logged, so callers cannot rely on the dialog being shown.
        // The dialog is given LOADING_DISMISS_TIME as its time limit.
        if (loadingDialog != null && WSUtil.getInstance().isBinded()) {
            loadingDialog.show(this, LOADING_DISMISS_TIME);
        } else {
            CLogCatAdapter.e(LOG_TAG, "当前准备加载数据Loading,MTP BIND==" + WSUtil.getInstance().isBinded());
        }
    }

    /**
     * 显示加载进度
     */
    @Override
    public void showLoading(String hintStr) {
        if (loadingDialog != null && WSUtil.getInstance().isBinded()) {
            // Same conditions as showLoading(); the hint text is set before showing.
            loadingDialog.setHintText(hintStr);
            loadingDialog.show(this, LOADING_DISMISS_TIME);
        } else {
            CLogCatAdapter.e(LOG_TAG, "当前准备加载数据Loading,MTP BIND==" + WSUtil.getInstance().isBinded());
        }
    }


    /**
     * 屏蔽返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true, and onBackPressed is empty, so the system back
        // action never closes this screen and leaving goes through the exit flow.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 隐藏加载进度
     */
    @Override
    public void dissmissLoading() {
        // Null-safe, so it can run before creatLoadingDg has made the dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss(this);
    }

    /**
     * 是否显示改变 会议信息按钮
     */
    @Override
    public void goneOrShowConfInfoBtn(int dev) {
        // dev is passed straight to setVisibility, so callers must pass View.VISIBLE, INVISIBLE or
        // GONE.
        CPConfInfo.setVisibility(dev);
    }

    @Override
    public void showConfInfoPop(ConfInfoPopData confInfoPopData) {
        // Null data means the info request failed and only a toast is shown. Otherwise the pop is
        // centred over the content view, and its dismiss listener sets the background alpha back
        // to 1.
        if (confInfoPopData != null) {
            qsConfInfoPop = QSConfInfoPop.getInstance(this, confInfoPopData, mPersenter.isCompereUser());
            View contextView = getWindow().getDecorView().findViewById(android.R.id.content);
            qsConfInfoPop.showAtLocation(contextView, Gravity.CENTER, 0, 0);
            qsConfInfoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    qsConfInfoPop.bgAlpha(1f);
                }

            });
        } else {
            showMessage(R.string.confInfoPop_infoRequestError);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean isActive() {
        // Returns false whatever the activity's state.
        return false;
    }

    @Override
    public void setPresenter(ControlCameraActivityContract.Presenter presenter) {
    }


    /**
     * 创建Fragment
     *
     * @param data
     * @return
     */
    private ArrayList<Fragment> createFragment(List<RCModelCameraConfig> data) {
        // Turns camera configs into pages: type 2 becomes a ShareDevFragment and any other type a
        // ControlCameraFragment. A null or empty list gives one ControlCameraFragment with a null
        // config. The caller's list is modified when a placeholder is inserted.
        ArrayList<Fragment> frgs = new ArrayList<>();

        ControlCameraFragment controlCameraFragment;
        if (data != null) {
            // A lone share device gets a placeholder config with type -10 inserted in front, so
            // the first page is a camera page. Example: [share] becomes [placeholder, share],
            // giving a ControlCameraFragment and then a ShareDevFragment.
            if (data.size() == 1 && data.get(0).getCameraType() == 2) {
                RCModelCameraConfig rCModelCameraConfig = new RCModelCameraConfig();

                RCModelCameraUsb rCModelCameraUsb = new RCModelCameraUsb();
                RCModelCameraVideoParam rCModelCameraVideoParam = new RCModelCameraVideoParam();

                rCModelCameraConfig.setCameraUsbInfo(null);
                rCModelCameraConfig.setCameraFilterParameterInfo(rCModelCameraVideoParam);
                rCModelCameraConfig.setCameraType(-10);
                data.add(0, rCModelCameraConfig);
            }
            // Two share devices get the same placeholder in front. After the insert above, element
            // 0 has type -10, so this check fails and the list is never padded twice.
            if (data.size() == 2 && data.get(0).getCameraType() == 2 && data.get(1).getCameraType() == 2) {
                RCModelCameraConfig rCModelCameraConfig = new RCModelCameraConfig();

                RCModelCameraUsb rCModelCameraUsb = new RCModelCameraUsb();
                RCModelCameraVideoParam rCModelCameraVideoParam = new RCModelCameraVideoParam();

                rCModelCameraConfig.setCameraUsbInfo(null);
                rCModelCameraConfig.setCameraFilterParameterInfo(rCModelCameraVideoParam);

                rCModelCameraConfig.setCameraType(-10);
                data.add(0, rCModelCameraConfig);
            }
            if (data.size() == 0) {
                controlCameraFragment = ControlCameraFragment.newInstance(null);
                frgs.add(controlCameraFragment);
            } else {
                for (int i = 0; i < data.size(); i++) {
                    BaseFragment baseFragment = null;
                    // Any type other than 2, including the -10 placeholder, gets a camera control
                    // page.
                    if (data.get(i).getCameraType() != 2)
                        baseFragment = ControlCameraFragment.newInstance(data.get(i));
                    else baseFragment = ShareDevFragment.newInstance(data.get(i));
                    if (baseFragment != null)
                        frgs.add(baseFragment);
                }
            }
        } else {
            controlCameraFragment = ControlCameraFragment.newInstance(null);
            frgs.add(controlCameraFragment);
        }
        return frgs;
    }

    private void initView() {
        // Swiping is off so that only the tabs move the pager. An offscreen limit of 5 keeps up to
        // five pages on each side alive, so switching tabs does not recreate their fragments.
        frgWindows = findViewById(R.id.frgWindows);
        frgWindows.setScroll(false);
        frgWindows.setOffscreenPageLimit(5);
        mHintRoot = findViewById(R.id.CP_hint_root);
        mHintImg = findViewById(R.id.CP_hint_img);
        mHintTv = findViewById(R.id.CP_hint_tv);
        createPhoneNumber();
        creatLoadingDg();
        // deviceTabs is already bound here because onCreate calls ButterKnife.bind before
        // initView.
        deviceTabs.setOnCheckedChangeListener(this);
        // Starts with no pages; upDeviceListForUi supplies them through setPagers.
        devFragmentViewPagerAdapter = new DevFragmentViewPagerAdapter(supFrgManager, null);
        frgWindows.setAdapter(devFragmentViewPagerAdapter);//设置adapte
        // Runs after the current message-queue work, so it reads userCanSelectAudioType as it
        // stands then; while upVoiceState has not run it is 0 and nothing opens. Type 2 selects
        // network audio through the presenter at most once, guarded by isCanSelectNetAuto.
        frgWindows.post(new Runnable() {
            @Override
            public void run() {
                if (userCanSelectAudioType == 2) {
                    if (userCanSelectAudioType == 2)
                        if (isCanSelectNetAuto) {
                            isCanSelectNetAuto = false;
                            mPersenter.setUserAudioState(0, "");
                        }
                } else if (userCanSelectAudioType == 1)
                    phoneNumberKey.showUp2(CPNotSelectVoiceTv);
                else if (userCanSelectAudioType != 0)
                    voicePopWindow.showUp2(CPNotSelectVoiceTv);
            }
        });
    }

    private void creatLoadingDg() {
        // Black single-circle animation with a fully transparent background (alpha 00). Back
        // presses and outside taps do not close the dialog, so it ends through dismiss calls or
        // its time limit.
        loadingDialog = new QSLoadingDialog(this);
        loadingDialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText(getResources().getString(R.string.loading))
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.BLACK)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00FFFFFF")) // 设置背景色，透明
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

    }


    /**
     * One-shot flag: set false the first time the post in initView auto-selects network audio, so
     * the auto-selection is not repeated.
     */
    private boolean isCanSelectNetAuto = true;

    private void createPhoneNumber() {
        // An empty or null number shows a toast and leaves the pad open. Otherwise the number is
        // saved under key_call_phone_number in shared preferences, the call screen opens with it,
        // and the pad is dismissed.
        phoneNumberKey = PhoneNumberKeyboardPopWindow.getNewInstance(this);
        phoneNumberKey.setOnClickListener(new PhoneNumberKeyboardPopWindow.onClickListener() {
            @Override
            public void onClick(View view, String number) {
                if (number == null || number.length() == 0) {
                    showMessage(getString(R.string.CALL_PHONE_NUMBER_NULL));
                } else {
                    SharedPreUtils.put(getApplicationContext(), "key_call_phone_number", number);
                    CallPhoneAcitivity.showThisView(getApplicationContext(), number);
                    phoneNumberKey.dismiss();
                }
            }
        });
    }

    /**
     * 点击网络状态改变的按钮
     *
     * @param type
     */
    private void createUserAudioSelectPop(int type) {
        // Called from every upVoiceState with the selectable type. The type in the callback is a
        // separate value that hides the method's parameter: 0 means a number was chosen, so the
        // call screen opens, or a toast shows if the number is empty. 1 opens the dial pad,
        // anchored to the dial button when the select-audio text is hidden and to that text
        // otherwise. 2 asks the presenter for audio state 0 with an empty number.
        if (voicePopWindow != null) {
            voicePopWindow = null;
        }
        voicePopWindow = SelectVoicePopWindow.getNewInstance(this, type);
        voicePopWindow.setOnItemClickListener(new SelectVoicePopWindow.onItemClickListener() {
            @Override
            public void dismissEd(int type, String phoneNumber) {
                switch (type) {
                    case 0://已选择PSTN
                        if (phoneNumber == null || phoneNumber.length() == 0) {
                            showMessage(getString(R.string.CALL_PHONE_NUMBER_NULL));
                        } else {
                            CallPhoneAcitivity.showThisView(getApplicationContext(), phoneNumber);
                        }
                        break;
                    case 1://未选择PSTN
                        if (CPNotSelectVoiceTv.getVisibility() == View.GONE) {
                            phoneNumberKey.showUp2(CPCall);
                        } else {
                            phoneNumberKey.showUp2(CPNotSelectVoiceTv);
                        }
                        break;
                    case 2://取消选择
                        mPersenter.setUserAudioState(0, "");
                        break;
                }
            }
        });
    }

    /**
     * 音频变更状态
     *
     * @param type
     */
    private void setVoiceTypeUi(int type) {

        // Maps the audio state to button visibility. State 0 shows only the select-audio text.
        // States 1 to 3 show mute and dial, with dial hidden when the selectable type is 2. States
        // 4 to 6 show only hang-up. Any other value leaves the buttons as they are.
        switch (type) {
            case 0://没有登入
                CPMute.setVisibility(View.GONE);
                CPCall.setVisibility(View.GONE);
                CPNotSelectVoiceTv.setVisibility(View.VISIBLE);
                CPHangUpPhone.setVisibility(View.GONE);
                break;
            case 1://自动模式
                CPMute.setVisibility(View.VISIBLE);
                CPCall.setVisibility(View.VISIBLE);
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                // setChecked does not fire the click listener, so setting the server's mute state
                // here does not call NetMute. The box is unchecked for state 1 and checked for
                // states 2 and 3.
                CPMute.setChecked(false);
                if (userCanSelectAudioType == 2)
                    CPCall.setVisibility(View.GONE);
                CPHangUpPhone.setVisibility(View.GONE);
                break;
            case 2://别人静音
            case 3://系统静音
                CPMute.setVisibility(View.VISIBLE);
                CPCall.setVisibility(View.VISIBLE);
                CPMute.setChecked(true);
                if (userCanSelectAudioType == 2)
                    CPCall.setVisibility(View.GONE);
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                CPHangUpPhone.setVisibility(View.GONE);
                break;
            case 4://手机音频
                CPMute.setVisibility(View.GONE);
                CPCall.setVisibility(View.GONE);
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                CPHangUpPhone.setVisibility(View.VISIBLE);
                break;
            case 5://PSTN音频
            case 6://PSTN 取消静音
                CPMute.setVisibility(View.GONE);
                CPCall.setVisibility(View.GONE);
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                CPHangUpPhone.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 弹出退出会议弹窗提示
     */
    private void createExitConfDialog(boolean isManage) {
        // A host gets dissolve as the positive button and leave as the negative one, and both show
        // the loading dialog before calling the presenter. Other users get leave and cancel, and
        // their leave path shows no loading dialog here.
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setMessage(R.string.CP_exitDialogContext);
        if (isManage) {
            builder.setPositiveButton(R.string.CP_exitDialogDissolution, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    mPersenter.dissolutionConf();//解散会议
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton(R.string.CP_exitDialogExitConf, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    mPersenter.exitConf();//退出会议
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        } else {
            builder.setPositiveButton(R.string.CP_exitDialogExitConf, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    mPersenter.exitConf();//退出会议
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton(R.string.CP_exitDialogCancel, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        QsAlertDialog dg = builder.create();
        // The dialog can be cancelled with back or an outside tap, which closes it without calling
        // the presenter.
        dg.setCancelable(true);
        dg.show();
    }

    /**
     * Delivered on the main thread; it only logs the reported connection type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNetCheck(NetCheckMessage net) {
        CLogCatAdapter.d("TestUser", String.valueOf(net.getNetConnectType()));
    }

}
