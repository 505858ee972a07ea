/*
 * Callback that, each time it is invoked, launches a coroutine in the held scope to set the shared
 * refreshing flag to true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class `ComposableSingletons$TestViewScreenKt$2$pullRefreshState$1`(
	private val coroutineScope: CoroutineScope,
	private val refreshingDelegate: MutableState<Boolean>
)
 : Function0<Unit> {
	
	override fun invoke() {
            coroutineScope.launch {
              refreshingDelegate.value = true
            }
          }
}
