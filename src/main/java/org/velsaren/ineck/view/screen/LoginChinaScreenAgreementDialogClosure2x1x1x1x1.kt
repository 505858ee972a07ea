/*
 * Handles a click at a text offset: each annotation tag found at that offset first cancels the
 * dialog, then opens that tag's own screen.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.text.AnnotatedString
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal class LoginChinaScreenAgreementDialogClosure2x1x1x1x1(
    private val annotatedText: AnnotatedString,
    private val onCancel: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Start and end both equal the offset, so only annotations covering that character match,
        // and firstOrNull ignores any extra ones.
        annotatedText
            .getStringAnnotations("ystk", offset, offset)
            .firstOrNull()?.let {
                onCancel()
                startScreen(Screen.PrivateTerm.route)
            }
        // This second check is independent of the first, so an offset carrying both tags runs both
        // branches, and one carrying neither does nothing.
        annotatedText
            .getStringAnnotations("mzsm", offset, offset)
            .firstOrNull()?.let {
                onCancel()
                startScreen(Screen.UserAgreement.route)
            }
    }
}
