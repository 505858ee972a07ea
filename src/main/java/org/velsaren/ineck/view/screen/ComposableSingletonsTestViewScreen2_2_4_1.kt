/*
 * Callback that stores every string it receives into the shared text state, overwriting it.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class `ComposableSingletons$TestViewScreenKt$2$2$4$1`(
	private val text4Delegate: MutableState<String>
)
 : Function1<String, Unit> {
	
	override fun invoke(value: String) {
      text4Delegate.value = value
    }
}
