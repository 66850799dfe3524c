/*
 * Wraps a click action so it runs at most once per interval, while every click is still reported
 * to the Sensors Data tracker.
 */
package com.cydelix.common.utils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击太快设置
 */
class ThrottledClickListener(
    private val intervalInMillis: Long = 800L,
    private val action: (View) -> Unit
) : View.OnClickListener {
    private var lastClickedTimeInMillis = 0L

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastClickedTimeInMillis >= intervalInMillis) {
            action(v)
            // The time is taken after the action returns, so a slow action lengthens the gap: a
            // click at 1000 ms whose action ends at 1050 blocks clicks until 1850.
            lastClickedTimeInMillis = System.currentTimeMillis()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
