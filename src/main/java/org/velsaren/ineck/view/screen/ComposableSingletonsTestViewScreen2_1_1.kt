/*
 * Turns the shared float state into a vertical-only IntOffset and ignores its Density argument.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class `ComposableSingletons$TestViewScreenKt$2$1$1`(
	private val offsetDelegate: MutableFloatState
)
 : Function1<Density, IntOffset> {
	
	/**
	 * toInt truncates toward zero, so a value of 12.9 gives y = 12.
	 */
	override fun invoke(offset: Density): IntOffset = IntOffset(0,
      offsetDelegate.floatValue.toInt()
    )
}
