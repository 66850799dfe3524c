/*
 * Stores the Application once through initContext and returns it from getContext; calling
 * getContext before initContext throws UninitializedPropertyAccessException on the lateinit field.
 */
package com.cydelix.common.utils

import android.app.Application
import android.content.Context

object ContextHolder {

    private lateinit var context: Application

    @JvmStatic
    fun initContext(application: Application) {
        context = application
    }

    @JvmStatic
    fun getContext(): Context {
        return context
    }
}
