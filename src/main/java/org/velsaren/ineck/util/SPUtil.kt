/*
 * Wraps one private preferences file named "setup" in typed getters and setters, so callers read
 * and write settings by key without handling an editor. Every setter opens an editor, sets one
 * value and calls apply, which updates the in-memory values at once and writes to disk in the
 * background. Doubles go through the extension functions in SPUtilKt and are stored as the long
 * holding their bit pattern.
 */
package org.velsaren.ineck.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import org.velsaren.ineck.baseApplication

@SuppressLint("ApplySharedPref")
object SPUtil {

    private const val SETUP = "setup"
    /**
     * Opened on the first use of any method rather than when the object loads, so the application
     * instance is read only at that point.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        baseApplication.getSharedPreferences(SETUP, Context.MODE_PRIVATE)
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }
    fun getString(key: String, defValue: String): String {
        return sharedPreferences.getString(key, defValue)!!
    }

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getFloat(key: String, defValue: Float = 0f): Float {
        return sharedPreferences.getFloat(key, defValue)
    }

    fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun getLong(key: String, defValue: Long = 0L): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }
    /**
     * A key written here must be read back with getDouble, because getLong on it returns the raw
     * bits, not the number.
     */
    fun putDouble(key: String, value: Double){
        sharedPreferences.edit().putDouble(key, value).apply()
    }

    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return sharedPreferences.getDouble(key, defaultValue)
    }

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

}
