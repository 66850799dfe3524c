/*
 * Shows a popup as wide as the display, holding an image and a line of text, dropped just below a
 * given anchor view. The content view is inflated once in the constructor and reused. Each show
 * call replaces the held PopupWindow, fills in the text and image, and displays it. isShowing and
 * dismiss act on whichever window show created last.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

public class QSTransverseRemindToast {
    private PopupWindow popupWindow;
    private LinearLayout rootLayout;
    private Context mContext;
    private ImageView mImg;
    private TextView mText;
    View root=null;

    public QSTransverseRemindToast(Context mContext) {
        this.mContext = mContext;
         initView();
    }

    private void initView() {
         root= LayoutInflater.from(mContext).inflate(R.layout.qs_transverse_remind_img_text_toast,null);
        rootLayout= (LinearLayout) root.findViewById(R.id.QSTRT_root);
        mImg= (ImageView) root.findViewById(R.id.QSTRT_img);
        mText= (TextView) root.findViewById(R.id.QSTRT_text);
    }

    public void show(View view,String text ,int img){
        // A new PopupWindow is created on each show, so only the latest one is held; an earlier
        // one still on screen is dismissed first.
        if (popupWindow!=null)
            popupWindow.dismiss();
        // Width is the display width in pixels from getWindowsWidth; height wraps the content.
        popupWindow=new PopupWindow(root,getWindowsWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);

        int x=0,y=0;
        x=(int) view.getX();
        y=(int) view.getY();
        int itemWidth=view.getHeight();
        int rootlayoutWidth= root.getWidth();

        mText.setText(text);
        // The drawable goes in as the image view's background, not its source, so it is stretched
        // to the view's bounds.
        mImg.setBackgroundResource(img);
        // showAsDropDown puts the popup's top-left corner at the anchor's bottom-left corner.
        popupWindow.showAsDropDown(view);
    }
    public boolean isShowing(){
        if (popupWindow==null)
            return false;

        // False before the first show, since no window exists yet.
        return popupWindow.isShowing();

    }
    public void dismiss(){
         popupWindow.dismiss();
    }

    /**
     * Reads the default display's metrics through the WindowManager service of the stored context.
     */
    private int getWindowsWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private int getWindowsHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        return dm.heightPixels;
    }
}
