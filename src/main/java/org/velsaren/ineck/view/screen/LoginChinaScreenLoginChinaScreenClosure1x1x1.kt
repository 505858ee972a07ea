/*
 * Pointer-input handler: detectTapGestures keeps listening until its coroutine is cancelled, and
 * every tap opens the change-city screen.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal class LoginChinaScreenLoginChinaScreenClosure1x1x1 : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { startScreen(Screen.ChangeCity.route) })
    }
}
