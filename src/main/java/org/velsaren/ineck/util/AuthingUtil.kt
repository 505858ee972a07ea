package org.velsaren.ineck.util

import android.app.Application
import cn.authing.guard.Authing
import org.velsaren.ineck.R

/**
 * Starts the Authing sign-in SDK (the China sign-in).
 */
object AuthingUtil {
    fun load(application: Application) {
        Authing.init(application, application.getString(R.string.authing_app_id))
    }
}
