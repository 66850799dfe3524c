/*
 * Shows a call screen that, when created, sends WSUtil an audio selector of type
 * USER_CAN_SELECT_CALL (1) carrying the phone number from the launch intent. showThisView starts
 * the screen. onCreate records the static instance, registers with EventBus and sends the request.
 * The screen closes when a type_audio_set result arrives, with a toast on failure, or when cancel
 * closes the user's audio. The static instance backs isShowing and hintThisView and is cleared in
 * onDestroy.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;
import com.cydelix.library.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CallPhoneAcitivity extends BaseActivity {

    public static final String LOG_TAG = CallPhoneAcitivity.class.getSimpleName();

    /**
     * Holds the latest created screen, so isShowing reports true from onCreate until onDestroy.
     */
    private static CallPhoneAcitivity instance;
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    private Button cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_phone_activity);
        instance = this;
        cancel = (Button) findViewById(R.id.CallPhone_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentUserAudio();
                hintThisView();
            }
        });
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points here, so a newer screen created before this one
        // is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // The phone number is null when the extra is absent, and it is sent as is.
        if (intent != null) {
            String stringExtra = intent.getStringExtra(KEY_PHONE_NUMBER);
            setUserAudioState(AudioType.USER_CAN_SELECT_CALL, stringExtra);
        }
    }

    public static void showThisView(Context context, String phoneNumber) {
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context.getApplicationContext(), CallPhoneAcitivity.class);
        intent.putExtra(KEY_PHONE_NUMBER, phoneNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes the stored instance, which may not be this object. The isFinishing check skips a
     * screen that is already closing.
     */
    public void hintThisView() {
        if (instance != null && !instance.isFinishing()) {
            instance.finish();
        }
    }

    public static boolean isShowing() {
        return instance != null;
    }

    /**
     * 用户选择音频状态
     *
     * @param type 选择的音频类型
     * @param data data
     */
    public void setUserAudioState(int type, String data) {
        RCModelAudioSelector audioSelector = new RCModelAudioSelector();
        audioSelector.setmAudioType(type);
        // Long.valueOf throws NumberFormatException if the user ID string is null or not numeric.
        audioSelector.setmUserID(Long.valueOf(QSRemoteController.getInstance().getJoinConfState().getUserID()));
        audioSelector.setmParam(data);
        WSUtil.getInstance().setCurrentUserAudioState(audioSelector);
    }

    /**
     * 关闭当前自己的音频
     */
    public void closeCurrentUserAudio() {
        String userId = QSRemoteController.getInstance().getJoinConfState().getUserID();
        WSUtil.getInstance().closeUserAudio(userId);
    }

    /**
     * Control Platform Events
     *
     * @param event event
     */
    @Subscribe
    public void eventTypeDevInfo(ControlPlatformEvent event) {
        switch (event.getType()) {
            case "type_audio_set": {
                CRCCommandRespWrapper commandRespWrapper = (CRCCommandRespWrapper) event.getData();
                // A null wrapper or any non-zero result counts as failure, and only 0 counts as
                // success.
                if (commandRespWrapper == null || commandRespWrapper.getResult() != 0) {
                    CLogCatAdapter.e(LOG_TAG, "拨打失败");
                    ToastUtils.showToast(this, getResources().getString(R.string.AUDIO_PSTN_ERROR));
                } else {
                    RCModelAudioSelector selector = (RCModelAudioSelector) commandRespWrapper.getCommandData();
                    CLogCatAdapter.e(LOG_TAG, "拨打成功");
                }
                // The screen closes on both success and failure.
                hintThisView();
                break;
            }
        }
    }
}
