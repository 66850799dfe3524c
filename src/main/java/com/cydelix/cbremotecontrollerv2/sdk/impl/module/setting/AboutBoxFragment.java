/*
 * Shows whether the phone is bound to a box and lets the user unbind or start a QR scan. On each
 * resume it reads the saved box id and, if one exists, asks the presenter to check the binding.
 * Each presenter answer shows one of two panels, already bound or unbound, and hides the other, so
 * exactly one is visible after any answer. Unbinding goes through a confirmation dialog. While
 * isRequesting is set, a resume does not start a second check.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan.QRSacnActivity;
import com.cydelix.common.utils.DeviceUtils;
import com.cydelix.common.utils.SPUtils;
import com.cydelix.common.utils.StringUtils;
import com.cydelix.library.view.CommomDialog;

public class AboutBoxFragment extends BaseFragment implements SettingContract.AboutBoxView {

    @BindView(R.id.unbind_tv)
    TextView mUnbindTv;
    @BindView(R.id.scan_btn)
    Button mScanBtn;
    @BindView(R.id.input_boxid_btn)
    Button mInputBoxidBtn;
    @BindView(R.id.already_bind_rl)
    RelativeLayout mAlreadyBindRl;
    @BindView(R.id.unbind_rl)
    RelativeLayout mUnbindRl;

    /**
     * Set when an AboutBoxPresenter is constructed with this view; onResume and the unbind dialog
     * dereference it without a null check.
     */
    private SettingContract.AboutBoxPresenter mPresenter;

    /**
     * True from the moment a check or unbind is sent until unBindBoxSuccess, unBindBoxFailure or
     * checkBindBoxResponse clears it; onResume skips its check while it is set.
     */
    private boolean isRequesting = false;

    public AboutBoxFragment() {
    }

    public static AboutBoxFragment newInstance() {
        return new AboutBoxFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Views must be bound before initViews and the other hooks so the @BindView fields are
        // filled when they run.
        View root = inflater.inflate(R.layout.aboutbox_fragment_layout, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setPresenter(SettingContract.AboutBoxPresenter presenter) {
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
    public void unBindBoxSuccess() {
        // Unbinding succeeded, so the unbound panel replaces the bound one.
        isRequesting = false;
        mAlreadyBindRl.setVisibility(View.GONE);
        mUnbindRl.setVisibility(View.VISIBLE);

    }

    @Override
    public void unBindBoxFailure() {
        // A failed unbind leaves the box bound, so the bound panel stays shown.
        isRequesting = false;
        mAlreadyBindRl.setVisibility(View.VISIBLE);
        mUnbindRl.setVisibility(View.GONE);
    }

    @Override
    public void checkBindBoxResponse(boolean isBinded) {
        isRequesting = false;
        // isBinded comes from the presenter, which maps a bindType of 0 to false and any other
        // value to true.
        if (isBinded) {
            mAlreadyBindRl.setVisibility(View.VISIBLE);
            mUnbindRl.setVisibility(View.GONE);
        } else {
            mAlreadyBindRl.setVisibility(View.GONE);
            mUnbindRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // getActivity is null once the fragment is detached, and then no check runs. The box id
        // saved under sp_box_id selects the box, and the device id is passed as the token
        // argument.
        if (getActivity() != null) {
            String boxId = SPUtils.getInstance(getActivity().getApplication()).getString("sp_box_id");
            if (!StringUtils.isEmpty(boxId)) {
                if (!isRequesting) {
                    isRequesting = true;
                    mPresenter.checkBindBox(boxId, DeviceUtils.getDeviceId(getContext()));
                }
            }
        }
    }

    @OnClick(R.id.unbind_tv)
    public void onViewClicked() {

        new CommomDialog(getContext(), R.style.CommonDialog,
                getResources().getString(R.string.setting_about_box_unbind_dialog_title),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isConfirm) {
                        // Unbinding happens only on the isConfirm false branch; in both branches
                        // the dialog is dismissed afterwards.
                        if (!isConfirm) {
                            String boxId = SPUtils.getInstance(getActivity().getApplication()).getString("sp_box_id");
                            if (!StringUtils.isEmpty(boxId)) {
                                mPresenter.unBindBox(boxId, DeviceUtils.getDeviceId(getContext()));
                                // The flag is cleared by the presenter's answer, success or
                                // failure.
                                isRequesting = true;
                            }
                        }

                        dialog.dismiss();
                    }
                }
        )
                .setPositiveButton(getResources().getString(R.string.setting_about_box_unbind_dialog_negative)).setPositiveColor(R.color.orange)
                .setNegativeButton(getResources().getString(R.string.setting_about_box_unbind_dialog_positive)).setNegativeColor(R.color.gray)
                .setNoTitle(true)
                .show();
    }

    @OnClick({R.id.scan_btn, R.id.input_boxid_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_btn:
                // The extra carries the simple class name of the activity hosting this fragment.
                Intent intent = new Intent(getActivity(), QRSacnActivity.class);
                intent.putExtra("ACTIVITY_NAME",getActivity().getClass().getSimpleName());
                startActivity(intent);
                break;
            case R.id.input_boxid_btn:
                // Tapping the input button does nothing here.
                break;
        }
    }
}
