/*
 * Suspend block that writes the message captured at construction to the debug log under the tag
 * _devtag.
 */
package org.velsaren.ineck.view.screen

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class HomeScreenConnectionStatusCardClosure1x1x5x1x1x1x2x1(private val log: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("_devtag", "${log}")
    }
}
