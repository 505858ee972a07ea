/*
 * Suspend message handler that shows the given string as a short Toast, launched on the main
 * dispatcher through the supplied scope.
 */
package org.velsaren.ineck.view.screen

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HomeScreenConnectionStatusCardClosure1x1x5x1x1x1x1(
    private val scope: CoroutineScope,
    private val context: Context
) : suspend (String) -> Unit {
    override suspend fun invoke(string: String) {
        // Invoke returns as soon as this coroutine is launched, not after the Toast appears.
        scope.launch(Dispatchers.Main) {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
        }
    }
}
