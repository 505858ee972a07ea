/*
 * Pops back to the main route on a tap; lastClickTime is caller-owned state, so the last accepted
 * tap time persists across invocations.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputScope

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.popScreen

internal class QuestionnaireReportScreenQuestionnaireReportScreenClosure2x1x1x1(
    private val lastClickTime: MutableLongState,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = {
            val currentTime = System.currentTimeMillis()
            // Ignore taps within two seconds of the last accepted one
            if (currentTime - lastClickTime.longValue >= 2000) {
                // With lastClickTime at 10000, a tap at 11500 is dropped, and one at 12000 is
                // accepted and recorded.
                lastClickTime.longValue = currentTime
                popScreen(Screen.Main.route)
            }
        })
    }
}
