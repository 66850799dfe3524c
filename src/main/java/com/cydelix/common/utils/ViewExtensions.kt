/*
 * Installs a ThrottledClickListener on the view, replacing any click listener that was set before.
 */
package com.cydelix.common.utils

import android.view.View

fun View.setOnThrottledClickListener(
    intervalInMillis: Long = 800L,
    action: (View) -> Unit
) {
    setOnClickListener(ThrottledClickListener(intervalInMillis, action))
}
