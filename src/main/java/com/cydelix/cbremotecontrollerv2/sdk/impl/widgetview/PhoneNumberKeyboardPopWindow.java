/*
 * Builds a phone dial pad in code: a number line with a delete button, a 4×3 grid of keys that
 * append their labels, and a call button that hands the typed text to the listener. The content is
 * measured once in the constructor so that showUp and showUp2 can place the window above a given
 * view, right-aligned or centred.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

/**
 * 拨号键盘弹窗：输入电话号码，点击呼叫时把号码交给 onClickListener
 */
public class PhoneNumberKeyboardPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Read row by row, three per row, so KEYS[row * 3 + col] lays the keys out from 1-2-3 down to
     * *-0-#.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};

    private final TextView numberTv;
    private final View mView;
    /**
     * Set once from the unconstrained measure in the constructor and used to offset the window
     * above its anchor.
     */
    private int popupHeight, popupWidth;
    private onClickListener listener;

    private PhoneNumberKeyboardPopWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 8 dp in pixels, for example 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(context);
        numberTv = new TextView(context);
        numberTv.setTextColor(Color.BLACK);
        numberTv.setTextSize(20);
        numberTv.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 lets the number take all the space the delete button leaves.
        top.addView(numberTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(context);
        delete.setText(R.string.CP_str_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence number = numberTv.getText();
                // An empty number is left as it is; otherwise the last character is dropped.
                if (number.length() > 0) {
                    numberTv.setText(number.subSequence(0, number.length() - 1));
                }
            }
        });
        top.addView(delete);
        root.addView(top);

        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(context);
                key.setText(KEYS[row * 3 + col]);
                // Every key shares the window's own onClick, which appends the pressed button's
                // label.
                key.setOnClickListener(this);
                line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }

        Button callBtn = new Button(context);
        callBtn.setText(R.string.CP_str_call);
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The number goes out as typed, even when empty, and the window itself stays
                    // open.
                    listener.onClick(v, numberTv.getText().toString());
                }
            }
        });
        root.addView(callBtn);

        mView = root;
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        // UNSPECIFIED lets the content take its natural size, the same size the window shows with
        // WRAP_CONTENT.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = mView.getMeasuredHeight();
        popupWidth = mView.getMeasuredWidth();
    }

    public static PhoneNumberKeyboardPopWindow getNewInstance(Context context) {
        return new PhoneNumberKeyboardPopWindow(context);
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        numberTv.append(((Button) view).getText());
    }

    /**
     * 右边与 tv 对齐，显示在 tv 上方
     */
    public void showUp(View tv) {
        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        // Right edges line up: with tv at x = 500, 200 px wide, and a 300-px-wide pad, x = 500 +
        // 200 − 300 = 400, while y puts the pad's bottom at tv's top.
        int x = location[0] + tv.getWidth() - popupWidth;
        int y = location[1] - popupHeight;
        showAtLocation(tv.getRootView(), Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 与 tv 水平居中，显示在 tv 上方
     */
    public void showUp2(View tv) {
        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        // Centres on tv: the same tv and pad give x = 500 + 100 − 150 = 450.
        int x = location[0] + tv.getWidth() / 2 - popupWidth / 2;
        int y = location[1] - popupHeight;
        showAtLocation(tv, Gravity.NO_GRAVITY, x, y);
    }

    public interface onClickListener {
        void onClick(View view, String number);
    }
}
