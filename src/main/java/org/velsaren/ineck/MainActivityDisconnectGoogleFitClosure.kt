/*
 * Callback that stores false for the Google Fit preference and clears the in-memory useGoogleFits
 * flag.
 */
package org.velsaren.ineck

import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil

internal object MainActivityDisconnectGoogleFitClosure : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        SPUtil.putBoolean("STARTGOOGLEFITS", false)
        LogUtil.i("Disabled Google Fit")
        useGoogleFits = false
    }
}
