/*
 * Hosts the camera preview for scanning a box QR code and drives each scan session. Camera setup
 * waits for the preview surface: surfaceCreated, or onResume once hasSurface is true, opens the
 * camera through QRCodeManager and creates a QRScanHandler that feeds frames to the decode thread.
 * onPause and restartPreviewAfterDelay tear that handler down first. A 15-second timer, started
 * 500 ms after resume when the permission check passes, offers manual box ID entry when it
 * expires. handleDecode turns a decoded string into a box ID and opens the visitor screen, and
 * onBindResponse reports the presenter's bind results.
 */
package com.cydelix.cbremotecontrollerv2.module.qrscan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.module.inputboxid.InputBoxIdActivity;
import com.cydelix.cbremotecontrollerv2.module.setting.SettingActivity;
import com.cydelix.cbremotecontrollerv2.module.visitor.VisitorActivity;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.common.camera.QRCodeManager;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.CameraPermissionUtils;
import com.cydelix.common.utils.SPUtils;
import com.cydelix.common.utils.StringUtils;
import com.cydelix.library.view.CaptureView;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.QsAlertDialog;
import com.cydelix.library.view.ToastUtils;

public class QRScanFragment extends BaseFragment implements QRScanContract.QRScanView, SurfaceHolder.Callback {
    private final static String TAG = "QRScanFragment";

    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether the camera can open right
     * away or must wait for the surface callback.
     */
    private boolean hasSurface;

    /**
     * Current scan session; null while paused and between a teardown and the next surface or
     * resume setup.
     */
    private QRScanHandler handler;

    private QRScanContract.Presenter mPresenter;

    @BindView(R.id.preview_view)
    SurfaceView mPreviewView;
    @BindView(R.id.viewfinder_view)
    CaptureView mViewfinderView;
    private String mQrCodeString;
    @BindView(R.id.input_boxid_ll)
    LinearLayout mInputBoxidLl;
    /**
     * Kept so a second permission dialog is not stacked and so onPause can dismiss it.
     */
    private QsAlertDialog qsAlertDialog = null;
    /**
     * Application-context singleton taken in initViews; every camera open, close and zoom goes
     * through it.
     */
    private QRCodeManager mQRCodeManager;
    @BindView(R.id.back_iv)
    ImageView mBackIv;

    //扫描超时倒计时
    CountDownTimer scanWaitTimer = new CountDownTimer(QRScanConstant.SCAN_MAX_TIMER, QRScanConstant.COUNT_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            CLogCatAdapter.i(TAG, "onTick=" + (int) (millisUntilFinished / QRScanConstant.COUNT_INTERVAL));
        }

        @Override
        public void onFinish() {
            scanTimeOut();
        }
    };

    /**
     * Fragment是否显示
     */
    private boolean mIsDisplay;

    /**
     * Stops the preview so decoding pauses while the dialog is up. Confirm opens manual box ID
     * entry and closes this screen; the other button rebuilds the camera session and restarts the
     * full 15-second countdown. When the fragment is hidden the timeout only logs.
     */
    private void scanTimeOut() {

        if (mIsDisplay) {
            /**
             * 停止预览
             */
            mQRCodeManager.getCameraManager().stopPreview();

            CommomDialog scancommomDialog = new CommomDialog(getContext(), R.style.CommonDialog, getResources().getString(R.string.qrscan_filed_please_box_id), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Intent intent = new Intent(getActivity(), InputBoxIdActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        restartPreviewAfterDelay();
                        startScanWaitTimer();
                    }
                    dialog.dismiss();
                }

            });
            scancommomDialog.setPositiveButton(getResources().getString(R.string.qrscan_filed_input_box_id)).setNegativeButton(getResources().getString(R.string.qrscan_filed_continue_scan)).setNoTitle(true).show();

        } else {
            CLogCatAdapter.i(TAG, "scanTimeOut background run:");
        }
    }

    public static QRScanFragment newInstance() {
        return new QRScanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.qrscan_fragment_layout, container, false);
        ButterKnife.bind(this, view);

        initViews(view);

        loadData();

        setListener();
        return view;
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initViews(View view) {
        mQRCodeManager = QRCodeManager.getInstance(getActivity().getApplicationContext());
    }

    @Override
    protected void loadData() {
        hasSurface = false;
    }

    /**
     * DecodeHandler calls this to post results. A session is created here only while displayed;
     * otherwise null is returned and the caller drops the result.
     */
    public Handler getHandler() {
        if (handler == null && mIsDisplay) {
            handler = new QRScanHandler(this);
        }
        return handler;
    }

    /**
     * The timeout is cancelled first so no dialog follows a hit. StringUtils.getBoxSNFormString
     * extracts the box ID. An empty result only shows a message; otherwise the ID goes to
     * VisitorActivity as the "box_id" extra and this screen finishes.
     */
    public void handleDecode(String qrCodeString) {

        mQrCodeString = qrCodeString;
        scanWaitTimer.cancel();
        //震动200ms
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(QRScanConstant.VIBRATE_DURATION);
        CLogCatAdapter.i(TAG, "zbar扫码结果:" + qrCodeString);
        String s = StringUtils.getBoxSNFormString(qrCodeString);
        if (StringUtils.isEmpty(s)) {
            showMessage("请扫描正确的二维码");
        } else {
            Intent intent = new Intent(getActivity(), VisitorActivity.class);
            intent.putExtra("box_id", s);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        mIsDisplay = true;
        CLogCatAdapter.i(TAG, "onresume");
        // mPresenter must already be set through setPresenter, or this call fails.
        mPresenter.start();
        // Checked before camera setup; a pending runtime request also counts as true.
        boolean camerapermission = checkCameraPermission();

        // When the surface already exists, as on a resume after pause, the camera is reopened
        // directly. The driver is closed first so initCamera starts from a closed camera.
        if (hasSurface) {
            mQRCodeManager.getCameraManager().closeDriver();
            mQRCodeManager.initCamera(mPreviewView.getHolder(), getActivity());
            if (handler == null) {
                handler = new QRScanHandler(this);
            }
        } else {
            // Otherwise setup waits for surfaceCreated. PUSH_BUFFERS matters only on old Android
            // versions and is ignored on newer ones.
            mPreviewView.getHolder().addCallback(this);
            mPreviewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // When the check fails (dialog already showing, or pre-6.0 permission missing), the
        // countdown is cancelled instead of started.
        if (camerapermission) {//有权限直接进入
            mViewfinderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScanWaitTimer();
                }
            }, 500);
        } else {
            scanWaitTimer.cancel();
        }


    }

    @Override
    public void onPause() {
        // mIsDisplay is cleared before teardown so a late decode result cannot make getHandler
        // build a new session.
        super.onPause();
        mIsDisplay = false;
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        mQRCodeManager.getCameraManager().closeDriver();
        if (qsAlertDialog != null) {
            qsAlertDialog.dismiss();
        }
    }

    /**
     * 检查相机权限
     *
     * @return
     */
    private boolean checkCameraPermission() {

        if (qsAlertDialog != null && qsAlertDialog.isShowing()) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, QRScanConstant.PERMISSIONS_REQUEST_CAMERA_FLAG);
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !CameraPermissionUtils.getCameraPermission()) {
            showPermissionDialog();
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case QRScanConstant.PERMISSIONS_REQUEST_CAMERA_FLAG: {

                // If request is cancelled, the result arrays are empty.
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
                    showPermissionDialog();
                }
                return;
            }
        }
    }

    /**
     * 弹出没有摄像头权限提示
     */
    private void showPermissionDialog() {
        // Only one dialog at a time. It is made non-cancelable so the back key does not close it.
        // The positive button opens the permission page, and the negative listener does nothing.
        if (qsAlertDialog != null && qsAlertDialog.isShowing()) return;

        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(getString(R.string.qrscan_camera_error));
        builder.setPositiveButton(R.string.qrscan_go_setting, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                CameraPermissionUtils.gotoPermissionEditPage(getActivity().getApplicationContext());

            }
        });
        builder.setNegativeButton(R.string.input_box_id, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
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
     * Despite its name this runs at once, and only while displayed. It tears down any session and
     * the camera, then reopens the camera with a new handler if the surface exists, or waits for
     * surfaceCreated; zoom is reset to 0 either way.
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
            mQRCodeManager.initCamera(mPreviewView.getHolder(), getActivity());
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
     * Cancel before start so the countdown always restarts from the full 15 s.
     */
    private void startScanWaitTimer() {
        scanWaitTimer.cancel();
        scanWaitTimer.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            mQRCodeManager.initCamera(holder, getActivity());
            if (handler == null) {
                handler = new QRScanHandler(this);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The back icon reopens the screen named in the ACTIVITY_NAME extra when it is SettingActivity
     * or ConferenceListActivity; in every case this screen finishes.
     */
    @OnClick({R.id.input_boxid_ll, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_boxid_ll:
                Intent intentinputid = new Intent(getActivity(), InputBoxIdActivity.class);
                startActivity(intentinputid);
                getActivity().finish();
                break;
            case R.id.back_iv://返回键
                if (getActivity().getIntent().getStringExtra("ACTIVITY_NAME") != null) {
                    if (getActivity().getIntent().getStringExtra("ACTIVITY_NAME").equals(SettingActivity.class.getSimpleName())) {

                        Intent intentsetting = new Intent(getActivity(), SettingActivity.class);
                        startActivity(intentsetting);
                    } else if (getActivity().getIntent().getStringExtra("ACTIVITY_NAME").equals(ConferenceListActivity.class.getSimpleName())) {
                        Intent intentconferencelist = new Intent(getActivity(), ConferenceListActivity.class);
                        startActivity(intentconferencelist);
                    }
                }
                getActivity().finish();
                break;
        }
    }

    /**
     * A non-null errMsg is only shown in a dialog. Otherwise bind type 2 means the box is already
     * bound. Any other type stores box_id under sp_box_id, returns to the calling screen the same
     * way the back icon does, and finishes.
     */
    @Override
    public void onBindResponse(BoxBindInfoResult boxBindInfoResult, String box_id, String errMsg) {

        if (errMsg != null) {
            CLogCatAdapter.i(TAG, "onBindResponse:" + errMsg);
            CommomDialog bindBoxcommonDialog = new CommomDialog(getContext(), R.style.CommonDialog, errMsg, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {

                    dialog.dismiss();
                }

            });
            bindBoxcommonDialog.setNoTitle(true).setConfirmStyle(getResources().getString(R.string.confirm)).show();
        } else {
            // boxBindInfoResult and its data must be non-null whenever errMsg is null.
            if (boxBindInfoResult.getData().getBindType() == 2) {
                CommomDialog scanfailurecommonDialog = new CommomDialog(getContext(), R.style.CommonDialog, getResources().getString(R.string.qrscan_scan_failure_already_bind), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        dialog.dismiss();
                    }

                });
                scanfailurecommonDialog.setNoTitle(true).setConfirmStyle(getResources().getString(R.string.confirm)).show();
            } else {
                ToastUtils.showToast(getContext(), R.string.qrscan_scan_bind_success);
                SPUtils.getInstance(getActivity().getApplication()).put("sp_box_id", box_id);
                if (getActivity().getIntent().getStringExtra("ACTIVITY_NAME") != null) {
                    if (getActivity().getIntent().getStringExtra("ACTIVITY_NAME").equals(SettingActivity.class.getSimpleName())) {

                        Intent intentsetting = new Intent(getActivity(), SettingActivity.class);
                        startActivity(intentsetting);
                    } else if (getActivity().getIntent().getStringExtra("ACTIVITY_NAME").equals(ConferenceListActivity.class.getSimpleName())) {
                        Intent intentconferencelist = new Intent(getActivity(), ConferenceListActivity.class);
                        startActivity(intentconferencelist);
                    }
                }
                getActivity().finish();
            }
        }
    }
}
