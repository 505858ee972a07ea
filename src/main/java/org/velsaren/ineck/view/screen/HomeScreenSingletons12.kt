/*
 * Draws the white close icon used in home screen dialogs and picks its accessibility description
 * from the current locale.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import java.util.Locale

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

/**
 * Home interface (dialog close icon)
 * */
internal object HomeScreenSingletons12 : @Composable () -> Unit {    //Lambda
    @Composable
    override fun invoke() {
        // the compiler-generated composer and change flags of the lifted lambda
        val composer = currentComposer
        val changed = 0
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2096666940,changed,-1,
                    "org.velsaren.ineck.view.screen.ComposableSingletons\$HomeScreenKt.lambda-8.<anonymous> (HomeScreen.kt:2627)")
            }
            val painter = painterResource(
                R.drawable.img_dialog_close
            )
            // The first string is used only when currentLocale equals Locale.CHINESE; any other
            // value gets the English text "Close Dialog". Both are literals, not string resources,
            // so supporting another language needs another branch here.
            val contentDescription = if (currentLocale == Locale.CHINESE) "\u5173\u95ed\u5bf9\u8bdd\u6846" else "Close Dialog"
            // A White tint recolours every non-transparent pixel of the drawable white, and the
            // transparent background adds no fill behind it.
            Icon(
                painter,
                contentDescription,
                modifier = Modifier.Companion
                    .background(Color.Transparent),
                tint = Color.White,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
