/*
 * Shows a form with remark, contact and name inputs and hands their text to the log-upload
 * presenter when the submit view is tapped. onCreateView inflates the layout and binds the four
 * views, then runs the init, load and listener hooks in that order. The presenter arrives through
 * setPresenter, is started on every resume and is stopped on destroy. While an upload runs, the
 * presenter can call showLoading, hideLoading and clearData to show a progress dialog and to empty
 * the form.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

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

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.view.LoadingDialog;
import com.cydelix.common.utils.ViewExtensionsKt;
import com.cydelix.library.view.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LogUploadFragment extends BaseFragment implements SettingContract.LogUploadView {

    @BindView(R.id.remark_et)
    EditText mRemarkEt;

    @BindView(R.id.upload_submit_tv)
    TextView mUploadSubmitTv;

    @BindView(R.id.contact_et)
    EditText contactEt;

    @BindView(R.id.name_et)
    EditText nameEt;

    private SettingContract.LogUploadPresenter mPresenter;


    public static LogUploadFragment newInstance() {
        return new LogUploadFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.log_upload_fragment_layout, container, false);
        // Binding must come before setListener, which uses mUploadSubmitTv and the three inputs.
        ButterKnife.bind(this, root);

        initViews(root);

        loadData();

        setListener();


        return root;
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
    protected void initViews(View v) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

        // 800 ms is passed to the throttled-click helper. The handler continues only when all
        // three inputs hold text.
        ViewExtensionsKt.setOnThrottledClickListener(mUploadSubmitTv, 800L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // TextUtils.isEmpty checks only for null or zero length, so an input holding just
                // spaces counts as filled.
                if (!TextUtils.isEmpty(mRemarkEt.getText()) && !TextUtils.isEmpty(contactEt.getText()) && !TextUtils.isEmpty(nameEt.getText())) {
                    String remark = mRemarkEt.getText().toString();
                    String contactWay = contactEt.getText().toString();
                    String username = nameEt.getText().toString();

                    // Without an attached activity or its intent the tap does nothing. Otherwise
                    // the DURING_MEETING extra is passed as the last argument, and it is false
                    // when the extra is absent.
                    if (getActivity() != null && getActivity().getIntent() != null) {
                        mPresenter.logUpload(getContext(), remark, contactWay, username, getActivity().getIntent().getBooleanExtra(SettingActivity.DURING_MEETING, false));
                    }

                } else {
                    // One toast covers any empty input. The entered text is left untouched so the
                    // user can complete it.
                    ToastUtils.showToast(getContext(), getString(R.string.setting_log_upload_remark_and_contack_not_null));
                }

                // The Function1 signature requires a Unit result, and null is returned in its
                // place.
                return null;
            }
        });
    }

    @Override
    public void showLoading() {

        startProgressDialog(getResources().getString(R.string.setting_log_upload_submit_uploadling_text), false);

        // Both the automatic and the manual cancel close the dialog through stopProgressDialog.
        if (progressDialog != null) {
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
    }


    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void clearData() {
        // Empties all three inputs, so the submit check fails until they are filled in again.
        mRemarkEt.setText("");
        contactEt.setText("");
        nameEt.setText("");
    }


    @Override
    public void onResume() {
        super.onResume();

        // start is skipped while no presenter has been set through setPresenter.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // stop runs in onDestroy, not in onDestroyView, so it happens once per fragment instance
        // and not once per view.
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }
}
