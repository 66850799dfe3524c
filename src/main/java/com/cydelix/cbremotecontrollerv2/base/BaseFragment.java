/*
 * Abstract base for the app's fragments: subclasses supply initViews, loadData and setListener,
 * and inherit a toast helper, a reusable two-button dialog and a loading dialog that closes itself
 * after 60 seconds. The loading dialog's timeout runs on the application Handler, so
 * startProgressDialog and stopProgressDialog must be paired to cancel it. onDetach calls
 * stopProgressDialog and also dismisses and drops the common dialog, so both are rebuilt against
 * the next activity. Several lifecycle callbacks are overridden only to forward the event to the
 * Sensors Analytics auto-track helper after the superclass call.
 */
package com.cydelix.cbremotecontrollerv2.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.view.LoadingDialog;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseFragment extends Fragment {

    public static int MESSAGE_WARN = 1;
    public static int MESSAGE_SUCCESS = 0;

    protected LoadingDialog progressDialog;

    private static String TAG = BaseFragment.class.getSimpleName();

    private CommomDialog mCommomDialog;

    protected abstract void initViews(View view);

    protected abstract void loadData();

    protected abstract void setListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained instance: fields survive configuration changes; the dialogs are dropped in onDetach.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dialogs are bound to the activity, so they are dropped when it goes away.
        stopProgressDialog();
        if (mCommomDialog != null && mCommomDialog.isShowing()) {
            mCommomDialog.dismiss();
        }
        mCommomDialog = null;
    }

    public void showMessage(String msg) {
        ToastUtils.showToast(this.getContext(), msg);
    }


    public void showCommonDialog(String title, String btn1, String btn2, CommomDialog.OnCloseListener listener) {
        // A dialog already on screen wins: a second request while it is showing is ignored rather
        // than queued.
        if (mCommomDialog != null && mCommomDialog.isShowing()) {
            return;
        }

        // Reusing an existing dialog only updates the button labels; the title and listener it was
        // built with stay until onDetach clears it.
        if (mCommomDialog != null) {                                //显示已创建示窗
            mCommomDialog.setPositiveButton(btn1)
                    .setNegativeButton(btn2)
                    .setNoTitle(true)
                    .show();
        } else {                                                        //创建新示窗
            mCommomDialog = new CommomDialog(getActivity(), R.style.CommonDialog, title, listener).setPositiveButton(btn1)
                    .setNegativeButton(btn2)
                    .setNoTitle(true);
            mCommomDialog.show();
        }
    }

    //超时后主动关闭加载对话框
    final Runnable closeDismissRunnable = new Runnable() {

        @Override
        public void run() {
            // Guarded because the dialog may already have been dismissed by the user when the
            // delayed post fires.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.closeDismiss();
            }
        }
    };

    protected void startProgressDialog(String msg, boolean isCanCancel) {
        CLogCatAdapter.i(TAG, "startProgressDialog:" + msg);
        // The dialog is created once and then reused; msg is only passed at creation, so later
        // calls with a different msg keep the first text.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this.getActivity(), msg);
        }
        progressDialog.setCancelable(isCanCancel);
        progressDialog.setCanceledOnTouchOutside(isCanCancel);
        //60秒后自动关闭
        RCApplication.getInstance().getHandler().postDelayed(closeDismissRunnable, 60000);
        progressDialog.show();
    }

    protected void stopProgressDialog() {
        CLogCatAdapter.i(TAG, "stopProgressDialog");
        if (progressDialog != null) {
            RCApplication.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
            if (progressDialog.isShowing()) {
                progressDialog.setOnCancelListener(null);
                progressDialog.setOnLoadingDialogListener(null);
                progressDialog.dismiss();
            }
            // Nulling the field means the next startProgressDialog builds a fresh dialog with its
            // new message and the current activity.
            progressDialog = null;
        }
    }

		@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}


		@Override
	public void onStop() {
		super.onStop();
	}

		@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}


		@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}


		@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
