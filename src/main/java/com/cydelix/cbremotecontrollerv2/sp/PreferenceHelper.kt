/*
 * Typed wrapper around one SharedPreferences file that subclasses bind by calling init. Until init
 * runs every getter returns its default (false, empty string or 0) and every setter does nothing.
 * Each setter opens its own editor, makes one put and saves it asynchronously with apply.
 */
package com.cydelix.cbremotecontrollerv2.sp

import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceHelper {
    /**
     * Null until init is called.
     */
    private var pref: SharedPreferences? = null


    fun init(context: Context, name: String) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }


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
        return pref?.getLong(key, 0) ?: 0L
    }

    fun setLong(key: String, value: Long) {
        updateValue { it.putLong(key, value) }
    }

    fun getInt(key: String): Int {
        return pref?.getInt(key, 0) ?: 0
    }

    /**
     * For keys where a stored 0 must be told apart from a missing value.
     */
    fun getInt(key: String, default: Int): Int {
        return pref?.getInt(key, default) ?: default
    }

    fun setInt(key: String, value: Int) {
        updateValue { it.putInt(key, value) }
    }

    /**
     * The lambda returns the editor it was given, so apply runs on that same editor; with pref
     * still null the chain ends before apply.
     */
    private fun updateValue(body: (editor: SharedPreferences.Editor) -> SharedPreferences.Editor) {
        pref?.edit()?.let {
            body(it)
        }?.apply()
    }

    fun putValues(action: () -> Unit) {
        val edit = pref?.edit()
        action()
        edit?.apply()
    }
}
