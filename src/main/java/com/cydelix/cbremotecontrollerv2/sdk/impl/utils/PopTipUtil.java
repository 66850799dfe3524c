/*
 * Shows a message strip at the top of an activity in a PopupWindow, through two independent paths
 * that share only the layout and text ids. The showTips path plays the TipRelativeLayout show
 * animation and keeps the latest layout and popup in static fields, and the shared instance
 * dismisses that popup when the layout reports animation end. The showTip path opens a plain
 * touchable popup held in a separate static field, and hideTip dismisses it. Each call must run on
 * the activity's UI thread because it inflates and shows views.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.view.TipRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 工具：显示顶部下滑提示
 */
public class PopTipUtil implements TipRelativeLayout.AnimationEndCallback, View.OnClickListener {

    /**
     * Shared by every call and every activity; holds the tip layout of the latest popup.
     */
    private static TipRelativeLayout tvTips = null;
    /**
     * Not read or written by any shown code.
     */
    private int type;
    /**
     * Local class name of the activity that last got a showTips popup, used to suppress a
     * duplicate tip in that same activity.
     */
    private static String activityName;

    /**
     * Created once, on the first showTips that gets past the duplicate check, then registered as
     * the animation-end callback of every later tip layout.
     */
    private static PopTipUtil  instance;
    private static PopupWindow window;

    private  static PopupWindow reportVideoPopwindow;

    /**
     * 消息提示框
     *
     * @param context
     */
    public static View showTips(final Activity context) {
        if (activityName == null){
            activityName = context.getLocalClassName();
        }
        // Used only as the anchor that showAtLocation needs to reach the activity's window; the
        // tip always sits at the top, full width.
        View parent = ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
        View popView = LayoutInflater.from(context).inflate(R.layout.activity_popupwindow_tip, null);

        // While a tip is still visible in the same activity, no new popup is opened and the
        // freshly inflated view is returned without being shown, so text set on it by the overload
        // does not appear.
        if (tvTips != null && tvTips.getVisibility() == View.VISIBLE && activityName.equals(context.getLocalClassName())) {
            return popView;
        }
        activityName = context.getLocalClassName();

        if (instance == null){
            instance = new PopTipUtil();
        }

        try {
            reportVideoPopwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reportVideoPopwindow.showAtLocation(parent, Gravity.TOP,0,0);
        }catch (Exception e){
            // Any failure while creating or showing the popup yields null, which makes the text
            // overload return without touching the view.
            return null;
        }

        tvTips = (TipRelativeLayout) popView.findViewById(R.id.common_top_tip_layout);
        // The static instance dismisses whichever popup reportVideoPopwindow holds when the
        // animation ends, which is the most recently created one.
        tvTips.setAnimationEnd(instance);
        tvTips.showTips();
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The popup itself is dismissed only in onAnimationEnd, not in this handler.
                tvTips.hideTips();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return popView;
    }


    /**
     * 消息提示框
     *
     * @param context
     */
    public static void showTips(final Activity context, String text) {
        View popView = showTips(context);
        // Null means the popup could not be shown, so there is no text view to fill.
        if (popView == null) return;
        TextView textView = (TextView) popView.findViewById(R.id.common_top_tip_text);
        textView.setText(text);
    }

    public static void hideTips() {
        // Only hides the layout; the popup window held in reportVideoPopwindow stays open.
        if (tvTips != null && tvTips.getVisibility() == View.VISIBLE) {
            tvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd() {
        reportVideoPopwindow.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    public static View showTip(Activity context) {
        try {
            // Closes the previous plain tip first, because window is about to be reassigned and an
            // earlier popup would no longer be reachable from hideTip.
            hideTip();

            View parent = ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
            View popView = LayoutInflater.from(context).inflate(R.layout.activity_popupwindow_tip, null);
            window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            window.showAtLocation(parent, Gravity.TOP, 0, 0);

            return popView;
        }catch (Exception e){
            return null;
        }
    }

    public static void showStartTip(){
    }



    public static void showTip(Activity context, String text) {
        View popView = showTip(context);
        if (popView == null) return;
        TextView textView = (TextView) popView.findViewById(R.id.common_top_tip_text);
        textView.setText(text);
    }

    public static void hideTip() {
        if (window != null && window.isShowing()){
            window.dismiss();
        }
    }
}
