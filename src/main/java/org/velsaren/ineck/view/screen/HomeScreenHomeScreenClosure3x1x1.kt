/*
 * Installs a tap detector on a pointer-input block; each tap goes to the handler built from the
 * same dropdown visibility state this class holds.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class HomeScreenHomeScreenClosure3x1x1(
    private val dropdownVisible: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectTapGestures(
        onTap = HomeScreenHomeScreenClosure3x1x1x1(dropdownVisible)
    )
}
