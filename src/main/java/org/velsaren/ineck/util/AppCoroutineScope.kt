package org.velsaren.ineck.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide coroutine scope, cancelled when MainActivity is destroyed.
 */
object AppCoroutineScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
