/*
 * Starts a direct phone call with an ACTION_CALL intent and a tel: URI, and does nothing when the
 * number is empty.
 */
package com.example.qs_common_plugin.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object DialingUtils {
    /*
    * 拨号
    * @param   phone    要拨打的电话号码。
    */
    fun dialing(context: Context, phone: String) {
        if (phone.isEmpty()) return
        val intent = Intent(Intent.ACTION_CALL)
        // NEW_TASK lets the call start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val data = Uri.parse("tel:$phone")
        intent.data = data
        context.startActivity(intent)
    }
}
