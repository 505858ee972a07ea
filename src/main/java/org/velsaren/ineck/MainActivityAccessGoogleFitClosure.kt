/*
 * Success callback marking Google Fit enabled in saved preferences and in the in-memory
 * useGoogleFits flag.
 */
package org.velsaren.ineck

import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil

internal object MainActivityAccessGoogleFitClosure : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        LogUtil.i("Successfully subscribed!")
        SPUtil.putBoolean("STARTGOOGLEFITS", true)
        useGoogleFits = true
    }
}
