/*
 * Single shared instance of the preferences wrapper, bound to one fixed file name.
 */
package com.example.qs_common_plugin.utils.sp

import android.content.Context

object PreferenceManager : PreferenceHelper() {
    private const val SP_NAME = "controller_common_sp"

    fun init(context: Context) {
        init(context, SP_NAME)
    }
}
