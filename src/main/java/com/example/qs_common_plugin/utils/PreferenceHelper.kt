/*
 * Wraps one SharedPreferences file opened in private mode. init must run first, because until then
 * every getter returns its default and every setter does nothing.
 */
package com.example.qs_common_plugin.utils

import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceHelper {
    private var pref: SharedPreferences? = null

    fun init(context: Context, name: String) {
        // Only the first init call opens a file; later calls, even with another name, keep the
        // first file.
        if (pref == null) {
            pref = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }

    /**
     * A missing key and an uninitialised helper both return the same default, so a caller cannot
     * tell the two cases apart.
     */
    fun getBoolean(key: String): Boolean = pref?.getBoolean(key, false) ?: false
    fun setBoolean(key: String, value: Boolean) = updateValue { it.putBoolean(key, value) }

    fun getString(key: String): String = pref?.getString(key, "") ?: ""
    fun setString(key: String, value: String) = updateValue { it.putString(key, value) }


    fun getLong(key: String): Long = pref?.getLong(key, 0L) ?: 0L
    fun setLong(key: String, value: Long) = updateValue { it.putLong(key, value) }

    fun getInt(key: String): Int = pref?.getInt(key, 0) ?: 0
    fun getInt(key: String, defaultValue: Int): Int =
        pref?.getInt(key, defaultValue) ?: defaultValue

    fun setInt(key: String, value: Int) = updateValue { it.putInt(key, value) }

    private fun updateValue(body: (SharedPreferences.Editor) -> SharedPreferences.Editor) {
        // Each setter gets its own editor and saves its change asynchronously with apply.
        pref?.edit()?.let { body(it).apply() }
    }

    fun putValues(action: () -> Unit) {
        val edit = pref?.edit()
        action()
        edit?.apply()
    }
}
