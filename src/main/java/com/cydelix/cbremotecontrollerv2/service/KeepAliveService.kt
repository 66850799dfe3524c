/*
 * Unbound service that moves itself to the foreground so the app process is kept alive. On Android
 * O and later each start creates a silent notification channel and calls startForeground with an
 * empty notification; below O it stays a plain started service. The restart mode comes from the
 * base class.
 */
package com.cydelix.cbremotecontrollerv2.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

class KeepAliveService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeGround(this)
        // Uses the base Service's default restart mode.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startForeGround(servcie: Service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = "box_controller"
            val manager = servcie.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel =
                NotificationChannel(channel, "G-Net Smart Rooms Service", NotificationManager.IMPORTANCE_NONE)
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel)
                val notification = Notification.Builder(servcie.applicationContext, channel).build()
                // Later starts re-create the channel with the same id, which adds no second
                // channel, and repeat startForeground with the same id.
                servcie.startForeground(666, notification)
            }
        }


    }
}
