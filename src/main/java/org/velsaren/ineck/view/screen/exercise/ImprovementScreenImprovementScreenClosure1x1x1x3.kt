/*
 * Pointer-input handler that forwards each tap on its element to the home screen view model's scan
 * click action.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ImprovementScreenImprovementScreenClosure1x1x1x3(
    private val mainViewModel: MainViewModel
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // The call suspends while listening for taps, and each detected tap calls onScanClick
        // once.
        pointerScope.detectTapGestures(
            onTap = {
                mainViewModel.homeScreen.onScanClick()
            }
        )
    }
}
