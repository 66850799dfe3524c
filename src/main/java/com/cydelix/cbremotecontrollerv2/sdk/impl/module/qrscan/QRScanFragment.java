/*
 * Runs the camera scan screen. It opens the camera once a preview surface exists and keeps a
 * QRScanHandler alive while scanning; DecodeHandler reaches that handler through getHandler.
 * mIsDisplay, true between onResume and onPause, gates handler creation, preview restarts and the
 * timeout dialog. hasSurface decides whether the camera opens at once or waits for surfaceCreated.
 * A 15-second countdown, restarted whenever scanning resumes, offers manual box-ID entry if
 * nothing is read. Decoded text is checked, parsed to a box serial and bound through the
 * presenter. Presenter callbacks lead to the visitor screen, a conflict prompt, an exit broadcast
 * or an offline tip.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R2;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.inputboxid.InputBoxIdActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor.VisitorActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.PopTipUtil;
import com.cydelix.common.camera.QRCodeManager;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.CameraPermissionUtils;
import com.cydelix.common.utils.StringUtils;
import com.cydelix.library.view.CaptureView;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.QsAlertDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QRScanFragment extends BaseFragment implements QRScanContract.QRScanView, SurfaceHolder.Callback {

    private static final String TAG = "QRScanFragment";

    /**
     * Created only while a surface exists or the fragment is displayed. Each place that closes the
     * camera first quits it with quitSynchronously and sets it back to null.
     */
    private QRScanHandler handler;
    @BindView(R.string.abc_menu_alt_shortcut_label)
    ImageView mBackIv;
    @BindView(com.cydelix.cbremotecontrollerv2.sdk.R.string.setting_log_upload_upload_error_text)
    SurfaceView mPreviewView;
    @BindView(R.id.scan_view)
    CaptureView mViewfinderView;
    @BindView(com.cydelix.cbremotecontrollerv2.sdk.R.string.error_code_message_50734)
    LinearLayout mInputBoxidLl;
    private QRScanContract.Presenter mPresenter;
    private QRCodeManager mQRCodeManager;
    private String mQrCodeString;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume and restartPreviewAfterDelay open
     * the camera directly only when it is set; otherwise they register the surface callback and
     * wait.
     */
    private boolean hasSurface;
    /**
     * True from onResume to onPause. While it is false, scanTimeOut and restartPreviewAfterDelay
     * return early and getHandler creates no handler.
     */
    private boolean mIsDisplay;
    /**
     * Box serial parsed from the last accepted scan. The forced retry in showConflictDialog and
     * the visitor screen's box_id extra both reuse it.
     */
    private String boxId = "";
    /**
     * Camera permission dialog. While it is showing, checkCameraPermission returns false and
     * showPermissionDialog does not open a second one.
     */
    private QsAlertDialog qsAlertDialog = null;

    /**
     * Counts down SCAN_MAX_TIMER in one-second ticks. The ticks only log, and the finish calls
     * scanTimeOut.
     */
    CountDownTimer scanWaitTimer = new CountDownTimer(QRScanConstant.SCAN_MAX_TIMER, QRScanConstant.COUNT_INTERVAL) {

        @Override
        public void onTick(long l) {
            CLogCatAdapter.i(TAG, "onTick=" + (int) (l / QRScanConstant.COUNT_INTERVAL));
        }

        @Override
        public void onFinish() {
            scanTimeOut();
        }
    };

    /**
     * The countdown is not cancelled in onPause, so it can finish while the screen is hidden; in
     * that case it only logs.
     */
    private void scanTimeOut() {
        if (!mIsDisplay) {
            CLogCatAdapter.i(TAG, "scanTimeOut background run:");
            return;
        }
        // The preview stops while the dialog is up, so no frames are decoded behind it.
        mQRCodeManager.getCameraManager().stopPreview();
        CommomDialog commomDialog = new CommomDialog(getContext(), R.style.CommonDialog, getResources().getString(R.string.qrscan_filed_please_box_id), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm swaps this screen for manual box-ID entry. The other button reopens the
                // camera and starts a fresh 15-second countdown.
                if (confirm) {
                    Intent mIntent = new Intent(QRScanFragment.this.getActivity(), InputBoxIdActivity.class);
                    QRScanFragment.this.startActivity(mIntent);
                    QRScanFragment.this.getActivity().finish();
                } else {
                    restartPreviewAfterDelay();
                    startScanWaitTimer();
                }
                dialog.dismiss();
            }
        }).setPositiveButton(getResources().getString(R.string.qrscan_filed_input_box_id)).setNegativeButton(getResources().getString(R.string.qrscan_filed_continue_scan)).setNoTitle(true);
        commomDialog.show();
    }

    public static QRScanFragment newInstance() {
        return new QRScanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.qrscan_fragment_layout, container, false);
        // Views are bound before initViews, so mPreviewView and the finder view are set by the
        // time onResume uses them.
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        return view;
    }


    @Override
    protected void initViews(View view) {
        // The shared scanner manager is obtained with the application context rather than the
        // activity.
        mQRCodeManager = QRCodeManager.getInstance(getActivity().getApplicationContext());
    }

    @Override
    protected void loadData() {
        // No surface yet; surfaceCreated sets the flag once the SurfaceView's holder reports one.
        hasSurface = false;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Creates the handler lazily, and only while displayed. After onPause it returns null, which
     * makes DecodeHandler drop its result.
     */
    public Handler getHandler() {
        if (handler == null && mIsDisplay) {
            handler = new QRScanHandler(this);
        }
        return handler;
    }

    /**
     * The timeout is cancelled first, so its dialog cannot pop up while this result is handled.
     */
    public void handleDecode(String result) {
        mQrCodeString = result;
        scanWaitTimer.cancel();
        // A match of the marker substring counts only at index 1 or later; a match at index 0
        // takes the normal path. The dialog then lets the user keep scanning, or open a download
        // link and leave.
        if (mQrCodeString != null && !StringUtils.isEmpty(mQrCodeString) && (result.indexOf("3288") > 0)) {
            CommomDialog commomDialog = new CommomDialog(getContext(), R.style.CommonDialog, getResources().getString(R.string.qrscan_first_box_id), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // The positive button is labelled cancel and resumes scanning. The negative
                    // one opens the link in a viewer and finishes the activity.
                    if (confirm) {
                        dialog.dismiss();
                        restartPreviewAfterDelay();
                        startScanWaitTimer();
                    } else {
                        //跳转下载地址
                        Intent intent = new Intent();
                        // The link path includes the controller's environment name in lower case.
                        intent.setData(Uri.parse("https://downloads.vendor.example/attachments/" + QSRemoteController.getInstance().getENV().toLowerCase() + "/box/remotecontroller/Control.apk"));
                        intent.setAction(Intent.ACTION_VIEW);
                        QRScanFragment.this.startActivity(intent);
                        QRScanFragment.this.getActivity().finish();
                    }
                }
            }).setPositiveButton(getResources().getString(R.string.qrscan_cancel)).setNegativeButton(getResources().getString(R.string.qrscan_download)).setNoTitle(true);
            commomDialog.show();
        } else {
            //震动
            ((android.os.Vibrator) QRScanFragment.this.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(QRScanConstant.VIBRATE_DURATION);
            CLogCatAdapter.i(TAG, "zbar扫码结果:" + mQrCodeString);
            // An empty serial means the text is not a usable box code. The method then returns
            // with a message, without restarting the countdown or the preview.
            boxId = StringUtils.getBoxSNFormString(mQrCodeString);
            if (StringUtils.isEmpty(boxId)) {
                showMessage("请扫描正确的二维码");
                return;
            }
            // force 0 marks a first attempt; a conflict comes back through showConflictDialog.
            mPresenter.bindBox(getContext(), boxId, 0);
        }
    }

    /**
     * The permission check runs before the camera is touched. The countdown starts 500 ms later,
     * and only when the check did not return false.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsDisplay = true;
        CLogCatAdapter.i(TAG, "onresume");
        mPresenter.start();
        // Also true right after a runtime permission request is issued; the answer arrives in
        // onRequestPermissionsResult.
        boolean checkPermissionFlag = checkCameraPermission();
        if (hasSurface) {
            // Any camera left open is closed before it is reopened on the existing surface.
            mQRCodeManager.getCameraManager().closeDriver();
            mQRCodeManager.initCamera(mPreviewView.getHolder(), (AppCompatActivity) getActivity());
            if (handler == null) {
                handler = new QRScanHandler(this);
            }
        } else {
            // With no surface yet, registering the callback defers opening the camera to
            // surfaceCreated.
            mPreviewView.getHolder().addCallback(this);
            mPreviewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        if (!checkPermissionFlag) {
            scanWaitTimer.cancel();
        } else {
            // Posting on the finder view runs the delayed start on the UI thread.
            mViewfinderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScanWaitTimer();
                }
            }, 500);
        }
    }

    /**
     * The handler is quit before the camera driver closes, the same order restartPreviewAfterDelay
     * uses. The countdown keeps running.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsDisplay = false;
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        mQRCodeManager.getCameraManager().closeDriver();
        // Dismissed so it does not outlast the paused screen; the next onResume may show it again
        // through checkCameraPermission.
        if (qsAlertDialog != null) {
            qsAlertDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    /**
     * Returns false only when the permission dialog is already showing, or on API 21 to 22 when
     * the camera probe fails. On API 23 and up, a missing grant sends a request and still returns
     * true.
     */
    private boolean checkCameraPermission() {

        if (qsAlertDialog != null && qsAlertDialog.isShowing()) {
            return false;
        }

        /**6.0动态授权**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, QRScanConstant.PERMISSIONS_REQUEST_CAMERA_FLAG);
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!CameraPermissionUtils.getCameraPermission()) {  //5.0~6.0 设备无法动态授权，需单独检测相机是否可用
                showPermissionDialog();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case QRScanConstant.PERMISSIONS_REQUEST_CAMERA_FLAG: {
                // An empty grantResults, as from a cancelled request, is treated as a denial. On a
                // grant, the handler and camera are torn down and rebuilt, then the countdown
                // restarts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (handler != null) {
                        handler.quitSynchronously();
                        handler = null;
                    }
                    mQRCodeManager.getCameraManager().closeDriver();
                    restartPreviewAfterDelay();
                    startScanWaitTimer();
                    mQRCodeManager.getCameraManager().startPreview();
                } else {
                    //grant fail，show tip
                    showPermissionDialog();
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either the settings page or manual
     * box-ID entry.
     */
    private void showPermissionDialog() {
        if (qsAlertDialog != null && qsAlertDialog.isShowing()) {
            return;
        }
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(getString(R.string.qrscan_camera_error));
        builder.setPositiveButton(R.string.qrscan_go_setting, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                CameraPermissionUtils.gotoPermissionEditPage(getActivity().getApplicationContext());
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.input_box_id, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() != null) {
                    Intent mIntent = new Intent(getActivity(), InputBoxIdActivity.class);
                    startActivity(mIntent);
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Kept in the field so the other methods can check isShowing and onPause can dismiss it.
        qsAlertDialog = builder.create();
        qsAlertDialog.setCancelable(false);
        qsAlertDialog.show();
    }

    @Override
    public void setPresenter(QRScanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs at once, with no wait: it quits the handler, closes the camera, then reopens on the
     * current surface with a new handler, or waits for surfaceCreated. Zoom is reset to 0 either
     * way. It does nothing while the fragment is not displayed.
     */
    public void restartPreviewAfterDelay() {
        if (!mIsDisplay) {
            return;
        }
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        mQRCodeManager.getCameraManager().closeDriver();
        if (hasSurface) {
            mQRCodeManager.initCamera(mPreviewView.getHolder(), (AppCompatActivity) getActivity());
            if (handler == null) {
                handler = new QRScanHandler(this);
            }
        } else {
            mPreviewView.getHolder().addCallback(this);
            mPreviewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mQRCodeManager.getCameraManager().setZoom(0);
    }

    /**
     * Cancelling before starting makes a running countdown begin again from the full 15 seconds.
     */
    private void startScanWaitTimer() {
        scanWaitTimer.cancel();
        scanWaitTimer.start();
    }

    /**
     * The flag check keeps a repeated callback from opening the camera a second time.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (!hasSurface) {
            hasSurface = true;
            mQRCodeManager.initCamera(surfaceHolder, (AppCompatActivity) getActivity());
            if (handler == null) {
                handler = new QRScanHandler(this);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * Only the flag is cleared; the camera itself is closed in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    /**
     * Both buttons finish the activity; manual entry first starts InputBoxIdActivity.
     */
    @OnClick({R2.id.input_boxid_ll,R2.id.back_iv})
    public void onViewClicked(View view) {
        int viewID = view.getId();
        if (viewID == R.id.input_boxid_ll) {
            if(getActivity()!=null){
                Intent mIntent = new Intent(getActivity(), InputBoxIdActivity.class);
                startActivity(mIntent);
                getActivity().finish();
            }
        } else if (viewID == R.id.back_iv) {
            if(getActivity()!=null){
                getActivity().finish();
            }
        }
    }

    /**
     * The box_id extra carries the serial parsed from the last scan.
     */
    @Override
    public void intentToVisitor() {
        if(getActivity()!=null){
            Intent intent = new Intent(getActivity(), VisitorActivity.class);
            intent.putExtra("box_id", boxId);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void showConflictDialog() {
        if(getContext()!=null){
            CommomDialog commomDialog = new CommomDialog(getContext(), R.style.CommonDialog, getString(R.string.error_code_message_control_conflict_tv), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirming retries the bind for the same boxId with force 1; declining
                    // finishes the activity.
                    if (confirm) {
                        mPresenter.bindBox(getContext(), boxId, 1);
                    } else {
                        if(getActivity()!=null){
                            getActivity().finish();
                        }
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }).setPositiveButton(getString(R.string.conference_participant_confirm)).setNegativeButton(getString(R.string.disconnected_box_negative)).setNoTitle(true);
            commomDialog.show();
        }
    }

    @Override
    public void exitControl() {
        // The exit action is sent as a broadcast; nothing is sent if the fragment is detached.
        Intent intent = new Intent();
        intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
        if(getActivity()!=null){
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void showBoxOfflineip() {
        PopTipUtil.showTip(getActivity());
    }

}
