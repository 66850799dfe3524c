/*
 * Shows a modal dialog with an animated image and a message. The animation is started in onCreate
 * and on every show, and onDismiss stops it. Either show method turns on back-press and
 * outside-touch cancel after a delay by posting to TimerUtil's handler. A user cancel calls
 * onManualCancel through onCancel, and closeDismiss calls onAutoCancel before dismissing, but only
 * while the owning activity is still alive.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.view;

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

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.TimerUtil;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener,DialogInterface.OnCancelListener{
    ImageView spaceshipImage;
    private CharSequence mMessage;
    private Context mContext;
    /**
     * Optional; with no listener set, both cancel paths only close the dialog.
     */
    private OnLoadingDialogListener mLoadingDialogListener;

    public void setOnLoadingDialogListener(OnLoadingDialogListener mLoadingDialogListener) {
        this.mLoadingDialogListener = mLoadingDialogListener;
    }

    public interface OnLoadingDialogListener{
        //点击手动取消
        void onManualCancel();
        //自动取消
        void onAutoCancel();
    }

    public LoadingDialog(Context context , String message) {
        super(context , R.style.loading_dialog);
        mContext = context;
        this.mMessage = message;
        setOnDismissListener(this);
        setOnCancelListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);

        spaceshipImage = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);

        // onCreate runs only during the first show, so this start alone would not cover later
        // shows.
        startAnimation();

        tipTextView.setText(mMessage);// 设置加载信息
    }

    private void startAnimation(){
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

    }

    @Override
    public void show() {
        super.show();
        // Restarts the animation that onDismiss cleared, so showing the same dialog again animates
        // the image again.
        startAnimation();
        // After 3 * 1000 = 3000 ms the dialog can be cancelled, even if it has been dismissed in
        // the meantime.
        TimerUtil.execute(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.this.setCancelable(true);
                LoadingDialog.this.setCanceledOnTouchOutside(true);
            }
        },3 * 1000);
    }

    public void show(int forbiddenCancelMillis) {
        super.show();
        startAnimation();
        // A value of 0 or less leaves the cancel settings unchanged for good.
        if (forbiddenCancelMillis > 0){
            TimerUtil.execute(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.this.setCancelable(true);
                    LoadingDialog.this.setCanceledOnTouchOutside(true);
                }
            },forbiddenCancelMillis);
        }

    }

    /**
     * Closes the dialog from code, skipping silently when the dialog's context does not lead back
     * to a live Activity, so no dismiss is attempted on a finishing or destroyed window.
     */
    public void closeDismiss(){

        if (getContext() == null){
            return;
        }
        // A Dialog built with a theme wraps its context in a ContextThemeWrapper, so the base
        // context is the Context passed to the constructor.
        Context baseContext = ((ContextWrapper)getContext()).getBaseContext();
        if (!(baseContext instanceof Activity)){
            return;
        }
        Activity activity = (Activity) baseContext;
        boolean isFinish = activity.isFinishing();
        if (isFinish){
            return;
        }
        boolean isDestroyed = activity.isDestroyed();
        if (isDestroyed){
            return;
        }
        if (mLoadingDialogListener != null){
            mLoadingDialogListener.onAutoCancel();
        }
        // dismiss does not invoke onCancel, so onManualCancel is not also reported; onDismiss
        // still runs.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
       // Stops the image animation started by startAnimation.
       spaceshipImage.clearAnimation();
       if (spaceshipImage != null){
           spaceshipImage.clearAnimation();
       }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (mLoadingDialogListener != null){
            mLoadingDialogListener.onManualCancel();
        }
    }
}
