/*
 * Shows a clear icon as the end compound drawable while the field holds text and showing it is
 * allowed, and empties the field when a touch is released over that icon. Each text change and
 * each setCanShowClearIv call recomputes the icon through updateClearIcon, which keeps the start,
 * top and bottom drawables as they were.
 */
package com.cydelix.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear button at its end, shown while it holds text (if allowed); a tap on
 * the button empties the field.
 */
public class ClearEditText extends EditText {

    private final Drawable clearIcon;
    private boolean canShowClearIv = true;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square the size of the text in pixels, e.g. 42 px text gives a 42 by 42
        // icon; its width also sets the tap zone in onTouchEvent.
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    public void setCanShowClearIv(boolean canShowClearIv) {
        this.canShowClearIv = canShowClearIv;
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        // An empty field never shows the icon, even while showing it is allowed.
        boolean show = canShowClearIv && length() > 0;
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts only while the icon is shown and when it lands within the icon's width
        // of the inner right edge, the width less the right padding; such a release is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
