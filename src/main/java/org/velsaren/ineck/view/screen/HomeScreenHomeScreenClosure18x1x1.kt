/*
 * Suspending callback that waits three seconds, then hides the mask by setting the shared
 * isShowMask state to false.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HomeScreenHomeScreenClosure18x1x1(
    private val isShowMask: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        isShowMask.value = false
    }
}
