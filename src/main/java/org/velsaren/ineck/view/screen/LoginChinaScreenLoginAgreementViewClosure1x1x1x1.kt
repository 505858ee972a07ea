/*
 * Tap-position handler that ignores the Offset and only calls the checked-state change callback.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.geometry.Offset

internal class LoginChinaScreenLoginAgreementViewClosure1x1x1x1(
    private val onCheckedChanged: () -> Unit,
) : (Offset) -> Unit {
    override fun invoke(it: Offset) = onCheckedChanged()
}
