/*
 * Builds a popup for choosing how to join by voice: calling a phone, using network voice, or
 * calling the phone number last saved under the key key_call_phone_number. The type passed to the
 * factory selects which rows and dividers show; initData then shows the saved-number row whenever
 * a number exists and the type is not 2. Content is measured once at construction, and those sizes
 * position the popup in showUp and showUp2. A tapped row reports one of the CLICK_ codes plus a
 * number to the listener, and the popup then dismisses itself.
 */
package com.cydelix.cbremotecontrollerv2.widgetview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.common.utils.SharedPreUtils;

/**
 * 点击加入会议弹出选择语音的弹窗
 */

public class  SelectVoicePopWindow extends PopupWindow implements View.OnClickListener {
    //用户可选的语音类型：1只显示呼叫新号，2只显示网络语音，0和3全部显示
    private int UserCanSelectAudioType = 0;
    private View mView;
    private Context mContext;
    private onItemClickListener onItemClickListener;
    TextView selectVoicePopTvCallPhone, selectVoicePopTvNetVoice, selectVoicePopTvPhoneNum; //呼叫手机、网络电话、手机号、
    private int popupWidth;
    private int popupHeight;
    private View oneLine, twoLine; //分割线
    /**
     * Refreshed by initData; holds an empty string when nothing is saved.
     */
    private String lastCallPhoneNumber; //保存呼叫老号所使用的老号
    /**
     * The saved-number row reports this code together with the trimmed saved number; the other two
     * codes go out with an empty string.
     */
    public static final int CLICK_CALL_OLD_PHONE = 0x000;
    public static final int CLICK_CALL_NEW_PHONE = 0x001;
    public static final int CLICK_NET = 0x002;

    /*
    使用弹窗的时候都是根据需求创建不同的弹窗
    类型1时高度为测量高度按行数折算后加60
     */
    public static SelectVoicePopWindow getNewInstance(Context context, int type) {
        // The constructor is private, so every instance comes from this factory.
        return new SelectVoicePopWindow(context, type);
    }

    /**
     * Order matters: initView sets the content, initData fixes the saved-number row, and
     * setPopConfig then measures the content with those rows in place.
     */
    private SelectVoicePopWindow(Context context, int type) {
        super(context);
        mContext = context;
        UserCanSelectAudioType = type;
        initView(type);
        initData(type);
        setPopConfig();
        if (type != 1){
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Type 1 height uses integer division: a measured 180 gives 180 / 3 + 60 = 120 with no
            // saved number, or 180 / 2 + 60 = 150 with one.
            if (TextUtils.isEmpty(lastCallPhoneNumber)) {
                popupHeight = popupHeight / 3 + 60;
            } else {
                popupHeight = popupHeight / 2 + 60;
            }
            setHeight(popupHeight);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 在房间内切换为无网弹窗
     * 有老号时隐藏网络语音选项
     *
     * @return true 已切换  false 没有老号
     */
    public boolean isChangeViewToNoNet() {
        // Returns true whenever a number is saved, even if the network row was already hidden;
        // with no number it leaves the views unchanged and returns false.
        if (isHaveOldPhone()){
            if (selectVoicePopTvNetVoice != null && selectVoicePopTvNetVoice.getVisibility() == View.VISIBLE) {
                selectVoicePopTvNetVoice.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 在房间内时因为有网，用户又可以切换弹窗视图了
     */
    public void isChangeViewHaveNet() {
        // Reapplies the same visibility table as initView; type values outside 0 to 3 leave the
        // views as they are. The sizes measured at construction are not recomputed.
        switch (UserCanSelectAudioType) {
            case 0:
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.GONE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;
            case 2:
                selectVoicePopTvCallPhone.setVisibility(View.GONE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;
            case 3:
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                break;
        }
       // Re-reads the saved number, so a number saved since construction now shows its row.
       initData(UserCanSelectAudioType);
    }

    private void initView(int type) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.select_voice_pop_layout, null);
        selectVoicePopTvCallPhone = (TextView)mView. findViewById(R.id.selectVoicePop_tv_callPhone);
        selectVoicePopTvCallPhone.setText(mContext.getResources().getString(R.string.SV_str_callPhone_noHave_oldPhone));
        selectVoicePopTvNetVoice = (TextView) mView.findViewById(R.id.selectVoicePop_tv_netVoice);
        selectVoicePopTvNetVoice.setText(mContext.getResources().getString(R.string.SV_str_netPhone));
        selectVoicePopTvPhoneNum = (TextView) mView.findViewById(R.id.selectVoicePop_tv_phoneNum);

        selectVoicePopTvCallPhone.setOnClickListener(this);
        selectVoicePopTvNetVoice.setOnClickListener(this);
        selectVoicePopTvPhoneNum.setOnClickListener(this);

        oneLine =mView. findViewById(R.id.select_line_one);
        twoLine = mView.findViewById(R.id.select_line_two);

        //无论什麽情况先配置呼出新手机号弹窗文字
        if (isHaveOldPhone()) {
            // The call row's wording depends on whether a number is saved; this is set only at
            // construction.
            selectVoicePopTvCallPhone.setText(mContext.getResources().getString(R.string.SV_str_callPhone_have_oldePhone));
        } else {
            selectVoicePopTvCallPhone.setText(mContext.getResources().getString(R.string.SV_str_callPhone_noHave_oldPhone));
        }

        // Types 0 and 3 show every row, 1 shows only the call row and 2 only the network row;
        // initData may still add the saved-number row afterwards.
        switch (type) {
            case 0:
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.GONE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;
            case 2:
                selectVoicePopTvCallPhone.setVisibility(View.GONE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;
            case 3:
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                break;

        }
        setContentView(mView);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initData(int type) {
        // Empty string is the default when nothing is saved; the cast expects the stored value to
        // be a String.
        lastCallPhoneNumber = (String) SharedPreUtils.get(mContext, "key_call_phone_number", "");
        // An empty number hides the saved-number row and first divider for every type; for type 2
        // with a number, the rows keep the visibility set by the type table.
        if (TextUtils.isEmpty(lastCallPhoneNumber)) {
            selectVoicePopTvPhoneNum.setVisibility(View.GONE);
            oneLine.setVisibility(View.GONE);
        } else if (type != 2) {  //类型2只显示网络语音
            selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
            selectVoicePopTvPhoneNum.setText(lastCallPhoneNumber);
            oneLine.setVisibility(View.VISIBLE);
        }
    }

    //判断有没有老号
    private boolean isHaveOldPhone() {
        String oldPhone = (String) SharedPreUtils.get(mContext, "key_call_phone_number", "");
        return !TextUtils.isEmpty(oldPhone);
    }

    /**
     * Each branch reports only when a listener is set, but the popup is dismissed after any row is
     * tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectVoicePop_tv_callPhone:
                if (onItemClickListener != null) {
                    onItemClickListener.dismissEd(CLICK_CALL_NEW_PHONE, "");
                }
                break;
            case R.id.selectVoicePop_tv_netVoice:
                if (onItemClickListener != null) {
                    onItemClickListener.dismissEd(CLICK_NET, "");
                }
                break;
            case R.id.selectVoicePop_tv_phoneNum:
                if (onItemClickListener != null) {
                    onItemClickListener.dismissEd(CLICK_CALL_OLD_PHONE, lastCallPhoneNumber.trim());
                }
                break;
        }
        dismiss();
    }

    public void setOnItemClickListener(onItemClickListener l ) {
        this.onItemClickListener = l;
    }


    private void setPopConfig() {
        // A focusable popup takes input focus, so the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Passing 0 for both specs measures the content unconstrained, giving its natural size.
        mView. measure(0, 0);
        popupHeight = mView.getMeasuredHeight();
        popupWidth = mView.getMeasuredWidth();
    }

    //紧贴点击位置，向上弹出
    public void showUp(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The popup is centred on the target's left edge and sits with its bottom on the target's
        // top: a target at (300, 800) with a 200 by 150 popup puts it at (200, 650).
        showAtLocation(targetView, Gravity.NO_GRAVITY, (x - popupWidth / 2), y - popupHeight);
    }

    //紧贴点击位置，向上弹出
    public void showUp2(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The popup is centred on the target's middle: a target at x 300 and 100 wide, with a
        // 200-wide popup, gives x 300 + 50 - 100 = 250.
        showAtLocation(targetView, Gravity.NO_GRAVITY, x + (targetView.getWidth()/2 - popupWidth / 2), y - popupHeight);
    }

    /**
     * Receives one of the CLICK_ codes and the number to call, empty except for the saved-number
     * choice.
     */
    public interface onItemClickListener {
        void dismissEd(int type, String number);
    }
}
