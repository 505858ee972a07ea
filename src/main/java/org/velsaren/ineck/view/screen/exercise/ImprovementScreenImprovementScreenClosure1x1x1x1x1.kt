/*
 * Pointer-input handler that flips the dropdown's visibility on each tap, so one tap opens the
 * dropdown and the next tap closes it.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ImprovementScreenImprovementScreenClosure1x1x1x1x1(
    private val dropdownVisible: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // detectTapGestures suspends while it listens, so this handler keeps running until the
        // pointer scope is cancelled.
        pointerScope.detectTapGestures(
            onTap = {
                dropdownVisible.value = !dropdownVisible.value
            }
        )
    }
}
