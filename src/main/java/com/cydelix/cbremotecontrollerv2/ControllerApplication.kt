/*
 * Application entry point that stores itself in a static field so code without a Context can reach
 * one, turns on AutoSize dp and sp scaling, and starts KeepAliveService.
 */
package com.cydelix.cbremotecontrollerv2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Build
import com.cydelix.cbremotecontrollerv2.service.KeepAliveService
import me.jessyan.autosize.AutoSizeConfig

class ControllerApplication : RCApplication() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Application
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before anything touches PreferenceManager, whose initializer reads this field.
        context = this
        initAutoSize()
        initAppService()
    }

    private fun initAutoSize() {
        AutoSizeConfig.getInstance().unitsManager.setSupportDP(true).setSupportSP(true)
    }

    private fun initAppService() {
        val intent = Intent(this, KeepAliveService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a background start needs startForegroundService, and the service must
            // then call startForeground.
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

}
