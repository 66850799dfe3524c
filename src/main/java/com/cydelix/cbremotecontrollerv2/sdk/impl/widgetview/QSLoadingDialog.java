package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * The screens' loading dialog: a ZLoadingDialog that closes itself after the time given to show,
 * and is shown or closed only while its activity is alive.
 */
public class QSLoadingDialog {

    public ZLoadingDialog mZLoadingDialog;
    /**
     * Uses the main looper, so the auto-dismiss runs on the UI thread whichever thread calls show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            mZLoadingDialog.dismiss();
        }
    };

    public QSLoadingDialog(Activity activity) {
        mZLoadingDialog = new ZLoadingDialog(activity);
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return mZLoadingDialog.setLoadingBuilder(type);
    }

    public void setHintText(String text) {
        mZLoadingDialog.setHintText(text);
    }

    /** Shows the dialog; it closes itself after dismissTime ms. */
    public void show(Activity activity, long dismissTime) {
        // A dialog can't be shown over a finishing activity (its window token is going), so
        // nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Drops the timer of an earlier show, so it can't close this showing before its own
        // dismissTime.
        handler.removeCallbacks(autoDismiss);
        mZLoadingDialog.show();
        handler.postDelayed(autoDismiss, dismissTime);
    }

    public void dismiss(Activity activity) {
        // Removed first, so a pending timer does not fire after this dismiss.
        handler.removeCallbacks(autoDismiss);
        if (activity != null && mZLoadingDialog.isShowing()) {
            mZLoadingDialog.dismiss();
        }
    }
}
