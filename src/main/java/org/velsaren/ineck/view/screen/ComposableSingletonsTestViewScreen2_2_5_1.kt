/*
 * Callback that copies the received Boolean into the shared checked state on each call.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class `ComposableSingletons$TestViewScreenKt$2$2$5$1`(
	private val checkedDelegate: MutableState<Boolean>
)
 : Function1<Boolean, Unit> {
	
	override fun invoke(value_: Boolean) {
      checkedDelegate.value = value_
    }
}
