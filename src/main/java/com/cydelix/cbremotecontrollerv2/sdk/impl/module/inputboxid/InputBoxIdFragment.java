/*
 * Box ID entry screen: the user types a code into a code view, and the bind button stays disabled
 * until the code is complete. A complete code becomes the box ID, and pressing bind shows a
 * progress dialog and asks the presenter to bind over the websocket. The presenter then calls back
 * into this fragment to close that dialog, open the visitor screen with the box ID, offer a retry
 * on a control conflict, show the offline tip or broadcast an exit. Repository bind results arrive
 * through onBindResponse and are shown in dialogs.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.inputboxid;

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

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan.QRSacnActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor.VisitorActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.PopTipUtil;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.SoftInputUtil;
import com.cydelix.common.utils.ViewExtensionsKt;
import com.cydelix.library.view.BoxCodeView;
import com.cydelix.library.view.CommomDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 输入id主界面
 */
public class InputBoxIdFragment extends BaseFragment implements InputBoxIdConstant.View {
    private static final String TAG = InputBoxIdFragment.class.getSimpleName();
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.bind_btn)
    Button mBindBtn;
    @BindView(R.id.box_id_vc)
    BoxCodeView mBoxIdVc;

    /**
     * Full box ID built from the entered code. It is null before any code is entered and empty
     * after the code is edited away from complete. It is sent with each bind and passed to the
     * visitor screen.
     */
    private String boxId;

    private InputBoxIdConstant.Presenter mPresenter;

    public static InputBoxIdFragment newInstance() {
        return new InputBoxIdFragment();
    }

    @Override
    public void setPresenter(InputBoxIdConstant.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.input_boxid_fragment_layout, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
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
        // Reports active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    protected void initViews(View v) {
        // Binding starts disabled, and only a completed code enables it.
        mBindBtn.setEnabled(false);
    }

    @Override
    protected void setListener() {
        mBoxIdVc.setOnCodeFinishListener(new BoxCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // On a full code the keyboard is hidden and the code is prefixed with a fixed
                // string, so a code such as 123456 yields GN3399BOX123456.
                SoftInputUtil.hideSoftInput(getContext(), mBoxIdVc);
                mBindBtn.setEnabled(true);
                boxId = "GN3399BOX" + content;
            }

            @Override
            public void onResult(String result) {
                // When the code view reports through onResult, binding is disabled and the box ID
                // is cleared, so a stale complete code is not sent.
                mBindBtn.setEnabled(false);
                boxId = "";
            }
        });
        ViewExtensionsKt.setOnThrottledClickListener(mBindBtn, 800L, new Function1<android.view.View, Unit>() {
            @Override
            public Unit invoke(android.view.View view) {
                // The dialog stays up until the presenter calls stopLoading, which happens on a
                // bound status, a control conflict or an unbound-box event.
                startProgressDialog("", false);
                // Bind type 0 is the first attempt. showConflictDialog repeats the call with 1
                // when the user confirms.
                mPresenter.bindBox(getContext(), boxId, 0);
                return null;
            }
        });
        ViewExtensionsKt.setOnThrottledClickListener(mBackIv, 800L, new Function1<android.view.View, Unit>() {
            @Override
            public Unit invoke(android.view.View view) {
                // Back opens the QR scan screen and finishes this activity, so this screen is
                // replaced rather than left underneath.
                Intent intent = new Intent(getActivity(), QRSacnActivity.class);
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return null;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the presenter from EventBus, so websocket events stop reaching this screen
        // once it is stopped.
        mPresenter.stop();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBindResponse(BoxBindInfoResult response, String boxId, String msg) {
        // A non-null msg marks a failed repository call, where the presenter passes a null
        // response and box ID. Only the message is shown, in a one-button dialog.
        if (msg != null) {
            CLogCatAdapter.i(TAG, "onBindResponse:" + msg);
            CommomDialog dialog = new CommomDialog(getContext(), R.style.CommonDialog, msg, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                }
            });
            dialog.setNoTitle(true)
                    .setConfirmStyle(getResources().getString(R.string.confirm)).show();
        } else {
            // On success only bindType 2 gives feedback, a dialog with the already-bound text.
            // Other types show nothing here.
            if (response.getData().getBindType() == 2) {
                CommomDialog dialog = new CommomDialog(getContext(), R.style.CommonDialog, getResources().getString(R.string.qrscan_scan_failure_already_bind), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });
                dialog.setNoTitle(true)
                        .setConfirmStyle(getResources().getString(R.string.confirm)).show();
            }
        }

    }

    @Override
    public void intentToVisitor() {
        // Skipped when there is no activity. Otherwise the box ID goes to the visitor screen under
        // the key box_id, and this activity is finished.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), VisitorActivity.class);
            intent.putExtra("box_id", boxId);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void showConflictDialog() {
        if (getContext() != null) {
            new CommomDialog(getContext(), R.style.CommonDialog, getString(R.string.error_code_message_control_conflict_tv), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirm retries the websocket bind with type 1 and the same box ID. Cancel
                    // finishes the activity, and the dialog is dismissed in both cases.
                    if (confirm) {
                        mPresenter.bindBox(getContext(), boxId, 1);
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
            }).setPositiveButton(getString(R.string.conference_participant_confirm))
                    .setNegativeButton(getString(R.string.disconnected_box_negative))
                    .setNoTitle(true).show();
        }
    }

    @Override
    public void exitControl() {
        // Broadcasts the exit action through the activity. Nothing is sent if the fragment has no
        // activity.
        Intent intent = new Intent();
        intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void showBoxOfflineip() {
        PopTipUtil.showTip(getActivity());
    }

    @Override
    public void stopLoading() {
        // Closes the progress dialog opened by the bind click.
        stopProgressDialog();
    }
}
