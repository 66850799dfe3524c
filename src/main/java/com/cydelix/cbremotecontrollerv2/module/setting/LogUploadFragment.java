/*
 * Collects a remark, a contact number and a name, and asks the presenter to upload logs once all
 * three are filled in. It also tells the presenter whether the hosting activity was opened during
 * a meeting, which it reads from the activity's intent. showLoading, hideLoading and clearData are
 * the view callbacks for upload progress and for resetting the form. onResume starts the presenter
 * and onDestroy stops it.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.view.LoadingDialog;
import com.cydelix.common.utils.ViewExtensionsKt;
import com.cydelix.library.view.ToastUtils;

public class LogUploadFragment extends BaseFragment implements SettingContract.LogUploadView {

    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.upload_submit_tv)
    TextView mUploadSubmitTv;
    @BindView(R.id.contact_et)
    EditText contactEt;
    @BindView(R.id.name_et)
    EditText nameEt;

    /**
     * Set through setPresenter. onResume and onDestroy call it without a null check, so it has to
     * be set before the fragment resumes.
     */
    private SettingContract.LogUploadPresenter mPresenter;

    public LogUploadFragment() {

    }

    public static LogUploadFragment newInstance() {
        return new LogUploadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.log_upload_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        return view;
    }

    @Override
    public void setPresenter(SettingContract.LogUploadPresenter presenter) {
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

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        ViewExtensionsKt.setOnThrottledClickListener(mUploadSubmitTv, 800L, view -> {
            // TextUtils.isEmpty only rejects empty text, so a field holding just spaces passes the
            // check.
            if(TextUtils.isEmpty(mRemarkEt.getText())||TextUtils.isEmpty(contactEt.getText())||TextUtils.isEmpty(nameEt.getText())){
                ToastUtils.showToast(getContext(), getString(R.string.setting_log_upload_remark_and_contack_not_null));
            }else{
                String remark = mRemarkEt.getText().toString();
                String addrBookNo = contactEt.getText().toString();
                String userName = nameEt.getText().toString();
                //用户点击了uploadLog按钮
                if (getActivity() != null && getActivity().getIntent() != null)
                    mPresenter.logUpload(getContext(), remark, addrBookNo, userName, getActivity().getIntent().getBooleanExtra(SettingActivity.DURING_MEETING, false));
            }
            // The listener implements a Kotlin function type from Java, which needs a return
            // value; null is returned because there is no result.
            return null;
        });
    }

    @Override
    public void showLoading() {
        startProgressDialog(getResources().getString(R.string.setting_log_upload_submit_uploadling_text), false);
        // The listener is attached only if startProgressDialog produced a dialog, and both
        // automatic and manual cancel just dismiss it.
        if (progressDialog != null)
            progressDialog.setOnLoadingDialogListener(new LoadingDialog.OnLoadingDialogListener() {
                @Override
                public void onAutoCancel() {
                    stopProgressDialog();
                }

                @Override
                public void onManualCancel() {
                    stopProgressDialog();
                }
            });
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void clearData() {
        mRemarkEt.setText("");
        contactEt.setText("");
        nameEt.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }
}
