package org.velsaren.ineck.bluetooth

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the given content inside the service's coroutine scope.
 */
internal class BluetoothServiceServiceScopeClosure(
    private val content: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is unused, and content is a plain function, so it cannot suspend or launch
        // into the scope.
        content()
    }
}
