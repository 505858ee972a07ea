/*
 * Thin wrapper over android.util.Log writing info, error and debug messages under one tag.
 */
package org.velsaren.ineck.util

import android.util.Log

/**
 * The app's log wrapper.
 */
object LogUtil {
    private const val TAG = "iNeck"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
