/*
 * Shows the conference-list screen of the remote controller: today's date, a settings button, a
 * scan button and a banner for rejoining the last conference. Each time the screen resumes it asks
 * the SDK whether the saved conference is still running and shows or hides that banner. Entering a
 * conference goes through the presenter, which calls back into this view to stop the progress
 * dialog, report an offline box or raise a conflict dialog whose confirmation retries with
 * participate type 1. The presenter also reports a version check here; a forced update shows a
 * dialog, then the APK is downloaded and handed to the package installer.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelist;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.evn.ChangeEnvActivity;
import com.cydelix.cbremotecontrollerv2.module.setting.LanguageFragment;
import com.cydelix.cbremotecontrollerv2.module.setting.SettingActivity;
import com.cydelix.cbremotecontrollerv2.sdk.ConferenceErrorResult;
import com.cydelix.cbremotecontrollerv2.sdk.ConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlCreator;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlListener;
import com.cydelix.cbremotecontrollerv2.sdk.impl.task.DateUtil;
import com.cydelix.cbremotecontrollerv2.utils.FileUtils;
import com.cydelix.cbremotecontrollerv2.utils.Utils;
import com.cydelix.cbremotecontrollerv2.view.UpdateDialog;
import com.cydelix.common.bean.ConfInfoEntity;
import com.cydelix.common.bean.UpdateInfo;
import com.cydelix.common.bean.user.ConferenceStatusCallback;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.ToastUtils;

import java.io.File;

import okhttp3.ResponseBody;

public class ConferenceListFragment extends BaseFragment implements ConferenceListContract.ConferenceListView {
    private final String TAG = ConferenceListFragment.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.setting_iv)
    ImageView mSettingIv;
    @BindView(R.id.scan_qrcode_iv)
    ImageView mScanQrcodeIv;
    @BindView(R.id.conflist_reconnect_layout)
    LinearLayout reconnect_layout;
    @BindView(R.id.conflist_reconnect_tv1)
    TextView reconnectTv;
    /**
     * Set through setPresenter before any click or update callback uses it; enterConference and
     * startDownloadApk dereference it without a null check.
     */
    private ConferenceListContract.Presenter mPresenter;
    private Handler handler = new Handler();
    private int backgroundResIndex = 0;
    private boolean isRequesting = false;
    private int bindType = 0;
    /**
     * Checked one by one on each view creation; any missing entry makes the whole array be
     * requested again, including permissions already granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CALL_PHONE, android.Manifest.permission.SYSTEM_ALERT_WINDOW};
    /**
     * Request code passed to requestPermissions; no result handler for it is shown here.
     */
    private static int REQUEST_PERMISSION_CODE = 10;
    /**
     * Kept from onCheckVersion so startDownloadApk knows which URL to fetch; set together with
     * updateDialog, so a non-null value means the dialog exists.
     */
    private UpdateInfo mUpdateInfo;
    private UpdateDialog updateDialog;
    /**
     * 更新环境一致
     */
    public static int UPDATE_NOT_NEED = 1;

    /**
     * 更新环境不一致
     */
    public static int UPDATE_ENVIRONMENT_DIFFERENCE = UPDATE_NOT_NEED + 1;
    /**
     * 强制更新，版本不一致
     */
    public static int UPDATE_VERSION_DIFFERENCE = UPDATE_NOT_NEED + 2;
    /**
     * Records whether the last forced version check found a difference that warrants updating.
     */
    private boolean canBeUpdate = false;
    /**
     * Guard against overlapping status queries, since onResume can fire again before the SDK
     * callback arrives; every callback path clears it.
     */
    private boolean isInReconnectReq = false;
    /**
     * Kept so the next scan tap or onDestroy can unregister the same instance from the SDK.
     */
    private QSRemoteControlListener scanListener;

    /**
     * Only runs the check on API levels above 21; below that no request is made.
     */
    private void requesntFilePermission() {
        // SDK 21 以上动态授权的判断，如果有权限未授予就申请开启
        if (Build.VERSION.SDK_INT > 21) {
            // Starts true and flips on the first permission not granted; if there is no activity
            // every check is skipped and nothing is requested.
            boolean hasPermission = true;
            for (String permission : PERMISSIONS_STORAGE) {
                if (getActivity() != null && ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (!hasPermission) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }

        }

    }

    public static ConferenceListFragment newInstance() {
        return new ConferenceListFragment();
    }


    @Override
    protected void initViews(View view) {
        if (getContext() != null) {
            int language = (int) SharedPreUtils.get(getContext(), "key_language", Integer.valueOf("0"));
            // The language index is read with a default of 0, and format 3 is rendered in Chinese
            // only when it equals the Chinese index of LanguageFragment.
            mDateTv.setText(DateUtil.formatDate(System.currentTimeMillis(), 3, (language == LanguageFragment.LANGUAGE_CHINESE_INDEX)));
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        // A long press on the title is the only way in from here to the environment switch screen.
        mTitleTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (getActivity() != null) {
                    ChangeEnvActivity.launch(getActivity());
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    public void setPresenter(ConferenceListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound by ButterKnife before initViews, because initViews and setListener use
        // the bound fields.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.conferencelist_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        // Permissions are asked for after the layout is ready, on every view creation, not once
        // per install.
        requesntFilePermission();

        return view;
    }

    /**
     * The SDK exit status marks that a conference was left; only then is the saved conference info
     * looked up and its live status queried.
     */
    private void initReJoin() {
        if (!isInReconnectReq && QSRemoteControlCreator.getRemoteControlSDK() != null
                && QSRemoteControlCreator.getRemoteControlSDK().getExitStatus(getContext())) {
            isInReconnectReq = true;
            final ConfInfoEntity entity = QSRemoteControlCreator.getRemoteControlSDK().getConfInfoFromSP(getContext());
            QSRemoteControlCreator.getRemoteControlSDK().getConferenceStatus(entity.getUserId(), String.valueOf(entity.getConferenceId()),
                    entity.getPcode(), entity.getProductType(), new ConferenceStatusCallback() {
                        @Override
                        public void onCallback(boolean isConfOnGoing) {
                            // The reply is asynchronous; if the fragment has been detached or its
                            // view destroyed meanwhile, the views are not touched, but the guard
                            // is still released.
                            if (!isAdded() || getView() == null) {
                                isInReconnectReq = false;
                                return;
                            }
                            if (isConfOnGoing) {
                                //当是云视讯的会议时即云会议时候
                                if (entity.getProductType() == 1) {
                                    reconnectTv.setText(String.format(getString(R.string.control_conf_list_reconnect_tv1), entity.getConfTitle()));
                                    reconnect_layout.setVisibility(View.VISIBLE);
                                } else {
                                    // For conferences other than product type 1, a stored
                                    // timestamp limits how long the rejoin banner is offered after
                                    // exit.
                                    if (getContext() != null) {
                                        //当是即时会议的时候
                                        long exitTime = (long) SharedPreUtils.get(getContext(), "CONF_INSTANT_CONF_CLOCK", Long.valueOf(0));
                                        // A zero clock means no timestamp yet, so the current time
                                        // is saved and the banner shows; later resumes measure
                                        // from that moment.
                                        if (exitTime == 0) {
                                            long currentTime = System.currentTimeMillis();
                                            SharedPreUtils.put(getContext(), "CONF_INSTANT_CONF_CLOCK", currentTime);
                                            reconnectTv.setText(String.format(getString(R.string.control_conf_list_reconnect_tv1), entity.getConfTitle()));
                                            reconnect_layout.setVisibility(View.VISIBLE);
                                        } else {
                                            // Whole minutes since the first sighting, using
                                            // integer division: a clock 29 min 50 s old gives 29
                                            // and keeps the banner, while 31 minutes gives 31 and
                                            // clears it.
                                            long errorTime = (System.currentTimeMillis() - exitTime) / (1000 * 60);
                                            // At 30 minutes or more the clock is reset to 0 and
                                            // the exit status cleared, so later resumes skip the
                                            // query entirely.
                                            if (errorTime >= 30) {
                                                SharedPreUtils.put(getContext(), "CONF_INSTANT_CONF_CLOCK", Long.valueOf(0));
                                                reconnect_layout.setVisibility(View.GONE);
                                                QSRemoteControlCreator.getRemoteControlSDK().setExitStatus(getContext(), false);
                                            } else {
                                                reconnectTv.setText(String.format(getString(R.string.control_conf_list_reconnect_tv1), entity.getConfTitle()));
                                                reconnect_layout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The conference has ended, so the exit flag is cleared and no
                                // rejoin is offered again.
                                reconnect_layout.setVisibility(View.GONE);
                                QSRemoteControlCreator.getRemoteControlSDK().setExitStatus(getContext(), false);
                            }
                            // Released only after the views are updated, so a resume arriving in
                            // between does not start a second query.
                            isInReconnectReq = false;
                        }
                    });
        } else {
            // Also reached while a query is in flight, which hides the banner until that query's
            // callback shows it again.
            reconnect_layout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One click handler for the three bound controls, told apart by view id.
     */
    @OnClick({R.id.setting_iv, R.id.scan_qrcode_iv, R.id.conflist_reconnect_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    // The hosting activity is finished after launching settings, so back
                    // navigation from settings does not return here.
                    getActivity().finish();
                }
                break;
            case R.id.scan_qrcode_iv:
                if (QSRemoteControlCreator.getRemoteControlSDK() != null) {
                    // The join flow is started before the new listener is registered.
                    QSRemoteControlCreator.getRemoteControlSDK().joinConference(getContext());

                    // One listener per screen: the one of an earlier tap is replaced.
                    QSRemoteControlCreator.getRemoteControlSDK().removeListener(scanListener);
                    // The anonymous listener captures this fragment, which is why onDestroy
                    // removes it.
                    QSRemoteControlCreator.getRemoteControlSDK().addListener(scanListener = new QSRemoteControlListener() {
                        @Override
                        public void onJoinConferenceWithBoxIdFailed(ConferenceErrorResult conferenceErrorResult) {
                            // Only error code 1 is shown as a toast; other failures are ignored
                            // here.
                            if (conferenceErrorResult != null && conferenceErrorResult.getErrorCode() == 1) {
                                ToastUtils.showToast(getActivity(), conferenceErrorResult.getErrorMessage());
                            }
                        }

                        @Override
                        public void onUploadLocalLog(long result, String msg) {
                            // Only a result of 1 shows the message.
                            if (result == 1) {
                                ToastUtils.showToast(getActivity(), msg);
                            }
                        }

                        @Override
                        public void onBackToList() {

                        }

                        @Override
                        public void onLeave(long entityId) {

                        }
                    });
                }

                break;
            case R.id.conflist_reconnect_layout:
                // Rejoin from the banner uses participate type 0; the conflict dialog retries with
                // 1.
                enterConference(0);

        }
    }

    /**
     * Reads the conference saved by the SDK and asks the presenter to enter it with the given
     * participate type.
     */
    private void enterConference(int participateType) {
        // Shown before validation; the presenter's stopProgress callback is what dismisses it.
        startProgressDialog("", false);
        if (QSRemoteControlCreator.getRemoteControlSDK() != null) {
            ConfInfoEntity entity = QSRemoteControlCreator.getRemoteControlSDK().getConfInfoFromSP(getContext());
            // The box id and pcode are both required; if either is empty only a log line is
            // written and the presenter is not called.
            if (!TextUtils.isEmpty(entity.getBoxId()) && !TextUtils.isEmpty(entity.getPcode())) {
                // The box id is passed both inside ConferenceInfo and as a separate argument, with
                // 0 as the third constructor value.
                mPresenter.enterConference(new ConferenceInfo(entity.getName(), entity.getBoxId(), 0,
                        entity.getPcode()), entity.getBoxId(), participateType);
            } else {
                CLogCatAdapter.i(TAG, "boxId or pcode is empty");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Running the rejoin check here means returning from any other screen refreshes the
        // banner.
        initReJoin();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (QSRemoteControlCreator.getRemoteControlSDK() != null) {
            // Unregisters the scan listener so the SDK stops calling into a destroyed fragment.
            QSRemoteControlCreator.getRemoteControlSDK().removeListener(scanListener);
        }
    }

    /**
     * Does nothing unless a forced update was recorded; relies on updateDialog having been created
     * alongside mUpdateInfo.
     */
    public void startDownloadApk() {
        if (mUpdateInfo != null) {
            updateDialog.dismiss();
            startProgressDialog("", false);
            mPresenter.downloadAPK(mUpdateInfo.getDownloadpackageurl());
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }


    @Override
    public void onCheckVersion(UpdateInfo updateInfo) {
        // Only forced updates are considered; otherwise the dialog state is left as it was.
        if (updateInfo.getForceNeedUpdate()) {
            if (getActivity() != null) {
                // The server version is compared with this package; the result is one of the
                // UPDATE_ constants: 1 means no update, 2 an environment difference, 3 a version
                // difference.
                int type = Utils.checkIfNeedUpdateForAutoUpdate(updateInfo.getVersionNumber(), PackageUtils.packageName(getActivity()));
                // Both the environment and the version difference trigger the dialog; any other
                // result, such as 1, only clears canBeUpdate.
                if (type == UPDATE_VERSION_DIFFERENCE || type == UPDATE_ENVIRONMENT_DIFFERENCE) {
                    canBeUpdate = true;
                    mUpdateInfo = updateInfo;
                    //显示更新界面
                    updateDialog = new UpdateDialog(this);
                    updateDialog.show();
                } else {
                    canBeUpdate = false;
                }
            }

        }

    }

    @Override
    public void onDownloadAPK(ResponseBody responseBody) {
        // The progress dialog opened in startDownloadApk is dismissed before the body is checked,
        // so it closes even when the download failed.
        stopProgressDialog();
        if (responseBody != null && getContext() != null && getActivity() != null) {
            // The installer is only launched when the body was written successfully.
            if (FileUtils.writeResponseBodyToDisk(getContext(), responseBody)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Points at a file named CBRemoteController.apk in the app's external files
                // directory.
                File file = new File(getActivity().getExternalFilesDir(null) + File.separator + "CBRemoteController.apk");
                Uri apkUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.cydelix.cbremotecontrollerv2.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    apkUri = Uri.fromFile(file);
                }
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(intent);
            }


        }
    }

    @Override
    public void stopProgress() {
        stopProgressDialog();
    }

    @Override
    public void showConflictDialog() {
        // Shown by the presenter when another controller is connected; confirming re-enters the
        // saved conference with participate type 1.
        new CommomDialog(getContext(), R.style.CommonDialog,
                getString(R.string.control_app_disconnected_multi_control_text),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The dialog is only dismissed here after confirming; the cancel path
                            // is left to CommomDialog.
                            enterConference(1);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }).setPositiveButton(getString(R.string.conference_participant_confirm))
                .setNegativeButton(getString(R.string.disconnected_box_negative))
                .setNoTitle(true).show();
    }

    @Override
    public void showBoxOfflineip() {
        // Only a toast is shown; no retry is started from here.
        ToastUtils.showToast(getContext(),getString(R.string.control_app_disconnected_box_tip_text));
    }
}
