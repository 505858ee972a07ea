/*
 * A suspending callback over a coroutine scope whose invoke does nothing.
 */
package org.velsaren.ineck.viewmodel.impl

import kotlinx.coroutines.CoroutineScope

internal class ReportScreenEventImplClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
