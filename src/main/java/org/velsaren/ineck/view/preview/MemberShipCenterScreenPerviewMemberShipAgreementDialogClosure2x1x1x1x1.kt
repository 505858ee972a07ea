/*
 * Handles a tap on the agreement text, given as a character offset into annotatedText. Two
 * annotation tags are checked in turn. For each tag that has an annotation covering the offset,
 * onCancel runs first and then startScreen opens the matching route.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.ui.text.AnnotatedString
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal class MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure2x1x1x1x1(
    private val annotatedText: AnnotatedString,
    private val onCancel: () -> Unit
) : (Int) -> Unit {
    // Opens the page whose annotation covers the tapped text offset
    override fun invoke(offset: Int) {
        // Passing start and end both equal to offset returns only annotations whose range contains
        // that single position.
        annotatedText.getStringAnnotations(
            tag = "ystk",
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            onCancel()
            startScreen(Screen.PrivateTerm.route)
        }
        // This check runs even if the first one matched, so an offset covered by both tags calls
        // onCancel twice and starts both screens.
        annotatedText.getStringAnnotations(
            tag = "mzsm",
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            onCancel()
            startScreen(Screen.UserAgreement.route)
        }
    }
}
