/*
 * No-argument callback that flips the shared click flag, so two calls restore its value.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class `ComposableSingletons$TestViewScreenKt$2$2$7$1$1`(
	private val isClickDelegate: MutableState<Boolean>
)
 : Function0<Unit> {
	
	override fun invoke() {
      isClickDelegate.value = !isClickDelegate.value
    }
}
