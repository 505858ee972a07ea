/*
 * Pointer-input handler bound to one view model that calls facebookLoginClick on each tap detected
 * in its scope.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import org.velsaren.ineck.viewmodel.LoginUSAViewModel

// Starts the Facebook login when tapped
internal class LoginUSAScreenLoginUSAScreenClosure1x1x8x2x1(
    private val viewModel: LoginUSAViewModel,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures suspends for the life of the input coroutine, so each tap, not just
        // the first, triggers a call.
        scope.detectTapGestures(onTap = {
            viewModel.facebookLoginClick()
        })
    }
}
