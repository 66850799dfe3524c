/*
 * Lets the user type a box code and continue from it. When BoxCodeView reports a finished code,
 * the listener enables the bind button and builds the full box id; its other callback disables the
 * button and clears the id. The bind button opens VisitorActivity with that id, and back opens the
 * QR scan screen; both close this activity. onBindResponse handles a presenter bind result by
 * showing an error dialog, showing an already-bound dialog, or saving the id and opening the
 * conference list.
 */
package com.cydelix.cbremotecontrollerv2.module.inputboxid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.module.qrscan.QRSacnActivity;
import com.cydelix.cbremotecontrollerv2.module.visitor.VisitorActivity;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.SPUtils;
import com.cydelix.library.view.BoxCodeView;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.ToastUtils;

public class InputBoxIdFragment extends BaseFragment implements InputBoxIdConstant.View {

    private static final String TAG = InputBoxIdFragment.class.getSimpleName();
    @BindView(R.id.box_id_vc)
    BoxCodeView mBoxIdVc;
    @BindView(R.id.bind_btn)
    Button mBindBtn;
    private InputBoxIdConstant.Presenter mPresenter;
    /**
     * Null until the code view first reports completion, then the fixed prefix plus the typed
     * content; onResult resets it to an empty string.
     */
    private String boxId;
    @BindView(R.id.back_iv)
    ImageView mBackIv;

    public static InputBoxIdFragment newInstance() {

        return new InputBoxIdFragment();
    }

    @Override
    public void setPresenter(InputBoxIdConstant.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.input_boxid_fragment_layout, container, false);

        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        return view;
    }

    @Override
    protected void initViews(View view) {
        // Keeps the bind button disabled until a complete code is entered, so the button is not
        // pressed while boxId is still unset.
        mBindBtn.setEnabled(false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mBoxIdVc.setOnCodeFinishListener(new BoxCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                mBindBtn.setEnabled(true);
                // For example, content "1234" gives boxId "GN3399BOX1234".
                boxId = "GN3399BOX" + content;
            }

            @Override
            public void onResult(String result) {
                // Disabling the button together with clearing boxId keeps the two in step: the
                // button is enabled only while a completed id is held.
                mBindBtn.setEnabled(false);
                boxId = "";
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void onBindResponse(BoxBindInfoResult boxBindInfoResult, String boxId, String error) {
        // A non-null error takes priority; the result and box id are not read, which matters
        // because the presenter passes null for both on failure.
        if (error != null) {
            CLogCatAdapter.i(TAG, "onBindResponse:" + error);
            new CommomDialog(getContext(), R.style.CommonDialog, error,
                    new CommomDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setNoTitle(true)
                    .setConfirmStyle(getResources().getString(R.string.confirm))
                    .show();
        }else if (boxBindInfoResult.getData().getBindType()==2){
            new CommomDialog(getContext(), R.style.CommonDialog,
                    getResources().getString(R.string.qrscan_scan_failure_already_bind),
                    new CommomDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setNoTitle(true)
                    .setConfirmStyle(getResources().getString(R.string.confirm))
                    .show();
        } else {
            ToastUtils.showToast(getContext(), R.string.qrscan_scan_bind_success);
            // This stores the boxId parameter, which shadows the field, under the "sp_box_id" key
            // before the conference list opens.
            SPUtils.getInstance(getActivity().getApplication()).put("sp_box_id", boxId);
            Intent intent = new Intent(getActivity(), ConferenceListActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @OnClick({R.id.bind_btn, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_btn:
                Intent intent = new Intent(getActivity(), VisitorActivity.class);
                // Uses the key "box_id"; the value is the last completed code, because the button
                // is enabled only after completion.
                intent.putExtra("box_id", boxId);
                startActivity(intent);
                // Finishing here and in the back branch means returning from the next screen does
                // not land on this one.
                getActivity().finish();
                break;
            case R.id.back_iv:
                Intent intent1 = new Intent(getActivity(), QRSacnActivity.class);
                startActivity(intent1);
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
