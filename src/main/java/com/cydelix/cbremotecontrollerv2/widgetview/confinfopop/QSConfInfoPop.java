/*
 * Shows a popup window with conference details from a single shared instance that is built on
 * first request. It inflates a layout, binds the labels and values, and sizes itself to a fraction
 * of the screen. Later getInstance calls reuse that instance and refresh the text and the host key
 * row. dismiss clears the shared reference, so the next request builds a new window with the new
 * context. Values come from the ConfInfoPopData result, the host key row shows only for hosts, and
 * showAtLocation shifts the x offset when a navigation bar is detected.
 */
package com.cydelix.cbremotecontrollerv2.widgetview.confinfopop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;

import java.lang.reflect.Method;

/**
 * 会议信息 popWindow
 */
public class QSConfInfoPop extends PopupWindow implements View.OnClickListener {

    //成员变量
    private static volatile QSConfInfoPop instance = null;
    /**
     * Source of the displayed values; dataUp reads it through getResult(), so it and its result
     * must be non-null whenever the view is refreshed.
     */
    private ConfInfoPopData data;
    /**
     * Context from the first getInstance call; used for inflation, resources and sizing, and kept
     * until dismiss clears the instance.
     */
    private Context mContext;

    private View viewRoot;
    private TextView confName;
    private TextView confHost;
    private TextView confTime;
    private TextView hostKey;
    private TextView confParticipant;
    private ImageView backBtn;
    /**
     * Row wrapping the host key label and value; set to GONE for non-hosts so it takes no space.
     */
    private LinearLayout hostKeyRoot;

    /**
     * Read in otherSet during construction; a later getInstance updates it and the host key row.
     */
    private boolean isHost = false;

    //构造函数
    private QSConfInfoPop(Context context, ConfInfoPopData data, boolean ishost) {
        this.mContext = context;
        this.data = data;
        this.isHost = ishost;

        // The data and host flag must already be set here, because initView fills the text fields
        // and the host key row at once.
        initView();
    }

    /**
     * destroy
     */
    public void onUninit() {
        if (null != instance) {
            instance = null;
        }
    }

    @Override
    public void dismiss() {
        // Clearing the shared reference before dismissing means a closed popup is never handed out
        // again; the next getInstance inflates a new one.
        onUninit();
        super.dismiss();
    }

    /**
     * 获得实例
     *
     * @param context
     * @return
     */
    public static QSConfInfoPop getInstance(Context context, ConfInfoPopData data, boolean isHost) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads that both saw null from each building
        // one.
        if (null == instance) {
            synchronized (QSConfInfoPop.class) {
                if (null == instance) {
                    instance = new QSConfInfoPop(context, data, isHost);
                }
            }
        } else {
            // Refreshes the text fields and host key row; the context stays that of the first call.
            instance.isHost = isHost;
            instance.hostKeyRoot.setVisibility(isHost ? View.VISIBLE : View.GONE);
            instance.setData(data);
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.confInfoPop_back) {
            dismiss();
        }
    }

    public void setData(ConfInfoPopData data) {
        this.data = data;
        // Pushes the new values into the already inflated views without inflating again.
        dataUp();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Inflated with no parent, so the root's XML layout params are not applied; the popup size
        // comes from setWidthAndHeight instead.
        viewRoot = LayoutInflater.from(mContext).inflate(R.layout.conf_info_popwindow, null);
        // Views must be found before dataUp and otherSet, which both use them.
        findViewByViewRoot(viewRoot);
        setWidthAndHeight();

        dataUp();
        otherSet();
    }


    /**
     * 数据加载
     */
    private void dataUp() {
        confName.setText(data.getResult().getConferenceTitle());
        confHost.setText(data.getResult().getConfHostName());
        confTime.setText(data.getResult().getStartTime());
        confParticipant.setText(data.getResult().getPcode2());
        hostKey.setText(data.getResult().getPcode1());
    }

    private void otherSet() {
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(mContext.getResources().getColor(R.color.confPop_backColor));
        // A background together with focusable and outside-touchable lets a touch outside the
        // window or the back key dismiss it.
        setBackgroundDrawable(colorDrawable);
        setFocusable(true);
        setOutsideTouchable(true);

        if (!isHost) {
            hostKeyRoot.setVisibility(View.GONE);
        } else {
            hostKeyRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置弹出窗口的宽高
     */
    private void setWidthAndHeight() {
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // Width is 40% and height 70% of the screen in pixels, truncated; on a 1920x1080 screen
        // that gives 768 by 756.
        setWidth((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.4));
        setHeight((int) (screenHeight * 0.7));
    }

    /**
     * 通过父视图查找子视图
     *
     * @param view
     */
    private void findViewByViewRoot(View view) {

        backBtn = view.findViewById(R.id.confInfoPop_back);
        confName = view.findViewById(R.id.confInfoPop_ConfName);
        confHost = view.findViewById(R.id.confInfoPop_host);
        confTime = view.findViewById(R.id.confInfoPop_time);
        hostKeyRoot = view.findViewById(R.id.confinfoPop_hostKey_Root);
        hostKey = view.findViewById(R.id.confInfoPop_hostKey);

        TextView PopTitle = view.findViewById(R.id.confInfoPop_titleConf);
        PopTitle.setText(mContext.getResources().getString(R.string.confInfoPop_PopTitleName));

        TextView HostKey = view.findViewById(R.id.confInfoPop_HintHost);
        HostKey.setText(mContext.getResources().getString(R.string.confInfoPop_hintHost));

        TextView HintTime = view.findViewById(R.id.confInfoPop_HintTime);
        HintTime.setText(mContext.getResources().getString(R.string.confInfoPop_hintTime));

        TextView HintParticipant = view.findViewById(R.id.confInfoPop_HintParticipant);
        HintParticipant.setText(mContext.getResources().getString(R.string.confInfoPop_hintParticipant));

        TextView HintHostKey = view.findViewById(R.id.confInfoPop_HintHostKey);
        HintHostKey.setText(mContext.getResources().getString(R.string.confInfoPop_hintHostKey));

        confParticipant = view.findViewById(R.id.confInfoPop_participant);

        backBtn.setOnClickListener(this);

        // The inflated root becomes the popup content only after all its children are bound.
        this.setContentView(view);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (checkDeviceHasNavigationBar(mContext)) {
            // Only x moves: it drops by the navigation bar height and gains 100 pixels, so with a
            // 96-pixel bar x=0 becomes 4; y passes through unchanged.
            x = x - getNavigationBarHeight(mContext) + 100;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 获得虚拟按键的高
     *
     * @param context
     * @return
     */

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's navigation bar height dimension by name; the return gives it in
        // pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 判断是否存在虚拟按键
     *
     * @param context
     * @return
     */

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework flag config_showNavigationBar gives the starting answer; if it is not
        // found, the id is 0 and the answer stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads the system property qemu.hw.mainkeys by reflection: "1" forces no bar, "0"
            // forces one, and any other value or any thrown exception keeps the framework flag's
            // answer.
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

}
