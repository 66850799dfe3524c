/*
 * Runs the in-conference control screen: a row of device tabs over a pager that does not swipe and
 * holds one fragment per camera or shared device, plus a top hint bar, a loading dialog and the
 * audio buttons. A ControlPlatformPersenter is created in onCreate and calls back through the
 * view-contract methods. upDeviceListForUi rebuilds the pages and tabs, upVoiceState rebuilds the
 * audio-choice popup and sets which audio buttons show, and exitConf clears the conference state
 * and opens the conference list. Clicks on the ButterKnife-bound views go to the presenter or open
 * popups. Views are bound and initView runs before the presenter starts, and lastChooseTab keeps
 * the selected tab position across device-list refreshes.
 */
package com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcameraactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.ConferenceParticipantActivity;
import com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcamerafragment.ControlCameraFragment;
import com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcamerasharfragment.ShareDevFragment;
import com.cydelix.cbremotecontrollerv2.module.setting.SettingActivity;
import com.cydelix.cbremotecontrollerv2.service.net.NetCheckMessage;
import com.cydelix.cbremotecontrollerv2.widgetview.PhoneNumberKeyboardPopWindow;
import com.cydelix.cbremotecontrollerv2.widgetview.QSDisableScrollViewPage;
import com.cydelix.cbremotecontrollerv2.widgetview.QSLoadingDialog;
import com.cydelix.cbremotecontrollerv2.widgetview.SelectVoicePopWindow;
import com.cydelix.cbremotecontrollerv2.widgetview.confinfopop.ConfInfoPopData;
import com.cydelix.cbremotecontrollerv2.widgetview.confinfopop.QSConfInfoPop;
import com.cydelix.cbremotecontrollerv2.widgetview.qsradiogroup.QSRadioButtonBean;
import com.cydelix.cbremotecontrollerv2.widgetview.qsradiogroup.QSRadioGroup;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.ptz.RCRespBoxHardwareInfo;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.library.view.QsAlertDialog;
import com.cydelix.library.view.ToastUtils;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlPlatformActivity extends BaseActivity implements ControlCameraActivityContract.ControlCameraView,RadioGroup.OnCheckedChangeListener {

    public static final String LOG_TAG = ControlPlatformActivity.class.getSimpleName();

    /**
     * Display limit handed to the loading dialog by both showLoading overloads: 10 * 1000 = 10000.
     */
    public static final int LOADING_DISMISS_TIME = 10 * 1000;

    @BindView(R.id.CP_actionBar)
    RelativeLayout CPActionBar;
    @BindView(R.id.confList)
    TextView confList;
    @BindView(R.id.exitConf)
    TextView exitConf;
    @BindView(R.id.CP_setting)
    TextView CPSetting;
    @BindView(R.id.CP_autoFocus)
    CheckBox CPAutoFocus;
    @BindView(R.id.deviceTabs)
    QSRadioGroup deviceTabs;
    @BindView(R.id.CP_call)
    TextView CPCall;
    @BindView(R.id.CP_mute)
    CheckBox CPMute;
    @BindView(R.id.CP_confInfo)
    TextView CPConfInfo;

    @BindView(R.id.CP_not_select_voice_tv)
    TextView CPNotSelectVoiceTv;
    @BindView(R.id.CP_HangUpPhone)
    TextView CPHangUpPhone;
    //设备切换的viewpager
    QSDisableScrollViewPage frgWindows;

    //顶部提示栏
    private TextView mHintTv;
    private LinearLayout mHintRoot;
    private ImageView mHintImg;
    /**
     * One-shot flag, so the automatic switch to network audio in initView's posted task is
     * requested at most once per activity instance.
     */
    private boolean isCanSelectNetAuto = true;
    /**
     * Position of the tab last seen checked, written in onCheckedChanged and read by
     * upDeviceListForUi to check the same position again after the tabs are rebuilt.
     */
    private int lastChooseTab = 0;

    /**
     * Created in onCreate and stopped in onDestroy; setPresenter is not used to supply it.
     */
    private ControlPlatformPersenter mPersenter;
    /**
     * Pages currently handed to the pager adapter, replaced on every device-list refresh.
     */
    private ArrayList<Fragment> devFrgs = null;
    private DevFragmentViewPagerAdapter devFragmentViewPagerAdapter;
    private FragmentManager supFrgManager;

    //加载进度
    private QSLoadingDialog loadingDialog;

    //选择电话页面
    private PhoneNumberKeyboardPopWindow phoneNumberKey;
    //选择网络还是手机页面
    private SelectVoicePopWindow voicePopWindow;
    //会议描述页面
    private QSConfInfoPop qsConfInfoPop;

    //当前用户音频状态
    private int userCurrentAudioState;
    //当前用户可选的状态
    private int userCanSelectAudioType;


    //合同类型---TAB类型
    public static final int CONTRACT_TYPE_NULL = 0;
    /**
     * Tab categories worked out from the fragment class: CAMERA for ControlCameraFragment pages
     * and OTHER for any other fragment. NULL is only the starting value, and it also serves as the
     * first placeholder bean's index.
     */
    public static final int CONTRACT_TYPE_CAMERA = 1;
    public static final int CONTRACT_TYPE_OTHER = 2;

    //顶部通知栏类型
    public static final int TOP_MESSAGE_TYPE_ERROR = 1;
    /**
     * Chooses the hint icon in topToastShow; any other value keeps whatever icon was set before.
     */
    public static final int TOP_MESSAGE_TYPE_OK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_platform_activity);
        ButterKnife.bind(this);

        // Stored before initView, because initView builds the pager adapter on this manager.
        supFrgManager = getSupportFragmentManager();
        initView();
        // Registration is needed for the getNetCheck subscriber; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The presenter is created only after initView, so any callback it makes during start
        // already finds the loading dialog, popups, hint bar and adapter in place.
        mPersenter = new ControlPlatformPersenter(this);
        mPersenter.start();
    }

    @Override
    public void setPresenter(ControlCameraActivityContract.Presenter presenter) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CLogCatAdapter.d(LOG_TAG, "onRestart");
        // On coming back from a stopped state (for example after the participant or settings
        // screens), the device list is reloaded behind the spinner, and upDeviceListForUi
        // dismisses that spinner.
        if (null != mPersenter) {
            showLoading();
            mPersenter.upDeviceListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CLogCatAdapter.d(LOG_TAG, "onDestroy");
        // Tear-down stops the presenter, drops both popups, dismisses the loading dialog,
        // unregisters from EventBus only if still registered, and releases the conference-info
        // popup.
        if (null != mPersenter) {
            mPersenter.stop();
        }
        if (voicePopWindow != null)
            voicePopWindow = null;
        if (phoneNumberKey != null)
            phoneNumberKey = null;

        if (loadingDialog != null) {
            loadingDialog.dismiss(ControlPlatformActivity.this);

        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != qsConfInfoPop) {
            qsConfInfoPop.onUninit();
            qsConfInfoPop = null;
        }
    }


    @Override
    public void upVoiceState(int userCurrentAudioState, int userCanSelectAudioType) {
        CLogCatAdapter.i(LOG_TAG, "upVoiceState更新音频,当前用户音频状态=" + userCurrentAudioState + "当前用户可选择状态为" + userCanSelectAudioType);

        //音频状态更新
        this.userCurrentAudioState = userCurrentAudioState;
        this.userCanSelectAudioType = userCanSelectAudioType;

        // The popup is rebuilt on every update because its content is created from the selectable
        // audio type.
        createUserAudioSelectPop(userCanSelectAudioType);
        setVoiceTypeUi(userCurrentAudioState);


    }

    /**
     * 更新设备列表
     */
    @Override
    public void upDeviceListForUi(RCRespBoxHardwareInfo rcResp) {
        // The spinner is dismissed first, so it also closes when the response is null and nothing
        // else changes.
        loadingDialog.dismiss(this);
        if (null != rcResp) {
            CLogCatAdapter.e(LOG_TAG, "upDeviceListForUi正常刷新");


            List<RCModelCameraConfig> rcModelCameras = rcResp.getCameraConfig();
            // The old page list is emptied before a fresh one replaces it.
            if (devFrgs != null && devFrgs.size() > 0) {
                devFrgs.clear();
                devFrgs = null;
            }
            //创建fragment
            devFrgs = createFragment(rcModelCameras);
            // The adapter must hold the new pages before upTabView runs, since tab labels are
            // built from the adapter's items, not from the config list.
            devFragmentViewPagerAdapter.setPagers(devFrgs);
            //更新ui
            upTabView(rcModelCameras);
            // A null or empty camera list still gives one placeholder page (see createFragment),
            // so only the hint bar reports it. A delay of 0 keeps that error until something
            // dismisses it.
            if (null != rcModelCameras && rcModelCameras.size() != 0)
                topToastDismiss();
            else
                topToastShow(getString(R.string.MESSAGE_DEV_NOHAVE_CAMERA), TOP_MESSAGE_TYPE_ERROR, 0);

            if (null != deviceTabs) {
                // If the old position no longer exists, getChildAt returns null and the first tab
                // is checked. Example: lastChooseTab 2 with only two tabs left falls back to child
                // 0.
                RadioButton toChooseBtn = (RadioButton) deviceTabs.getChildAt(lastChooseTab);
                if (null != toChooseBtn) {
                    deviceTabs.check(toChooseBtn.getId());
                } else {
                    // Depends on the tab group having at least one child; upTabView always passes
                    // at least one bean.
                    deviceTabs.check(deviceTabs.getChildAt(0).getId());
                }
            }
        } else {
            CLogCatAdapter.e(LOG_TAG, "upDeviceListForUi获取硬件资源为空");
        }

    }

    @Override
    public void topToastShow(String strError, int topMessageType, long delayedTime) {
        mHintTv.setText(strError);
        switch (topMessageType) {
            case TOP_MESSAGE_TYPE_ERROR:
                mHintImg.setBackgroundResource(R.mipmap.message_warn);
                break;
            case TOP_MESSAGE_TYPE_OK:
                mHintImg.setBackgroundResource(R.mipmap.message_success);
                break;
        }
        if (delayedTime > 0)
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
            }, delayedTime);
        mHintRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void topToastShow(int idError, int topMessageType, long delayedTime) {
        String strError = getResources().getString(idError);
        mHintTv.setText(strError);
        switch (topMessageType) {
            case TOP_MESSAGE_TYPE_ERROR:
                mHintImg.setBackgroundResource(R.mipmap.message_warn);
                break;
            case TOP_MESSAGE_TYPE_OK:
                mHintImg.setBackgroundResource(R.mipmap.message_success);
                break;
        }
        if (delayedTime > 0)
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
            }, delayedTime);
        mHintRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void topToastDismiss() {
        mHintRoot.setVisibility(View.GONE);
    }


    @Override
    public void showMessage(int idError) {
        ToastUtils.showToast(
                ControlPlatformActivity.this
                , idError);
    }

    @Override
    public void exitConfPrepare(long exitCode) {
        // Puts the exit text on the loading dialog, which is shown only while bound to the box
        // (see showLoading).
        showLoading(getString(R.string.exitConf));
    }

    @Override
    public void exitConf(long exitCode) {
        // Shows the text ExitCode gives for this code, clears the application-wide meeting flag
        // and conference info, then replaces this screen with the conference list.
        showMessage(ExitCode.getExitCodeStr(this,exitCode));
        //释放会议信息
        RemoteControllerApplication.getInstance().setDuringMeeting(false);
        RemoteControllerApplication.getInstance().cleanConferenceInfo();

        //退出会议后,转跳到会议列表
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on this activity as
        // it is paused for the new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        intent.setClass(this, ConferenceListActivity.class);
        startActivity(intent);

        finish();
    }

    @OnClick({R.id.CP_HangUpPhone, R.id.CP_confInfo, R.id.CP_mute, R.id.CP_call, R.id.confList, R.id.exitConf, R.id.CP_setting, R.id.CP_not_select_voice_tv, 2131165195})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.CP_HangUpPhone:
                mPersenter.closeCurrentUserAudio();
                break;
            case R.id.CP_confInfo:
                mPersenter.questConfInfo(true);
                break;

            case R.id.CP_mute:
                NetMute();
                break;

            case R.id.CP_call:
                // If the voice popup has changed to its no-network view, it opens again; otherwise
                // the phone keypad opens. Both are anchored to the call button.
                if (voicePopWindow.isChangeViewToNoNet()) {
                    voicePopWindow.showUp2(CPCall);
                } else {
                    phoneNumberKey.showUp(CPCall);
                }
                break;

            case R.id.confList:
                Intent deviceList = new Intent(this, ConferenceParticipantActivity.class);
                startActivity(deviceList);
                break;

            case R.id.exitConf:
                // The dialog's choices depend on whether the presenter reports this user as the
                // compere.
                createExitConfDialog(mPersenter.isCompereUser());
                break;

            case R.id.CP_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                // Tells the settings screen that it was opened during a meeting.
                settingIntent.putExtra(SettingActivity.DURING_MEETING, true);
                startActivity(settingIntent);
                break;
            case R.id.CP_not_select_voice_tv:
                voicePopWindow.isChangeViewHaveNet();
                voicePopWindow.showUp2(CPNotSelectVoiceTv);

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //修正当前RadioButtonId
        int childCount = group.getChildCount();

        for (int i = 0; i < childCount; i++) {
            RadioButton s = (RadioButton) group.getChildAt(i);
            if (s.isChecked()) {
                lastChooseTab = i;
            }
        }

        if (null != frgWindows) {
            RadioButton selectRadioButton = group.findViewById(checkedId);
            frgWindows.setCurrentItem(group.indexOfChild(selectRadioButton));
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null && RemoteControlMTPUtil.getInstance().isBindedToBox())
            loadingDialog.show(ControlPlatformActivity.this, LOADING_DISMISS_TIME);
        else {
            CLogCatAdapter.e(LOG_TAG, "当前准备加载数据Loading,MTP BIND==" + RemoteControlMTPUtil.getInstance().isBindedToBox());

        }
    }

    @Override
    public void showLoading(String strLoadingHint) {
        if (loadingDialog != null && RemoteControlMTPUtil.getInstance().isBindedToBox()) {
            loadingDialog.setHintText(strLoadingHint);
            loadingDialog.show(ControlPlatformActivity.this, LOADING_DISMISS_TIME);
        }else
            CLogCatAdapter.e(LOG_TAG, "当前准备加载数据Loading,MTP BIND==" + RemoteControlMTPUtil.getInstance().isBindedToBox());
    }

    @Override
    public void dissmissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss(ControlPlatformActivity.this);
        }
    }

    @Override
    public void goneOrShowConfInfoBtn(int goneOrShow) {
        CPConfInfo.setVisibility(goneOrShow);
    }

    @Override
    public void showConfInfoPop(ConfInfoPopData confInfoPopData) {
        // Null data shows an error toast. Otherwise a conference-info popup is obtained with the
        // compere flag and centred over the window's content view.
        if (null != confInfoPopData) {
            qsConfInfoPop = QSConfInfoPop.getInstance(this, confInfoPopData, mPersenter.isCompereUser());
            View parent = this.getWindow().getDecorView().findViewById(android.R.id.content);
            qsConfInfoPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            showMessage(R.string.confInfoPop_infoRequestError);
        }
    }

    @Override
    public void showMessage(String strMessage) {
        ToastUtils.showToast(
                ControlPlatformActivity.this
                , strMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNetCheck(NetCheckMessage netCheckMessage) {
        CLogCatAdapter.d("李文", String.valueOf(netCheckMessage.getNetConnectType()));
    }


    @Override
    public void onScreenListener(boolean isOnScreen) {
        super.onScreenListener(isOnScreen);

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    private void reloadeData() {
        // getField finds only public fields; when no public field has this name, the exception's
        // stack trace is printed and nothing else happens.
        try {
            loadingDialog.getClass().getField("mZLoadingDialog").setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }


    private void NetMute() {
        //静音切换失败时恢复原来的勾选状态
        boolean willMuteOrNo = !CPMute.isChecked();
        if (!mPersenter.muteCurrentUser(CPMute.isChecked())) {
            CPMute.setChecked(willMuteOrNo);
        }
    }

    /**
     * 创建fragment
     */
    private ArrayList<Fragment> createFragment(List<RCModelCameraConfig> rcModelCameras) {

        // A camera type of 2 gives a ShareDevFragment, and any other type gives a
        // ControlCameraFragment. A null or empty list gives one ControlCameraFragment with a null
        // config, so the pager is never left without pages. Null fragments are skipped.
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (null != rcModelCameras && rcModelCameras.size() != 0) {

            for (int i = 0; i < rcModelCameras.size(); i++) {


                BaseFragment baseFragment;
                //类型2为共享设备
                if (rcModelCameras.get(i).getCameraType() != 2) {


                    baseFragment = ControlCameraFragment.newInstance(rcModelCameras.get(i));
                } else {

                    baseFragment = ShareDevFragment.newInstance(rcModelCameras.get(i));
                }

                if (null != baseFragment)
                    fragments.add(baseFragment);
            }
        } else {

            fragments.add(ControlCameraFragment.newInstance(null));
        }
        return fragments;
    }

    /**
     * 根据fragment数量设置TabButton个数及名称
     */
    private void upTabView(List<RCModelCameraConfig> rcModelCameras) {

        // Each page gets one bean holding its index, label and fragment. A type that appears once
        // gets the plain tab name. A type that appears more than once gets the name plus i + 1,
        // where i is the page's position among all pages, not among pages of that type. Example:
        // pages camera, share, camera give control name + 1, share name, and control name + 3.
        ArrayList<QSRadioButtonBean> qsRadioButtonBeen = new ArrayList<>();

        qsRadioButtonBeen.clear();

        if (devFragmentViewPagerAdapter != null && devFragmentViewPagerAdapter.getCount() != 0) {
            if (devFragmentViewPagerAdapter.getCount() > 0) {
                for (int i = 0; i < devFragmentViewPagerAdapter.getCount(); i++) {
                    Fragment baseFragment = devFragmentViewPagerAdapter.getItem(i);
                    String DeviceTabViewName = "";
                    int deviceType = CONTRACT_TYPE_NULL;
                    // Sorts pages the same way as getSomeDevTypeCountForDevList, so the count and
                    // the label always agree on a page's category.
                    if (baseFragment instanceof ControlCameraFragment) {
                        deviceType = CONTRACT_TYPE_CAMERA;
                    } else {
                        deviceType = CONTRACT_TYPE_OTHER;
                    }
                    switch (deviceType) {
                        case CONTRACT_TYPE_CAMERA:
                            // The count is worked out again for every page, so n pages cost n
                            // squared getItem calls per rebuild.
                            int controlTypeCountForDevList = getSomeDevTypeCountForDevList(CONTRACT_TYPE_CAMERA, devFragmentViewPagerAdapter);
                            if (controlTypeCountForDevList == 1) {
                                DeviceTabViewName = getResources().getString(R.string.CP_tabNameControl);
                            } else if (controlTypeCountForDevList >= 1) {
                                DeviceTabViewName = getResources().getString(R.string.CP_tabNameControl) + String.valueOf(i + 1);
                            } else {
                                DeviceTabViewName = getResources().getString(R.string.CP_tabNameControl);
                            }
                            break;

                        case CONTRACT_TYPE_OTHER:
                            int shareContractTypeCountForDevList = getSomeDevTypeCountForDevList(CONTRACT_TYPE_OTHER, devFragmentViewPagerAdapter);
                            if (shareContractTypeCountForDevList == 1) {
                                DeviceTabViewName = getResources().getString(R.string.CP_tabNameShare);
                            } else if (shareContractTypeCountForDevList >= 1) {
                                DeviceTabViewName = getResources().getString(R.string.CP_tabNameShare) + String.valueOf(i + 1);
                            } else {
                                DeviceTabViewName = getResources().getString(R.string.CP_tabNameShare);

                            }
                            break;
                        default:
                            DeviceTabViewName = "";
                            break;

                    }
                    QSRadioButtonBean deviceFragment = new QSRadioButtonBean(i, DeviceTabViewName, devFragmentViewPagerAdapter.getItem(i));
                    qsRadioButtonBeen.add(deviceFragment);
                }

            }
        } else {
            CLogCatAdapter.e(LOG_TAG, "upTabView--发现传入硬件设备为空");
            // With no adapter or no pages, two placeholder tabs with null fragments are shown,
            // indexed 0 and 1 through the constants CONTRACT_TYPE_NULL and CONTRACT_TYPE_CAMERA.
            QSRadioButtonBean deviceFragment = new QSRadioButtonBean(CONTRACT_TYPE_NULL, getResources().getString(R.string.CP_tabNameControlNull), null);
            QSRadioButtonBean shareFragment = new QSRadioButtonBean(CONTRACT_TYPE_CAMERA, getResources().getString(R.string.CP_tabNameShare), null);
            qsRadioButtonBeen.add(deviceFragment);
            qsRadioButtonBeen.add(shareFragment);
        }


        deviceTabs.setButtonBeans(qsRadioButtonBeen);

    }

    /**
     * Counts the adapter's pages in the given category; a null or empty adapter gives 0.
     */
    private int getSomeDevTypeCountForDevList(int DevTypeForSearch, DevFragmentViewPagerAdapter baseMAinAdapter) {

        int forSearchNum = 0;

        if (baseMAinAdapter == null || baseMAinAdapter.getCount() == 0)
            return forSearchNum;
        for (int j = 0; j < baseMAinAdapter.getCount(); j++) {
            Fragment baseFragment = baseMAinAdapter.getItem(j);
            int deviceType = CONTRACT_TYPE_NULL;
            if (baseFragment instanceof ControlCameraFragment) {
                deviceType = CONTRACT_TYPE_CAMERA;
            } else {
                deviceType = CONTRACT_TYPE_OTHER;
            }
            if (deviceType == DevTypeForSearch) {
                forSearchNum++;
            }
        }

        return forSearchNum;

    }

    private void initView() {

        frgWindows = findViewById(R.id.frgWindows);


        // Swiping is turned off, so tab clicks through onCheckedChanged are the only way to change
        // pages. Up to five pages on each side of the current one are kept alive.
        frgWindows.setScroll(false);
        frgWindows.setOffscreenPageLimit(5);
        mHintRoot = findViewById(R.id.CP_hint_root);
        mHintImg = findViewById(R.id.CP_hint_img);
        mHintTv = findViewById(R.id.CP_hint_tv);
        createPhoneNumber();
        creatLoadingDg();
        deviceTabs.setOnCheckedChangeListener(this);

        // The adapter starts with no pages; the first upDeviceListForUi supplies them.
        devFragmentViewPagerAdapter = new DevFragmentViewPagerAdapter(supFrgManager, null);
        frgWindows.setAdapter(devFragmentViewPagerAdapter);

        // Posted so the check runs after onCreate returns, when the presenter's start has run and
        // may already have stored the selectable audio type. A value of 2 asks once for network
        // audio, 1 opens the phone keypad, and anything else opens the voice-choice popup.
        frgWindows.post(new Runnable() {
            @Override
            public void run() {
                //仅可选网络音频时自动接入网络音频
                if (userCanSelectAudioType == 2) {
                    if (userCanSelectAudioType == 2 && isCanSelectNetAuto) {
                        isCanSelectNetAuto = false;
                        // Same request as choosing network audio in the voice popup (item type 2).
                        mPersenter.setUserAudioState(0, "");
                    }

                } else if (userCanSelectAudioType == 1) {
                    phoneNumberKey.showUp2(CPNotSelectVoiceTv);
                } else {
                    voicePopWindow.showUp2(CPNotSelectVoiceTv);
                }

            }
        });

    }

    private void creatLoadingDg() {

        // The dialog cannot be cancelled by Back or by a touch outside, so only dissmissLoading,
        // upDeviceListForUi or the display limit close it. Its background colour has alpha 00,
        // making it fully transparent.
        loadingDialog = new QSLoadingDialog(this);

        //设置可以加载的效果,可用尺寸,颜色,动画和风格等
        loadingDialog
                .setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//Z_TYPE是loading的效果样式
                //The color of the loading circle
                .setLoadingColor(Color.BLACK)
                //The prompt appears under the loading circle
                .setHintText(getResources().getString(R.string.loading))
                //The size of the prompt under the loading circle
                .setHintTextSize(16)
                //The color of the prompt under the loading circle
                .setHintTextColor(Color.BLACK)
                //Change the display time of the animation
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#00FFFFFF"))         //Set the background color of the dialog
                //设置progress取消的效果
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
    }

    private void createPhoneNumber() {
        // A non-empty number is saved in shared preferences under "key_call_phone_number", passed
        // to CallPhoneAcitivity, and the keypad closes. A null or empty number only shows a toast.
        phoneNumberKey = PhoneNumberKeyboardPopWindow.getNewInstance(this);
        phoneNumberKey.setOnClickListener(new PhoneNumberKeyboardPopWindow.onClickListener() {
            @Override
            public void onClick(View view, String str) {
                if (null != str && str.length() != 0) {
                    SharedPreUtils.put(getApplicationContext(), "key_call_phone_number", str);
                    CallPhoneAcitivity.showThisView(getApplicationContext(), str);
                    phoneNumberKey.dismiss();
                } else
                    showMessage(getString(R.string.CALL_PHONE_NUMBER_NULL));
            }
        });
    }

    private void createUserAudioSelectPop(int userCanSelectAudioType) {
        // A new popup is built for the given selectable type each time. Item type 0 calls the
        // returned number. Type 1 opens the phone keypad, anchored to the call button when the
        // no-audio text is hidden and to that text otherwise. Type 2 requests network audio.
        if (voicePopWindow != null) {
            voicePopWindow = null;
        }
        voicePopWindow = SelectVoicePopWindow.getNewInstance(this, userCanSelectAudioType);
        voicePopWindow.setOnItemClickListener(new SelectVoicePopWindow.onItemClickListener() {
            @Override
            public void dismissEd(int type, String str) {
                switch (type) {
                    case 0://拨打电话
                        if (null != str && str.length() != 0)
                            CallPhoneAcitivity.showThisView(getApplicationContext(), str);
                        else
                            showMessage(getString(R.string.CALL_PHONE_NUMBER_NULL));
                        break;
                    case 1://无网络点击
                        if (CPNotSelectVoiceTv.getVisibility() == View.GONE)
                            phoneNumberKey.showUp2(CPCall);
                        else
                            phoneNumberKey.showUp2(CPNotSelectVoiceTv);
                        break;
                    case 2://网络点击
                        mPersenter.setUserAudioState(0, "");
                        break;
                }
            }
        });
    }


    /**
     * State 0 shows only the no-audio text. State 1 shows mute unchecked, and 2 or 3 show mute
     * checked; both show the call button unless the selectable type is 2. States 4 to 6 show only
     * the hang-up button. Any other value leaves every button as it was.
     */
    private void setVoiceTypeUi(int audioState) {
        //先根据当前的音频情况展示,在根据可选用户情况操作
        switch (audioState) {
            case 0://未选择音频
                CPMute.setVisibility(View.GONE);
                CPCall.setVisibility(View.GONE);
                CPNotSelectVoiceTv.setVisibility(View.VISIBLE);
                CPHangUpPhone.setVisibility(View.GONE);

                break;
            case 1://网络连接
                CPMute.setVisibility(View.VISIBLE);
                CPCall.setVisibility(View.VISIBLE);
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                CPMute.setChecked(false);
                if (userCanSelectAudioType == 2) {
                    CPCall.setVisibility(View.GONE);
                }
                CPHangUpPhone.setVisibility(View.GONE);

                break;
            case 2://网络静音
            case 3:
                CPMute.setVisibility(View.VISIBLE);
                CPCall.setVisibility(View.VISIBLE);
                CPMute.setChecked(true);
                if (userCanSelectAudioType == 2) {
                    CPCall.setVisibility(View.GONE);
                }
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                CPHangUpPhone.setVisibility(View.GONE);
                break;
            case 4://电话状态
                CPMute.setVisibility(View.GONE);
                CPCall.setVisibility(View.GONE);
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                CPHangUpPhone.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
                CPMute.setVisibility(View.GONE);
                CPCall.setVisibility(View.GONE);
                CPNotSelectVoiceTv.setVisibility(View.GONE);
                CPHangUpPhone.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void createExitConfDialog(boolean isCompere) {
        // For the compere, the positive button dissolves the conference and the negative one
        // leaves it, and both show the spinner first. Anyone else gets leave and cancel. Either
        // way the dialog can be dismissed with Back.
        QsAlertDialog.Builder dialog = new QsAlertDialog.Builder(this);
        dialog.setMessage(R.string.CP_exitDialogContext);

        if (isCompere) {
            dialog.setPositiveButton(R.string.CP_exitDialogDissolution, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    mPersenter.dissolutionConf();
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(R.string.CP_exitDialogExitConf, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    mPersenter.exitConf();
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setPositiveButton(R.string.CP_exitDialogExitConf, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPersenter.exitConf();
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(R.string.CP_exitDialogCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        QsAlertDialog qsAlertDialog = dialog.create();
        qsAlertDialog.setCancelable(true);
        qsAlertDialog.show();
    }

}
