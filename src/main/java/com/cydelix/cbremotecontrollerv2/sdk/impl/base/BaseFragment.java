/*
 * Base class for the SDK fragments. It provides toasts, a banner at the top of the screen, a
 * loading dialog that closes itself after 60 seconds, and a confirm dialog. It also reacts to bus
 * events about conference entry, audio devices and the websocket link. The fragment registers on
 * EventBus in onResume and unregisters in onStop, so its handlers only run between those calls. On
 * resume it restarts the websocket binding with the stored box id when the socket is started but
 * unbound. Link-loss events vibrate and show a tip, and reconnect events hide it. Subclasses
 * supply initViews, setListener and loadData.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.PopTipUtil;
import com.cydelix.cbremotecontrollerv2.sdk.impl.view.LoadingDialog;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd2015.RCRespAudioDeviceChanged;
import com.cydelix.common.events.AudioEvent;
import com.cydelix.common.events.ConferenceEvent;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.QSNetUtils;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    private static String TAG = "BaseFragment";


    /**
     * Shared by startProgressDialog, stopProgressDialog and closeDismissRunnable.
     * stopProgressDialog sets it back to null.
     */
    protected LoadingDialog progressDialog;
    private CommomDialog mCommomDialog;
    /**
     * Together with mCommomListener, this remembers what the last confirm dialog was built with,
     * so showCommonDialog can decide whether to reuse it.
     */
    private String mCommomMsg;
    private CommomDialog.OnCloseListener mCommomListener;

    /**
     * Type values for showTopMessage; any other value leaves the icon as the layout defines it.
     */
    public static int MESSAGE_SUCCESS = 0;
    public static int MESSAGE_WARN = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives activity recreation, so progressDialog can still belong to an old
        // activity; startProgressDialog checks for that.
        setRetainInstance(true);
        //断网弹窗提示
        if (!WSUtil.getInstance().isBinded() && WSUtil.isInConf()) {
            // When the socket is unbound during a conference, message 2 shows the disconnection
            // tip 1.5 s later through the handler below.
            handler.sendEmptyMessageDelayed(2, 1500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed here so none stays on screen after the fragment is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.closeDismiss();
        }
        hideCommonDialog();
    }

    protected abstract void initViews(View view);

    protected abstract void setListener();

    protected abstract void loadData();

    public void showMessage(String content){
        ToastUtils.showToast(getContext(), content);
    }

    public void showTopMessage(String content,int type){
        WindowManager.LayoutParams layoutParams;
        // From API 26 the overlay type needs the draw-over-apps permission. Without it only a
        // toast is shown and nothing is added to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            if (!Settings.canDrawOverlays(getContext())) {
                //未授权时提示
                ToastUtils.showToast(getContext(),getString(R.string.permission_window));
                return;
            }
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        // Height is given in raw pixels, not dp.
        layoutParams.height = 60;

        WindowManager windowManager =
                (WindowManager) getActivity().getApplication().getSystemService(getActivity().getApplication().WINDOW_SERVICE);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.message_top_layout,null);
        final TextView tv = view.findViewById(R.id.message_tv);
        tv.setText(content);
        if(type == MESSAGE_SUCCESS){
            final ImageView iv = view.findViewById(R.id.message_iocn);
            iv.setImageResource(R.mipmap.message_success);
        }else if(type == MESSAGE_WARN){
            final ImageView iv = view.findViewById(R.id.message_iocn);
            iv.setImageResource(R.mipmap.message_warn);
        }
        // The banner removes itself 5000 ms after it is added. If addView throws, the permission
        // toast is shown instead.
        try {
            windowManager.addView(view,layoutParams);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    windowManager.removeView(view);
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(),getString(R.string.permission_window));
        }

    }

    protected void startProgressDialog(String msg, boolean isCancelable) {
        CLogCatAdapter.i(TAG, "startProgressDialog:" + msg);
        // An existing dialog of the current activity is reused, and msg only takes effect when
        // the dialog is first created.
        if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != getActivity()) {
            progressDialog = new LoadingDialog(getActivity(), msg);
        }
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);

        // Each call posts another 60-second timeout on the controller's shared handler, so a
        // dialog left open is closed by closeDismissRunnable. stopProgressDialog removes every
        // pending post of it.
        QSRemoteController.getInstance().getHandler().postDelayed(closeDismissRunnable, 60 * 1000);

        progressDialog.show();
    }

    /**
     * Reads progressDialog when it runs, so it closes whichever dialog is current at that time.
     */
    final Runnable closeDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.closeDismiss();
            }
        }
    };

    protected void stopProgressDialog() {
        CLogCatAdapter.i(TAG, "stopProgressDialog");
        if (progressDialog != null) {
            // The timeout is cancelled first so it cannot close a dialog started later.
            QSRemoteController.getInstance().getHandler().removeCallbacks(closeDismissRunnable);

            if (progressDialog.isShowing()) {
                // Listeners are detached before dismissing. Nulling the field below makes the next
                // startProgressDialog build a new dialog.
                progressDialog.setOnCancelListener(null);
                progressDialog.setOnLoadingDialogListener(null);
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceEvent(ConferenceEvent event) {
        // Only onEnterConferenceCommandRlt is acted on, and its data must be a UserLogin for the
        // cast. The connection status notify and every other type are ignored.
        switch (event.getType()) {
            case "onConnectStatusNotify":
                break;
            case "onEnterConferenceCommandRlt":
                UserLogin user = (UserLogin) event.getData();
                onEnterConferenceCommandRlt(user);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEvent(AudioEvent event) {
        // Only syncAudioDevPlugInStateChange is handled; its data must be an
        // RCRespAudioDeviceChanged.
        switch (event.getType()) {
            case "syncAudioDevPlugInStateChange":
                RCRespAudioDeviceChanged audioEvent = (RCRespAudioDeviceChanged) event.getData();
                syncAudioDevPlugInStateChange(audioEvent);
                break;
            default:
                break;
        }
    }

    private void syncAudioDevPlugInStateChange(RCRespAudioDeviceChanged event) {
        // A null payload is ignored; otherwise the latest audio-device state is stored on the
        // controller.
        if (event == null) {
            return;
        }
        QSRemoteController.getInstance().setRCRespAudioDeviceChanged(event);
    }

    // 显示确定、取消弹窗
    public void showCommonDialog(String msg, String positive, String nagitive, CommomDialog.OnCloseListener listener) {
        // Passing false keeps the negative button visible.
        showCommonDialog(msg, positive, nagitive, listener, false);
    }

    public void showCommonDialog(String msg, String positive, String nagitive, CommomDialog.OnCloseListener listener, boolean hideNagiBtn) {
        // While a dialog is showing, further calls are ignored. A dialog is only reused for the
        // same msg and listener; on reuse, only the buttons are updated.
        if (mCommomDialog != null && mCommomDialog.isShowing())
            return;
        if (mCommomDialog != null && TextUtils.equals(msg, mCommomMsg) && listener == mCommomListener) {
            mCommomDialog.setPositiveButton(positive).setNegativeButton(nagitive).setNoTitle(true).setHideNagitiveButton(hideNagiBtn).show();
        } else {
            mCommomMsg = msg;
            mCommomListener = listener;
            mCommomDialog = new CommomDialog(getActivity(), R.style.CommonDialog, msg, listener)
                    .setPositiveButton(positive)
                    .setNegativeButton(nagitive)
                    .setHideNagitiveButton(hideNagiBtn)
                    .setNoTitle(true);
            mCommomDialog.show();
        }
    }

    public void hideCommonDialog() {
        // The instance and its remembered message are kept, so a later call with the same msg and
        // listener shows this dialog again.
        if (mCommomDialog != null) {
            if (mCommomDialog.isShowing()) {
                mCommomDialog.dismiss();
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rebinding happens only when the socket is started but not bound, and a box id is known.
        if (WSUtil.getInstance().isStarted() && !WSUtil.getInstance().isBinded() && QSRemoteController.getInstance() != null) {
            if (QSRemoteController.getInstance().getRCBoxInfo() != null && QSRemoteController.getInstance().getRCBoxInfo().getBoxId() != null) {
                WSUtil.getInstance().init(getContext(), QSRemoteController.getInstance().getRCBoxInfo().getBoxId());
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only message 2, the delayed disconnection tip from onCreate, is handled. The activity check
     * skips it once the fragment is detached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                if (getActivity() != null) {
                    PopTipUtil.showTip(getActivity());
                }
            }
        }
    };

    public void onEnterConferenceCommandRlt(UserLogin user) {
        // A null user is ignored. Otherwise the server's user is stored and
        // onReconnectionConferenceSuccess is posted; onConferenceEvent passes that type to its
        // default branch.
        if (user == null) {
            return;
        }
        // 服务器返回来的当前用户信息
        QSRemoteController.getInstance().setCurrentUserLogin(user);
        EventBus.getDefault().post(new ConferenceEvent<>("onReconnectionConferenceSuccess"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebSocketEvent event){
        // NET_DISCONNECT vibrates for 200 ms, shows the tip and marks the socket unbound. With no
        // network the method returns before the later checks, so CONNECTION_CLOSED or
        // STATUS_UNBIND while offline shows nothing. Those two types show the tip only when a
        // network exists and a conference is in progress.
        if (event != null) {
            if ("NET_CONNECT".equals(event.getType())) {
                PopTipUtil.hideTip();
            } else if ("NET_DISCONNECT".equals(event.getType())) {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                PopTipUtil.showTip(getActivity(), getString(R.string.common_net_disconnect));
                WSUtil.getInstance().setBinded(false);
            }
            // 无网络时不提示
            if (!QSNetUtils.hasNetWorkConnection(getContext())) {
                return;
            }
            if ("CONNECTION_CLOSED".equals(event.getType()) || "STATUS_UNBIND".equals(event.getType())) {
                if (!WSUtil.isInConf()) {
                    return;
                }
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                PopTipUtil.showTip(getActivity());
            } else if ("STATUS_BIND".equals(event.getType())) {
                PopTipUtil.hideTip();
            }
        }
    }


    /**
     * This and the two overrides below forward the lifecycle change to the analytics auto-tracker
     * after the superclass call.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
