/*
 * A ViewPager whose swiping can be switched off at run time; the flag gates both touch hooks,
 * while setCurrentItem still changes pages.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager 可关闭手势滑动
 * setScroll(false) 后只能通过 setCurrentItem 切换页面
 */
public class QSDisableScrollViewPage extends ViewPager {
    private boolean scroll = true;

    public QSDisableScrollViewPage(Context context) {
        super(context);
    }

    public QSDisableScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scroll false the super call never runs and the child
        // views keep every touch.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
