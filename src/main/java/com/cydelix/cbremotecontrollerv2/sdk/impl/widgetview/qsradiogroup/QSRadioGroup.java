/*
 * A segmented single-choice control: from a list of QSRadioButtonBean items it builds text-only
 * RadioButtons of fixed width, each with a background that depends on its position. setButtonBeans
 * is the entry point; it stores the list and calls upView, which discards all existing buttons
 * before adding new ones. The first button is checked only on the first call that stores a
 * non-null list.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.qsradiogroup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.common.utils.QSDisplayUtils;

import java.util.ArrayList;

/**
 * |-------------------------------------------------------------------
 * |  T3                T2                T3               T3      |
 * |-------------------------------------------------------------------
 * 自定义单选控件
 */
public class QSRadioGroup extends RadioGroup {

    /**
     * 按钮的相关属性的集合
     */
    private ArrayList<QSRadioButtonBean> buttonBeans = null;


    /**
     * 上下文对象
     */
    private Context mContext;

    public QSRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every button created later in upView is built from this application context.
        mContext = context.getApplicationContext();
    }

    public QSRadioGroup(Context context) {
        // The application context is also what gets passed to the superclass.
        this(context.getApplicationContext(), null);
    }

    public ArrayList<QSRadioButtonBean> getButtonBeans() {
        return buttonBeans;
    }

    /**
     * 设置按钮相关属性的集合
     */
    public void setButtonBeans(ArrayList<QSRadioButtonBean> buttonBeans) {
        // A null field marks the first assignment, and only then is the first child checked. A
        // first call with null keeps the field null, so the next call still counts as first. A
        // first call with an empty list has nothing to check, and every later call checks nothing
        // either.
        if(this.buttonBeans==null){
            this.buttonBeans = buttonBeans;
            this.upView();
            if (this.getChildCount() > 0)
                this.check(this.getChildAt(0).getId());
        }else {
            // Later calls rebuild the buttons but check none of them.
            this.buttonBeans = buttonBeans;
            this.upView();
        }
    }

    /**
     * 更新视图 依次添加RadioButton 设置相关属性
     */
    private void upView() {
        this.removeAllViews();
        // A null or empty list leaves the group with no children.
        if (buttonBeans == null || buttonBeans.size() <= 0)
            return;
        for (int i = 0; i < buttonBeans.size(); i++) {
            RadioButton btn = new RadioButton(mContext);
            int w = mContext.getResources().getDimensionPixelSize(R.dimen.qsrb_rb_width);
            LayoutParams params = new LayoutParams(w, LayoutParams.MATCH_PARENT);
            btn.setLayoutParams(params);
            // With the radio circle removed, the background drawable is the only visual sign of
            // selection.
            btn.setButtonDrawable(null);
            btn.setGravity(Gravity.CENTER);
            ColorStateList sl = mContext.getResources().getColorStateList(R.color.qsrb_tv_select);
            if(sl!=null){
                btn.setTextColor(sl);
            }
            btn.setText(buttonBeans.get(i).getText());
            float ts = mContext.getResources().getDimension(R.dimen.qsrb_rb_tv_size);
            // The dimension is read in pixels and converted through QSDisplayUtils.px2sp, because
            // setTextSize(float) reads its argument as sp.
            btn.setTextSize(QSDisplayUtils.px2sp(this.mContext,ts));
            // Backgrounds follow position: a single item gets qsrb_all_select, and three items get
            // left, mid and right in order.
            if (i == 0 && buttonBeans.size() == 1) {
                btn.setBackgroundResource(R.drawable.qsrb_all_select);
            } else if (i == 0 && buttonBeans.size() > 1) {
                btn.setBackgroundResource(R.drawable.qsrb_left_select);
            } else if (i == buttonBeans.size() - 1 && buttonBeans.size() > 1) {
                btn.setBackgroundResource(R.drawable.qsrb_right_select);
            } else {
                btn.setBackgroundResource(R.drawable.qsrb_mid_select);
            }
            // The tag holds the bean's index in buttonBeans.
            btn.setTag(i);
            this.addView(btn);
        }
    }

}
