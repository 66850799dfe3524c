/*
 * Extends an image button so that a listener hears separate short-press and long-press phases,
 * with optional repeated long-press ticks. A touch-down always reports a short start. The platform
 * long-click then sets isTouch and reports a long start; when looping is on, it also posts a
 * message to the handler, which reschedules itself every intervalTime and reports another long
 * start while isTouch holds. Releasing reports a short stop if no long press was recognised, or
 * clears isTouch and reports a long stop, which ends the loop.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class QSLongTouchImageButton extends ImageButton {
    /**
     * The only message code the handler acts on; the same code is used to post and to remove
     * repeats.
     */
    private static final int HANDLE_WAHT_LONG_PRESSED = 0x00;
    private PressedMethod pressedMethod;
    /**
     * True from the moment the long click is recognised until UP or CANCEL; it gates the repeat
     * loop and chooses which stop callback runs.
     */
    private boolean isTouch = false;
    /**
     * Delay in milliseconds between repeated long-start calls, for example 1000 gives one tick per
     * second.
     */
    private long intervalTime = 1000;
    private boolean openLooperLongPressMethrod = false;
    private View mView;
    private Context mContext;
    public QSLongTouchImageButton(Context context) {
        this(context, null);
    }

    public QSLongTouchImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSLongTouchImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context.getApplicationContext();
        mView = this;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isTouch = true;
                if (pressedMethod != null) {
                    pressedMethod.longStarMethod(mView);
                }
                if (openLooperLongPressMethrod) {
                    // An uptime of 0 is already in the past, so the first repeat is handled on the
                    // next looper pass, right after the direct longStarMethod call above.
                    handler.sendEmptyMessageAtTime(HANDLE_WAHT_LONG_PRESSED, 0);
                }
                // Returning true marks the long click as consumed, so the platform does not also
                // perform a normal click on release.
                return true;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        //释放handler
        if (handler != null) {
            // After detach, pending repeats are dropped and a press that is still looping stops
            // repeating.
            handler.removeMessages(HANDLE_WAHT_LONG_PRESSED);
        }
        // Reset the press state so the next touch after reattach starts as a short press.
        isTouch = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires for every press, including ones that later turn into long presses.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (pressedMethod != null) {
                pressedMethod.sortStarMethod(mView);
            }
        }
        //短按事件
        if (event.getAction() == MotionEvent.ACTION_UP && !isTouch) {
            if (pressedMethod != null) {
                pressedMethod.sortStopMethod(mView);
            }
        }
        //长按事件
        if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && isTouch) {
            // Cleared before the callback so that any queued repeat message finds isTouch false
            // and stops rescheduling.
            isTouch = false;
            if (pressedMethod != null) {
                pressedMethod.longStopMethod(mView);
            }
        }
        // The superclass still has to see every event, since its touch handling is what detects
        // the long click that the listener above relies on.
        return super.onTouchEvent(event);
    }

    /*
    handler内部类
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_WAHT_LONG_PRESSED && isTouch) {
                if (pressedMethod != null) {
                    // The next repeat is queued before the callback runs, so ticks keep coming
                    // every intervalTime while the press lasts, and stop once pressedMethod is
                    // null.
                    sendEmptyMessageDelayed(HANDLE_WAHT_LONG_PRESSED, intervalTime);
                    pressedMethod.longStarMethod(mView);
                }
            }
        }
    };


    public long getIntervalTime() {
        return intervalTime;
    }

    /**
     * Read each time a repeat is scheduled, so a change applies from the next tick of a press
     * already in progress.
     */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public PressedMethod getPressedMethod() {
        return pressedMethod;
    }

    public void setPressedMethod(PressedMethod pressedMethod) {
        this.pressedMethod = pressedMethod;
    }

    public boolean isOpenLooperLongPressMethrod() {
        return openLooperLongPressMethrod;
    }

    public void setOpenLooperLongPressMethrod(boolean openLooperLongPressMethrod) {
        this.openLooperLongPressMethrod = openLooperLongPressMethrod;
    }

    /*
    内部接口
     */
    public interface PressedMethod {
        void sortStarMethod(View mView);
        void sortStopMethod(View mView);
        void longStarMethod(View mView);
        void longStopMethod(View mView);
    }
}
