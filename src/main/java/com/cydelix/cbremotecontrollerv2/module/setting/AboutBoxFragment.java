/*
 * Shows whether a box is bound, lets the user unbind it, and opens the QR scanner to bind one. On
 * each resume it reads the stored box id and, if there is one, asks the presenter to check the
 * binding. The presenter's answers arrive in checkBindBoxResponse, unBindBoxSuccess or
 * unBindBoxFailure, and each one toggles between the already_bind_rl and unbind_rl layouts. The
 * isRequesting flag is shared by resume, the unbind dialog and these callbacks. The presenter
 * arrives through setPresenter and must be set before onResume runs, because onResume calls it
 * without a null check.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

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

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.qrscan.QRSacnActivity;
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

    private SettingContract.AboutBoxPresenter mPresenter;
    /**
     * True from sending a check or unbind request until a view callback clears it; onResume starts
     * no new check while it is set.
     */
    private boolean isRequesting = false;

    public static AboutBoxFragment newInstance(){
        return new AboutBoxFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before the three hooks so the annotated view fields are
        // non-null when those hooks run.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.aboutbox_fragment_layout, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
    }

    @Override
    protected void initViews(View root) {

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
        // Active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void unBindBoxSuccess() {
        // A successful unbind shows the unbound layout, the same state as
        // checkBindBoxResponse(false).
        isRequesting = false;
        mAlreadyBindRl.setVisibility(View.GONE);
        mUnbindRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void unBindBoxFailure() {
        // On a failed unbind the box is still shown as bound.
        isRequesting = false;
        mAlreadyBindRl.setVisibility(View.VISIBLE);
        mUnbindRl.setVisibility(View.GONE);
    }

    @Override
    public void checkBindBoxResponse(boolean isBinded) {
        isRequesting = false;
        // Exactly one of the two layouts is visible after any response: false shows unbind_rl,
        // true shows already_bind_rl.
        if(!isBinded){
            mAlreadyBindRl.setVisibility(View.GONE);
            mUnbindRl.setVisibility(View.VISIBLE);
        }else{
            mAlreadyBindRl.setVisibility(View.VISIBLE);
            mUnbindRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The box id is stored under the key sp_box_id; when it is missing or empty no check is
        // sent and the layouts keep their inflated visibility.
        String boxid = SPUtils.getInstance(getActivity().getApplication()).getString("sp_box_id");
        if (!StringUtils.isEmpty(boxid) && !isRequesting) {
            isRequesting = true;
            mPresenter.checkBindBox(boxid, DeviceUtils.getDeviceId(getContext()));
        }
    }

    @OnClick(R.id.unbind_tv)
    public void onViewClicked() {
        // The dialog's positive/negative labels are swapped, so "not confirmed" means unbind
        new CommomDialog(getContext(), R.style.CommonDialog, getResources().getString(R.string.setting_about_box_unbind_dialog_title), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (!confirm) {
                    // The id is read again at click time rather than kept from onResume; when it
                    // is empty nothing is sent.
                    String boxid = SPUtils.getInstance(getActivity().getApplication()).getString("sp_box_id");
                    if(!StringUtils.isEmpty(boxid)){
                        mPresenter.unBindBox(boxid, DeviceUtils.getDeviceId(getContext()));
                        // Setting the flag once the request is sent stops a resume during a
                        // pending unbind from also starting a check.
                        isRequesting = true;
                    }
                }
                // The dialog closes on either choice.
                dialog.dismiss();
            }
        }).setPositiveButton(getResources().getString(R.string.setting_about_box_unbind_dialog_negative)).setPositiveColor(R.color.orange)
                .setNegativeButton(getResources().getString(R.string.setting_about_box_unbind_dialog_positive)).setNegativeColor(R.color.gray)
                .setNoTitle(true).show();
    }

    @OnClick({R.id.input_boxid_btn, R.id.scan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_boxid_btn:
                // A click on input_boxid_btn does nothing.
                break;
            case R.id.scan_btn:
                Intent intent = new Intent(getActivity(), QRSacnActivity.class);
                // The scanner receives the launching activity's simple class name under the extra
                // ACTIVITY_NAME.
                intent.putExtra("ACTIVITY_NAME",getActivity().getClass().getSimpleName());
                startActivity(intent);
                break;
        }
    }
}
