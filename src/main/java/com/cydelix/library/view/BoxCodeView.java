package com.cydelix.library.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field the box code is typed into: as long as the layout's android:maxLength says (6 if it
 * says nothing). The listener hears of a complete code, and of every change that leaves it
 * incomplete.
 */
public class BoxCodeView extends EditText {

    public interface OnCodeFinishListener {
        void onComplete(String content);

        void onResult(String result);
    }

    private final int codeLength;
    private OnCodeFinishListener listener;

    public BoxCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // maxLength comes from the android namespace of the layout. With no attrs, or no
        // maxLength, it is 6.
        codeLength = attrs == null ? 6
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        // Replaces all filters, so the text never passes codeLength and onComplete fires only at
        // exactly codeLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes are ignored.
                if (listener == null) {
                    return;
                }
                // Pasted text longer than the code is cut to codeLength by the filter, so it
                // completes at once.
                if (s.length() == codeLength) {
                    listener.onComplete(s.toString());
                } else {
                    // Deletions land here too, down to "".
                    listener.onResult(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
