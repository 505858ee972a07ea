/*
 * Draws a white close icon on a transparent background. It is a parameterless composable object,
 * so the same instance can fill any @Composable () -> Unit slot. Its accessibility text depends on
 * the current locale.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.background
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

// Close icon of the guide dialog.
internal object ComposableSingletonsQuestionnaireVCGuideScreenKtClosure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The content description uses the escaped string only when currentLocale equals
        // Locale.CHINESE, and English in every other case.
        Icon(
            painter = painterResource(R.drawable.img_dialog_close),
            contentDescription = if (currentLocale == Locale.CHINESE) "\u5173\u95ed\u5bf9\u8bdd\u6846" else "Close Dialog",
            modifier = Modifier.background(Color.Transparent),
            tint = Color.White
        )
    }
}
