/*
 * Shows conference details in one shared PopupWindow. getInstance builds it on the first call, and
 * later calls only push new data into it. dismiss clears the shared reference, so the next
 * getInstance builds a fresh popup. Construction binds the views, sizes the window from the
 * screen, fills the text, sets touch behaviour and dims the hosting Activity. dataUp is the one
 * place that copies data into the views, both at construction and through setData.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;

/**
 * 会议主机Pop(支持单例模式)
 */
public class QSConfInfoPop extends PopupWindow  implements View.OnClickListener{
    private Context mContext;
    private View viewRoot;
    /**
     * Volatile so that the double-checked test in getInstance sees a fully built popup from any
     * thread; onUninit sets it back to null.
     */
    private static volatile QSConfInfoPop instance;

    private ImageView backBtn;
    private TextView confName;
    private TextView confHost;
    private TextView confTime;
    private TextView hostKey;
    private TextView confParticipant;
    private LinearLayout hostKeyRoot;

    /**
     * Fixed at construction: it decides whether the host-key row is shown and filled, and later
     * getInstance calls cannot change it.
     */
    private boolean isHost;
    private ConfInfoPopData data;


    private QSConfInfoPop(Context context, ConfInfoPopData dat,boolean isHost) {
        mContext = context;
        data = dat;
        this.isHost = isHost;
        initView();
    }


    /**
     * 释放QSConPop
     */
    public void onUninit(){
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void dismiss() {
        // Clearing the reference before closing makes the next getInstance create a new popup
        // instead of reusing this dismissed one.
        onUninit();
        super.dismiss();
    }

    /**
     * 注意第一次调用的时候Pop不能为空，如果为空创建并且返回，如果不为空则更新对应的Data
     * @param context
     * @param dat
     * @param isHost
     * @return
     */
    public static QSConfInfoPop getInstance(Context context, ConfInfoPopData dat,boolean isHost){

            // The outer check skips locking once the popup exists, and the inner check stops two
            // threads that both saw null from building two popups. On the update path only dat is
            // used, and the context and isHost of that call are ignored.
            if (instance == null) {
                synchronized(QSConfInfoPop.class) {
                    if (instance == null) {
                        instance = new QSConfInfoPop(context,dat,isHost);
                    }
                }
            }else {
                //更新数据
                instance.setData(dat);
            }

        return instance;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confInfoPop_back){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置数据
     * @param dat
     */
    public void setData(ConfInfoPopData dat){
        // Passing null leaves the old text on screen, because dataUp skips null data.
        data = dat;
        dataUp();
    }

    /**
     * 初始化界面信息
     */
    private void initView() {
        viewRoot =
        LayoutInflater.from(mContext)
                .inflate(R.layout.conf_info_popwindow, null);
        // Views must be bound before dataUp fills them and before otherSet shows or hides
        // hostKeyRoot.
        findViewByViewRoot(viewRoot);
        setWidthAndHeight();
        dataUp();
        otherSet();
        // Sets the whole hosting window to 60% opacity; nothing happens when the context is not an
        // Activity.
        bgAlpha(0.6f);
    }

    /**
     * 数据填充
     */
    private void dataUp(){
        // Null data or a null result leaves every field as it was.
        if (data != null){
            if (data.getResult()!=null){
                confName.setText(data.getResult().getConferenceTitle());
                confHost.setText(data.getResult().getConfHostName());
                // Start and end are joined by a dash and a line break, so the time shows on two
                // lines.
                confTime.setText(data.getResult().getStartTime()+"—\n"+data.getResult().getEndTime());
                confParticipant.setText(data.getResult().getPcode2());
                // For non-hosts the key text is left untouched, because otherSet hides the row.
                // The key comes from the shared login info rather than from data, and it is
                // blanked when no join info is stored.
                if (isHost){
                    if (LoginInfoData.getInstance().getJoinConferenceInfo() != null){
                        hostKey.setText(LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                    }else {
                        hostKey.setText("");
                    }
                }
            }
        }
    }

    private void otherSet(){
        ColorDrawable cd = new ColorDrawable();
        cd.setColor(mContext.getResources().getColor(R.color.confPop_backColor));
        setBackgroundDrawable(cd);
        setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the window dismiss the popup,
        // which also runs the dismiss override.
        setOutsideTouchable(true);
        if (!isHost){
            hostKeyRoot.setVisibility(View.GONE);
        }else {
            hostKeyRoot.setVisibility(View.VISIBLE);
        }
    }

    private void setWidthAndHeight() {
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        int width = mContext.getResources().getDisplayMetrics().widthPixels;

        // Width is 40% and height 70% of the screen, truncated: a 1920 by 1080 screen gives 768 by
        // 756 pixels.
        setWidth((int) (width*0.4));
        setHeight((int) (height *0.7));
    }

    private void findViewByViewRoot(View v){
        backBtn = v.findViewById(R.id.confInfoPop_back);
        confName = v.findViewById(R.id.confInfoPop_ConfName);
        confHost = v.findViewById(R.id.confInfoPop_host);
        confTime =  v.findViewById(R.id.confInfoPop_time);
        hostKeyRoot = v.findViewById(R.id.confinfoPop_hostKey_Root);
        hostKey = v.findViewById(R.id.confInfoPop_hostKey);
        ((TextView)v.findViewById(R.id.confInfoPop_titleConf)).setText(mContext.getResources().getString(R.string.confInfoPop_PopTitleName));
        ((TextView)v.findViewById(R.id.confInfoPop_HintHost)).setText(mContext.getResources().getString(R.string.confInfoPop_hintHost));
        ((TextView)v.findViewById(R.id.confInfoPop_HintTime)).setText(mContext.getResources().getString(R.string.confInfoPop_hintTime));
        ((TextView)v.findViewById(R.id.confInfoPop_HintParticipant)).setText(mContext.getResources().getString(R.string.confInfoPop_hintParticipant));
        ((TextView)v.findViewById(R.id.confInfoPop_HintHostKey)).setText(mContext.getResources().getString(R.string.confInfoPop_hintHostKey));
        confParticipant = v.findViewById(R.id.confInfoPop_participant);
        /**
         * 注意点击事件
         */
        backBtn.setOnClickListener(QSConfInfoPop.this);
        setContentView(v);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        boolean hasBNB = checkDeviceHasNavigationBar(mContext);
        if (hasBNB){
            // With a navigation bar, x moves left by the bar height, then right by 100 pixels, so
            // a 96-pixel bar turns x = 0 into x = 4.
            super.showAtLocation(parent, gravity, x - getNavigationBarHeight(mContext)+100, y);
        }else {
            super.showAtLocation(parent, gravity, x, y);
         }

    }

    //获取底部导航栏的高度
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Called only after checkDeviceHasNavigationBar has returned true.
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Starts from the system config flag, which is false when that resource is absent. The
     * qemu.hw.mainkeys property, read by reflection, then overrides it: "1" means no bar, "0"
     * means a bar, and any other value keeps the config result. Any exception in the reflection is
     * swallowed.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }



    public void bgAlpha(float alpha){
        if (mContext instanceof Activity){
            WindowManager.LayoutParams lp=((Activity) mContext).getWindow().getAttributes();
            lp.alpha=alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }


}
