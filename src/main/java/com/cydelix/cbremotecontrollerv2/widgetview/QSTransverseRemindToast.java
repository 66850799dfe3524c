/*
 * Shows a strip under an anchor view holding an image and a line of text, as wide as the display.
 * One inflated layout is kept for the object's lifetime, and each show dismisses any current popup
 * before wrapping that same layout in a new PopupWindow. isShowing and dismiss act on the most
 * recent popup.
 */
package com.cydelix.cbremotecontrollerv2.widgetview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;

/**
 * 横向图文提醒弹窗
 */
public class QSTransverseRemindToast {
    private Context mContext;
    View root = null;
    private LinearLayout rootLayout;
    private ImageView mImg;
    private TextView mText;

    private PopupWindow popupWindow;

    public QSTransverseRemindToast(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        root = LayoutInflater.from(mContext).inflate(R.layout.qs_transverse_remind_img_text_toast, null);
        rootLayout = (LinearLayout) root.findViewById(R.id.QSTRT_root);
        mImg = (ImageView) root.findViewById(R.id.QSTRT_img);
        mText = (TextView) root.findViewById(R.id.QSTRT_text);
    }

    //显示
    public void show(View view, String text, int imgId) {
        // The layout is reused, so the previous popup must be dismissed first to release it before
        // a new window takes it as content.
        dismiss();
        // Width is the full display width in pixels and height follows the content.
        popupWindow = new PopupWindow(root, getWindowsWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        float x = view.getX();
        float y = view.getY();
        int height = view.getHeight();
        int width = root.getWidth();
        mText.setText(text);
        // imgId is applied as the image view's background, not its source image.
        mImg.setBackgroundResource(imgId);
        // Drops the popup from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(view);
    }

    public boolean isShowing() {
        if (popupWindow == null) {
            // Before the first show there is no popup, so this reports false.
            return false;
        } else {
            return popupWindow.isShowing();
        }
    }

    //消失
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private int getWindowsWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private int getWindowsHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        return dm.heightPixels;
    }
}
