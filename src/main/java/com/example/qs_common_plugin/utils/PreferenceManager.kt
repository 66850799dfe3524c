/*
 * A singleton PreferenceHelper bound to one fixed preferences file name through initSPManager.
 */
package com.example.qs_common_plugin.utils

import android.content.Context

object PreferenceManager : PreferenceHelper() {
    private const val SP_NAME = "controller_common_sp"

    fun initSPManager(context: Context) {
        init(context, SP_NAME)
    }
}
