/*
 * Loading dialog that shows a message beside an animated image and tells an optional listener how
 * it closed. Both show methods start the animation after super.show() and schedule a TimerUtil
 * task that later allows back-button and touch-outside cancelling. User cancels reach
 * onManualCancel through onCancel, while closeDismiss calls onAutoCancel before dismissing, and
 * every close ends in onDismiss, which stops the animation.
 */
package com.cydelix.cbremotecontrollerv2.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.utils.TimerUtil;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener,DialogInterface.OnCancelListener{
    private Context mContext;
    private CharSequence mMessage;
    ImageView spaceshipImage;
    private OnLoadingDialogListener mLoadingDialogListener;
    public interface OnLoadingDialogListener {
        void onManualCancel();
        void onAutoCancel();
    }

    public void setOnLoadingDialogListener(OnLoadingDialogListener loadingDialogListener) {
        mLoadingDialogListener = loadingDialogListener;
    }

    public LoadingDialog(Context context,String message) {
        super(context, R.style.loading_dialog);
        mContext = context;
        mMessage = message;
        // Dialog holds one listener of each kind, so a caller that sets its own would replace
        // these and lose both the animation stop and onManualCancel.
        this.setOnDismissListener(this);
        this.setOnCancelListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_dialog_layout);
        spaceshipImage = findViewById(R.id.img);
        TextView textView = findViewById(R.id.tipTextView);
        // load animation
        startAnimation();

        // set text
        textView.setText(mMessage);
    }

    private void startAnimation() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(), because the first call runs onCreate, which sets
        // spaceshipImage; on later shows this is the only start, since onCreate does not run
        // again.
        startAnimation();
        TimerUtil.execute(new Runnable() {
            @Override
            public void run() {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        },3000);

    }

    /**
     * 显示loading弹窗，在指定时间后才允许取消。
     * @param ms 设置不允许点击的时间
     */
    public void show(int ms) {
        super.show();
        startAnimation();
        // With ms of 0 or less no task is scheduled, so this method never enables cancelling by
        // itself.
        if (ms > 0){
            TimerUtil.execute(new Runnable() {
                @Override
                public void run() {
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }
            },ms);
        }
    }

    public void closeDismiss() {
        if (getContext() != null) {
            // Acts only when the themed context's base is an Activity that is neither finishing
            // nor destroyed; otherwise nothing closes and no callback fires.
            Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (mLoadingDialogListener != null) {
                        mLoadingDialogListener.onAutoCancel();
                    }
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        spaceshipImage.clearAnimation();
        if (spaceshipImage != null) {
            spaceshipImage.clearAnimation();
        }
    }

    /**
     * Called for back-button, touch-outside and cancel() closes but not for dismiss(), so
     * closeDismiss never triggers onManualCancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (mLoadingDialogListener != null) {
            mLoadingDialogListener.onManualCancel();
        }
    }
}
