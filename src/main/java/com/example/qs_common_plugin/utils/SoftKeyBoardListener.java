package com.example.qs_common_plugin.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard of an activity shows or hides: with adjustResize the visible frame of
 * the window shrinks by the keyboard's height while it is shown.
 */
public class SoftKeyBoardListener {
    /** A change of the visible height smaller than this is a bar or a resize, not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout only records the baseline and fires nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // Positive means the visible frame shrank, so the keyboard is shown: 1800 to 1000
            // gives keyBoardShow(800).
            int change = rootViewVisibleHeight - visibleHeight;
            // The baseline follows every layout, so each change counts from the last layout, not
            // the first.
            rootViewVisibleHeight = visibleHeight;
            // Changes of 200 px or less still move the baseline but fire nothing.
            if (onSoftKeyBoardChangeListener == null || Math.abs(change) <= MIN_KEYBOARD_HEIGHT) {
                return;
            }
            if (change > 0) {
                onSoftKeyBoardChangeListener.keyBoardShow(change);
            } else {
                onSoftKeyBoardChangeListener.keyBoardHide(-change);
            }
        });
    }

    /**
     * Set only by setListener, right after the constructor has registered the layout listener.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
