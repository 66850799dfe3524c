/*
 * About screen in settings: it shows the app version text and offers update, protocol, mail and
 * phone rows. Each onResume asks the presenter for version info, and onCheckVersion marks the
 * update row and keeps the UpdateInfo when an update is offered. A click on that row then starts a
 * download through the presenter, and onDownloadAPK writes the body to disk and opens the package
 * installer on the saved file. The presenter must be set through setPresenter before the fragment
 * resumes.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.utils.FileUtils;
import com.cydelix.cbremotecontrollerv2.utils.Utils;
import com.cydelix.common.bean.UpdateInfo;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.library.view.ToastUtils;

import java.io.File;

import okhttp3.ResponseBody;

public class AboutFragment extends BaseFragment implements SettingContract.AboutView {

    /**
     * Result codes of Utils.checkIfNeedUpdateForAutoUpdate. Codes 2 and 3 both offer the update,
     * and any other value, including 1, counts as up to date.
     */
    public static int UPDATE_NOT_NEED = 1;
    public static int UPDATE_ENVIRONMENT_DIFFERENCE = 2;
    public static int UPDATE_VERSION_DIFFERENCE = 3;

    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.check_version_tv)
    TextView checkVersionTv;
    @BindView(R.id.check_version_rl)
    RelativeLayout checkVersionRl;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.protocol_rl)
    RelativeLayout protocolRl;
    @BindView(R.id.service_mail_tv)
    TextView serviceMailTv;
    @BindView(R.id.service_mail_rl)
    RelativeLayout serviceMailRl;
    @BindView(R.id.service_phone_tv)
    TextView servicePhoneTv;
    @BindView(R.id.service_phone_rl)
    RelativeLayout servicePhoneRl;

    private SettingContract.AboutPresenter mPresenter;
    /**
     * Gates the update click; mUpdateInfo is set only when this becomes true, so it is non-null
     * whenever the flag is.
     */
    private boolean canBeUpdate = false;
    private UpdateInfo mUpdateInfo;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.about_fragment_layout, container, false);

        ButterKnife.bind(this, rootView);

        initViews(rootView);
        loadData();
        setListener();

        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
    }

    @Override
    protected void loadData() {
        // Label text followed by whatever PackageUtils.packageName returns for this context.
        aboutVersion.setText(getString(R.string.setting_about_version_no_text) + PackageUtils.packageName(getContext()));
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void setPresenter(SettingContract.AboutPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks on every resume, so the update row reflects the latest server answer after
        // returning to the screen.
        mPresenter.checkVersion();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.check_version_rl, R.id.protocol_rl, R.id.service_mail_rl, R.id.service_phone_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_version_rl:
                // Clicks are ignored until a check has offered an update; the progress dialog
                // stays up until onDownloadAPK stops it.
                if (canBeUpdate) {
                    startProgressDialog("", false);
                    mPresenter.downloadAPK(mUpdateInfo.getDownloadpackageurl());
                }
                break;
            case R.id.protocol_rl:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Passes 1 as the "type" extra to WebViewActivity.
                intent.putExtra("type", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;
            case R.id.service_mail_rl:
                Intent intent2 = new Intent(Intent.ACTION_SENDTO);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent2.setData(Uri.parse("mailto:service@vendor.example"));
                // resolveActivity returns null when no app handles mailto, and a toast is shown
                // instead of starting an activity that would throw.
                if (intent2.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent2);
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.setting_about_have_not_installed_mailbox));
                }
                break;
            case R.id.service_phone_rl:
                // Without a granted CALL_PHONE permission the click does nothing; no permission
                // request is made here.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:400-000-0000")));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckVersion(UpdateInfo mUpdateInfo) {
        // Only acts when the force flag is set; otherwise the row keeps its current text and
        // canBeUpdate its previous value.
        if (mUpdateInfo.getForceNeedUpdate()) {
            // A null context means the fragment is detached, and getString or getResources below
            // would fail.
            if (getContext() == null)
                return;
            int updateMode = Utils.checkIfNeedUpdateForAutoUpdate(mUpdateInfo.getVersionNumber(), PackageUtils.packageName(getContext()));
            // For example, a mode of 3 (version differs) turns the row orange and enables the
            // click, while a mode of 1 shows the not-necessary text in black and disables it.
            if (updateMode == UPDATE_VERSION_DIFFERENCE || updateMode == UPDATE_ENVIRONMENT_DIFFERENCE) {
                checkVersionTv.setText(getString(R.string.setting_about_update_text));
                checkVersionTv.setTextColor(getResources().getColor(R.color.orange));
                canBeUpdate = true;
                this.mUpdateInfo = mUpdateInfo;
            } else {
                checkVersionTv.setText(getString(R.string.setting_about_update_not_necessary_text));
                checkVersionTv.setTextColor(getResources().getColor(R.color.black));
                canBeUpdate = false;
            }
        }
    }

    @Override
    public void onDownloadAPK(ResponseBody body) {
        // The progress dialog is closed first, even when the body is null and nothing is
        // installed.
        stopProgressDialog();
        if (body != null) {
            boolean writtenToDisk = FileUtils.writeResponseBodyToDisk(getContext(), body);
            if (writtenToDisk){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The installer is pointed at CBRemoteController.apk in the app's external files
                // directory, so FileUtils.writeResponseBodyToDisk must write to that same path.
                File file = new File(getActivity().getExternalFilesDir(null) + File.separator + "CBRemoteController.apk");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.cydelix.cbremotecontrollerv2.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }
    }
}
