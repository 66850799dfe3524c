/*
 * Static helpers that show centred toasts in three ways: a new Toast per call, one shared Toast
 * whose text is replaced, or a custom layout with an icon, a background and white text. The shared
 * Toast lives in a static field created on first use, and later calls reuse it. The other methods
 * build a fresh Toast each time.
 */
package com.cydelix.library.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelix.library.R;

/**
 * 吐司
 */
public class ToastUtils {

    /**
     * Created by the first getToastSingleton call with that call's context; later contexts are
     * ignored and the field is never cleared.
     */
    private static Toast toast;

    public static Toast getToastSingleton(Context context) {
        if (toast == null) {
            //设置Toast显示位置
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    /**
     * Throws so the class can't be instantiated, even through reflection.
     */
    private ToastUtils() {
        throw new AssertionError();
    }


    /**
     * 显示Toast信息
     */
    public static Toast showToast(Context context, int resId) {
        // A null context returns null without showing anything; the next overload resolves resId
        // through the context.
        if (context == null)
            return null;
        return showToast(context, resId, Duration.SHORT);
    }

    public static Toast showToast(Context context, int resId,Duration duration) {
        if (context == null)
            return null;
        return showToast(context, context.getString(resId), duration);
    }

    /**
     * 显示Toast信息
     */
    public static Toast showToast(Context context, String ret) {
        if (context == null)
            return null;
        return showToast(context, ret, Duration.SHORT);
    }

    public static Toast showToast(Context context, String ret,Duration duration) {
        if (context == null)
            return null;
        // Only SHORT maps to LENGTH_SHORT; LONG and null both give LENGTH_LONG.
        int durationNum = duration == Duration.SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, ret, durationNum);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        return toast;
    }

    /**
     * 固定文本
     * @param context
     * @param message
     * @return
     */
    public static Toast showToastSingleton(Context context, String message) {
        Toast toastSingleton = ToastUtils.getToastSingleton(context);
        // Reusing one Toast means a new message replaces the current text instead of creating a
        // second toast.
        toastSingleton.setText(message);
        toastSingleton.show();
        return toastSingleton;
    }


    public enum Duration {
        SHORT,
        LONG
    }

    public static void toastMessage(AppCompatActivity context ,String message,int iconId,int background){
        // 调用LayoutInflater获取器，并调用inflate方法渲染xml获得子布局视图
        LayoutInflater inflater = context.getLayoutInflater();
        // iconId and background are drawable resource ids, set as backgrounds of the image and of
        // the root layout.
        final View layout = inflater.inflate(R.layout.custome_toast_layout, null);
        //获取自定义Toast布局文件下控件ImageView 的id
        ImageView image = (ImageView) layout.findViewById(R.id.ivForToast);
        LinearLayout linearlayout = (LinearLayout) layout.findViewById(R.id.toast_layout_root);
        linearlayout.setBackgroundResource(background);
        image.setBackgroundResource(iconId);
        //获取自定义Toast布局文件下控件TextView 的id
        TextView toasttext = (TextView) layout.findViewById(R.id.tvForToast);
        toasttext.setText(message);
        toasttext.setTextColor(Color.WHITE);
        // Uses the application context and the Toast's default duration, and returns nothing, so
        // the caller can't cancel it.
        Toast toast = new Toast(context.getApplicationContext());
        //设置Toast显示位置
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
