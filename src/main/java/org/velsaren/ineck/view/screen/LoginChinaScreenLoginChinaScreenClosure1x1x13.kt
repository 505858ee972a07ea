/*
 * Pointer-input handler bound to a view model: detectTapGestures keeps listening until its
 * coroutine is cancelled, and each tap calls wechatLoginClick on that model.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import org.velsaren.ineck.viewmodel.LoginChinaViewModel

internal class LoginChinaScreenLoginChinaScreenClosure1x1x13(
    private val viewModel: LoginChinaViewModel,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { viewModel.wechatLoginClick() })
    }
}
