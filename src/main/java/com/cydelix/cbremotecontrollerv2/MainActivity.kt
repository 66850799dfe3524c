/*
 * Full-screen host activity that keeps the screen on and keeps the status and navigation bars
 * hidden. The bars are hidden in onCreate, again whenever the system reports them visible, and
 * again 200 ms after each resume. Each onCreate also writes "E" under the "env" key through
 * PreferenceManager.
 */
package com.cydelix.cbremotecontrollerv2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.cydelix.cbremotecontrollerv2.base.BaseAutoSizeActivity
import com.cydelix.cbremotecontrollerv2.sp.PreferenceManager

class MainActivity : BaseAutoSizeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A visibility value of 0 means the bars have come back, so the flags are applied again.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            if (it == 0) {
                hideBottomUIMenu(window.decorView)
            }
        }
        hideBottomUIMenu(window.decorView)
        PreferenceManager.setString("env", "E")
    }

    override fun onResume() {
        super.onResume()
        Handler(Looper.getMainLooper()).postDelayed({
            hideBottomUIMenu(window.decorView)
        }, 200)
    }

    private fun hideBottomUIMenu(v: View) {
        // Immersive sticky lets a swipe show the bars for a moment; they hide again on their own
        // without clearing these flags.
        v.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
    }
}
