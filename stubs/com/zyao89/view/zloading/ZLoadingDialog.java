// Small working replacement for the ZLoading library (com.zyao89:zloading, not served): only the
// members this app calls. A dialog that shows a turning circle of the set colour over a hint text,
// configured through a builder chain.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {

    private final Context mContext;
    private Z_TYPE mType;
    private int mLoadingColor = 0xFF000000;
    private String mHintText = "";
    private float mHintTextSize = -1;
    private int mHintTextColor = 0xFF000000;
    private double mDurationTime = 1;
    private int mBackgroundColor = 0xFFFFFFFF;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private Dialog mDialog;

    public ZLoadingDialog(Context context) {
        mContext = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is stored but never read: create always shows the platform's indeterminate
        // ProgressBar, whereas the library draws the animation the type names.
        mType = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mLoadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        mHintText = text;
        if (mDialog != null) {
            ((TextView) mDialog.findViewById(android.R.id.text1)).setText(text);
        }
        return this;
    }

    /** The hint's size in dp. */
    public ZLoadingDialog setHintTextSize(float size) {
        mHintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        mHintTextColor = color;
        return this;
    }

    /** The animation's speed as a factor of its normal duration. */
    public ZLoadingDialog setDurationTime(double percent) {
        // Stored but never read, so unlike the library the speed of the circle stays that of the
        // platform's ProgressBar.
        mDurationTime = percent;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public Dialog show() {
        if (mDialog == null) {
            mDialog = create();
        }
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private Dialog create() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(mBackgroundColor);
        ProgressBar circle = new ProgressBar(mContext);
        circle.setIndeterminate(true);
        circle.setIndeterminateTintList(ColorStateList.valueOf(mLoadingColor));
        layout.addView(circle);
        TextView hint = new TextView(mContext);
        hint.setId(android.R.id.text1);
        hint.setText(mHintText);
        hint.setTextColor(mHintTextColor);
        if (mHintTextSize > 0) {
            hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mHintTextSize);
        }
        layout.addView(hint);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
        }
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }
}
