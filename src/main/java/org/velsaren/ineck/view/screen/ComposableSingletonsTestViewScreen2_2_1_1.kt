/*
 * Callback that writes each received string into the shared text state, replacing its previous
 * value.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class `ComposableSingletons$TestViewScreenKt$2$2$1$1`(
	private val text2Delegate: MutableState<String>
)
 : Function1<String, Unit> {
	
	override fun invoke(value: String) {
      text2Delegate.value = value
    }
}
