/*
 * Gives each subclass service a coroutine scope tied to its lifetime. launch starts work on the
 * default dispatcher, and onDestroy cancels whatever is still running.
 */
package org.velsaren.ineck.service

import android.app.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseService : Service() {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the whole scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        content: suspend () -> Unit
    ): Job {
        return serviceScope.launch(context) {
            content.invoke()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()
    }
}
