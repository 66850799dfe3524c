/*
 * Wraps one SharedPreferences file, opened in private mode by init, with typed getters and setters
 * keyed by string. Until init runs, every getter returns its default (false, an empty string, zero
 * or the given default) and every setter does nothing, because all of them go through the nullable
 * pref. Setters go through updateValue, which writes one key per editor and applies it, so the
 * change is visible in memory at once and saved to disk later.
 */
package com.example.qs_common_plugin.utils.sp

import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceHelper {
    private var pref: SharedPreferences? = null

    fun init(context: Context, name: String) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Stored data operations
     */
    fun getBoolean(key: String): Boolean {
        return pref?.getBoolean(key, false) ?: false
    }

    fun setBoolean(key: String, value: Boolean) {
        updateValue { it.putBoolean(key, value) }
    }

    fun getString(key: String): String {
        return pref?.getString(key, "") ?: ""
    }

    fun setString(key: String, value: String) {
        updateValue { it.putString(key, value) }
    }

    fun getLong(key: String): Long {
        return pref?.getLong(key, 0) ?: 0
    }

    fun setLong(key: String, value: Long) {
        updateValue { it.putLong(key, value) }
    }

    fun getInt(key: String): Int {
        return pref?.getInt(key, 0) ?: 0
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return pref?.getInt(key, defaultValue) ?: defaultValue
    }

    fun setInt(key: String, value: Int) {
        updateValue { it.putInt(key, value) }
    }

    /**
     * put action
     */
    private fun updateValue(body: (SharedPreferences.Editor) -> SharedPreferences.Editor?) {
        // Returns without writing when init has not run yet; if body returns null, nothing is
        // applied.
        val editor = pref?.edit() ?: return
        body(editor)?.apply()
    }

    /**
     * batch operation
     */
    fun putValues(action: () -> Unit) {
        val editor = pref?.edit()
        action.invoke()
        editor?.apply()
    }
}
