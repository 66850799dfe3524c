/*
 * Popup menu for choosing how to join audio: dial a new phone number, redial the number stored
 * under key_call_phone_number in shared preferences, or use network voice. An integer permission
 * type fixed at construction decides which rows and dividers show, and the stored number decides
 * whether the redial row appears. The constructor applies both, then measures the content to size
 * the window and to position it in showUp and showUp2. A tap on any row reports one of the CLICK_
 * constants to the registered listener and closes the popup. isChangeViewToNoNet and
 * isChangeViewHaveNet re-apply visibility later without re-measuring.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.common.utils.SharedPreUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 音频服务popwindow选择项
 */

public class SelectVoicePopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    TextView selectVoicePopTvCallPhone,selectVoicePopTvNetVoice, selectVoicePopTvPhoneNum;
    private int popupHeight, popupWidth;
    private View mView, twoLine, oneLine;
    private String lastCallPhoneNumber;
    /**
     * Permission type: 0 and 3 show every row, 1 only the new-phone row, 2 only network voice;
     * other values keep the layout file's visibility apart from the redial row that initData
     * handles.
     */
    private int UserCanSelectAudioType = 0;

    public static final int CLICK_CALL_OLD_PHONE = 0;//       点击的是呼叫电话的电话号码
    public static final int CLICK_CALL_NEW_PHONE = 1;//       点击的是呼叫电话
    public static final int CLICK_NET = 2;//点击的是网络语音

    /**
     * initData must follow initView, which creates the views it touches, and setPopConfig comes
     * last so the measured size reflects the visibility both have set.
     */
    private SelectVoicePopWindow(Context context, int UserCanSelectAudioType) {
        super(context);
        mContext = context;
        this.UserCanSelectAudioType = UserCanSelectAudioType;
        initView(UserCanSelectAudioType);
        initData(UserCanSelectAudioType);
        setPopConfig();
        if (UserCanSelectAudioType != 1) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Type 1 cuts the measured height: with a measured 300 px and no stored number it
            // becomes 300 / 3 + 60 = 160, with a stored number 300 / 2 + 60 = 210; integer
            // division drops any remainder.
            if (TextUtils.isEmpty(lastCallPhoneNumber))//本会议没有使用历史电话号码
                popupHeight = popupHeight / 3 + 60;
            else
                popupHeight = popupHeight / 2 + 60;

            setHeight(popupHeight);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Only way to build an instance, since the constructor is private.
     */
    public static SelectVoicePopWindow getNewInstance(Context context, int UserCanSelectAudioType) {
        return new SelectVoicePopWindow(context, UserCanSelectAudioType);
    }

    /**
     * 有历史号码时隐藏网络语音选项
     */
    public boolean isChangeViewToNoNet() {
        // Returns true whenever a number is stored, whether or not anything was hidden.
        boolean isHaveHeterm = false;
        if (isHaveOldPhone()) {
            //不会出现显示网络语音的情况就不处理
            if (selectVoicePopTvNetVoice != null && selectVoicePopTvNetVoice.getVisibility() == View.VISIBLE) {
                selectVoicePopTvNetVoice.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
            }
            isHaveHeterm = true;
        }

        return isHaveHeterm;
    }

    /**
     * 有网络语音权限，显示所有权限数据
     */
    public void isChangeViewHaveNet() {
        // Same permission switch as initView; values outside 0 to 3 change nothing here.
        switch (UserCanSelectAudioType) {
            case 0://都可以显示
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                break;
            case 1://只显示新电话
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.GONE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;
            case 2://语音
                selectVoicePopTvCallPhone.setVisibility(View.GONE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;

            case 3://都可以显示
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                break;
        }
        // Re-reading the stored number can show the redial row again even for type 1, and it
        // updates the number that onClick sends.
        initData(UserCanSelectAudioType);
    }

    private void initView(int UserCanSelectAudioType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.select_voice_pop_layout, null);
        selectVoicePopTvCallPhone = (TextView) mView.findViewById(R.id.selectVoicePop_tv_callPhone);
        selectVoicePopTvCallPhone.setText(mContext.getResources().getString(R.string.SV_str_callPhone_noHave_oldPhone));
        selectVoicePopTvNetVoice = (TextView) mView.findViewById(R.id.selectVoicePop_tv_netVoice);
        selectVoicePopTvNetVoice.setText(mContext.getResources().getString(R.string.SV_str_netPhone));
        selectVoicePopTvPhoneNum = (TextView) mView.findViewById(R.id.selectVoicePop_tv_phoneNum);
        selectVoicePopTvCallPhone.setOnClickListener(this);
        selectVoicePopTvNetVoice.setOnClickListener(this);
        selectVoicePopTvPhoneNum.setOnClickListener(this);

        oneLine = mView.findViewById(R.id.select_line_one);
        twoLine = mView.findViewById(R.id.select_line_two);

        // Row label depends on whether a number is stored, read fresh from preferences.
        if (isHaveOldPhone()) {
            selectVoicePopTvCallPhone.setText(mContext.getResources().getString(R.string.SV_str_callPhone_have_oldePhone));
        } else {
            selectVoicePopTvCallPhone.setText(mContext.getResources().getString(R.string.SV_str_callPhone_noHave_oldPhone));
        }

        //判断权限
        switch (UserCanSelectAudioType) {
            case 0://都可以显示
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                break;
            case 1://只显示新电话
                selectVoicePopTvCallPhone.setVisibility(View.VISIBLE);
                selectVoicePopTvNetVoice.setVisibility(View.GONE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;
            case 2://语音
                selectVoicePopTvCallPhone.setVisibility(View.GONE);
                selectVoicePopTvNetVoice.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setVisibility(View.GONE);
                oneLine.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                break;

            case 3://都可以显示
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

    private void initData(int UserCanSelectAudioType) {
        // Read on each call, so a redial tap sends the number stored at construction or at the
        // last isChangeViewHaveNet.
        lastCallPhoneNumber = (String) SharedPreUtils.get(mContext, "key_call_phone_number", "");
        if (TextUtils.isEmpty(lastCallPhoneNumber)) {
            selectVoicePopTvPhoneNum.setVisibility(View.GONE);
            oneLine.setVisibility(View.GONE);
        }
        else{
            // Type 2 keeps the redial row hidden even when a number is stored.
            if (UserCanSelectAudioType != 2) {
                selectVoicePopTvPhoneNum.setVisibility(View.VISIBLE);
                selectVoicePopTvPhoneNum.setText(lastCallPhoneNumber);
                oneLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isHaveOldPhone() {
        // Any non-empty stored value counts, including one made only of spaces; onClick trims it
        // before sending.
        String oldPhoneIfon = (String) SharedPreUtils.get(mContext, "key_call_phone_number", "");
        if (TextUtils.isEmpty(oldPhoneIfon))
            return false;
        else
            return true;


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The listener runs before dismiss, and the popup closes on every tap, even when no
        // listener is set.
        if (id == R.id.selectVoicePop_tv_phoneNum) {
            if (onItemClickListener != null)
                onItemClickListener.dismissEd(CLICK_CALL_OLD_PHONE, lastCallPhoneNumber.trim());
        } else if (id == R.id.selectVoicePop_tv_callPhone) {
            if (onItemClickListener != null)
                onItemClickListener.dismissEd(CLICK_CALL_NEW_PHONE, "");
        } else if (id == R.id.selectVoicePop_tv_netVoice) {
            if (onItemClickListener != null)
                onItemClickListener.dismissEd(CLICK_NET, "");
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface onItemClickListener {
        //0是点击了使用旧电话号码进行呼叫，1是点击了使用新电话号码进行呼叫，2是采用的网络语音 num是点击历史电话需要的电话号码
        void dismissEd(int no, String num);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Focusable so the popup takes key input such as back, and with outside touch enabled a tap
     * outside dismisses it.
     */
    private void setPopConfig() {
        setFocusable(true);
        setOutsideTouchable(true);
        // Unconstrained measure after initView and initData, so rows set to GONE add no height;
        // later visibility changes do not update these sizes.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = mView.getMeasuredHeight();
        popupWidth = mView.getMeasuredWidth();
    }

    public void showUp(View tv) {
        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        // Right-aligns the popup with the anchor and lifts it above, overlapping the anchor by a
        // ninth of its height: anchor at (500, 1000), 100 px wide, popup 300 by 270 gives x = 300
        // and y = 1000 - 270 + 30 = 760. For type 1, popupHeight is the reduced value from the
        // constructor.
        int x = location[0] + tv.getWidth() - popupWidth;
        int y = location[1] - popupHeight + popupHeight / 9;
        showAtLocation(tv.getRootView(), Gravity.NO_GRAVITY, x, y);
    }

    public void showUp2(View tv) {
        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        // Centres the popup over the anchor with its bottom edge on the anchor's top: anchor left
        // 500, width 100, popup 300 by 270 gives x = 400 and y = top - 270.
        int x = location[0] + tv.getWidth() / 2 - popupWidth / 2;
        int y = location[1] - popupHeight;
        showAtLocation(tv, Gravity.NO_GRAVITY, x, y);
    }


}
