/*
 * Suspending coroutine block that does nothing with its scope.
 */
package org.velsaren.ineck

import kotlinx.coroutines.CoroutineScope

internal class MainActivityOnCreateClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
    }
}
