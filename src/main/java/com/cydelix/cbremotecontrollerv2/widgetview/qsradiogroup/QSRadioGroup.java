/*
 * Builds a segmented row of RadioButtons from a list of QSRadioButtonBean items. setButtonBeans
 * stores the list and calls upView, which clears all children and adds one fixed-width button per
 * bean. Each button has centered text colored from a color state list, no check circle, and a
 * background picked by its position. Only the first call that stores a non-null list checks the
 * first button, and only if one was built; later lists rebuild the row without choosing one. Each
 * button's tag holds its list index so a checked button can be mapped back to its bean.
 */
package com.cydelix.cbremotecontrollerv2.widgetview.qsradiogroup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.common.utils.QSDisplayUtils;

import java.util.ArrayList;

/**
 * Function : 配合RadioButton的自定义控件
 */

public class QSRadioGroup extends RadioGroup {

    /**
     * Both constructors set this to the application context, so buttons built later do not hold an
     * activity.
     */
    private Context mContext;
    private ArrayList<QSRadioButtonBean> buttonBeans = null;

    public QSRadioGroup(Context context) {
        this(context.getApplicationContext(), null);
    }

    public QSRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
    }

    /**
     * @return 返回view的bean类的集合
     */
    public ArrayList<QSRadioButtonBean> getButtonBeans() {
        return buttonBeans;
    }

    /**
     * 更新view
     *
     * @param buttonBeans view的bean类的集合
     */
    public void setButtonBeans(ArrayList<QSRadioButtonBean> buttonBeans) {

        // A null stored list marks the first call, which gets a default selection; passing null
        // keeps the next call on this branch too.
        if (this.buttonBeans == null) {

            this.buttonBeans = buttonBeans;
            upView();
            //默认选择第一个
            if (getChildCount() > 0) {
                // RadioGroup gives each added child that lacks an id a generated one, so the first
                // button's id can be passed to check.
                check(getChildAt(0).getId());
            }
        } else {

            this.buttonBeans = buttonBeans;
            upView();
        }
    }

    //更新view
    private void upView() {

        removeAllViews();

        // A null or empty list leaves the group with no children.
        if (buttonBeans == null || buttonBeans.size() <= 0) return;

        for (int i = 0; i < buttonBeans.size(); i++) {

            RadioButton radioButton = new RadioButton(mContext);
            // The dimension is already in pixels and is used as the width directly.
            int qsrb_rbWidth = mContext.getResources().getDimensionPixelSize(R.dimen.qsrb_rb_width);
            RadioGroup.LayoutParams layoutParams = new LayoutParams(qsrb_rbWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            radioButton.setLayoutParams(layoutParams);

            //去除单选按钮
            radioButton.setButtonDrawable(null);
            //对齐方式
            radioButton.setGravity(Gravity.CENTER);
            //设置文字颜色
            ColorStateList colorSelect = mContext.getResources().getColorStateList(R.color.qsrb_tv_select);
            if (colorSelect != null) {
                radioButton.setTextColor(colorSelect);
            }
            //设置文字
            radioButton.setText(buttonBeans.get(i).getText());
            //设置文字大小
            float size = mContext.getResources().getDimension(R.dimen.qsrb_rb_tv_size);
            // getDimension returns pixels, while setTextSize(float) expects sp, so the size is
            // converted with px2sp.
            radioButton.setTextSize(QSDisplayUtils.px2sp(mContext, size));

            // Background by position: a single button gets the all-round shape; with several, the
            // first is left, the last is right and the rest are middle, so 3 beans give left, mid,
            // right.
            if (i == 0 && buttonBeans.size() == 1) {
                //第一个,即起始的，而且总数就1个
                radioButton.setBackgroundResource(R.drawable.qsrb_all_select);
            } else if (i == 0 && buttonBeans.size() > 1) {
                //左边
                radioButton.setBackgroundResource(R.drawable.qsrb_left_select);
            } else if (i == buttonBeans.size() - 1 && buttonBeans.size() > 1) {
                //右边
                radioButton.setBackgroundResource(R.drawable.qsrb_right_select);
            } else {
                //中间
                radioButton.setBackgroundResource(R.drawable.qsrb_mid_select);
            }

            // Index in buttonBeans, so a handler can find the bean behind a checked button.
            radioButton.setTag(i);

            addView(radioButton);
        }
    }
}
