/*
 * Renders the first three days of a self-guided plan as SelfPlan cards. Each card has a day title
 * and a short neck-rotation activity, both picked by locale. All three pass the same two-color
 * gradient, so only the strings differ between cards.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import java.util.Locale
import org.velsaren.ineck.currentLocale

/**
 * The cards are emitted with no wrapper, so their stacking depends on where this lambda is
 * invoked. To add a day, add another SelfPlan call with both a Chinese and an English title and
 * text.
 */
internal val ComposableSingletonsQuestionnaireReportScreenKtClosure3: @Composable () -> Unit = {
    SelfPlan(modifier = Modifier, brush = Brush.linearGradient(colors = listOf<Color>(Color(4294243572L), Color(4294769916L))), planTitle = if (currentLocale == Locale.CHINESE) "第 1 天"
        else "Day 1", planText = if (currentLocale == Locale.CHINESE) "唤醒·颈部旋转"
        else "Wake up, rotate the neck")
    SelfPlan(modifier = Modifier, brush = Brush.linearGradient(colors = listOf<Color>(Color(4294243572L), Color(4294769916L))), planTitle = if (currentLocale == Locale.CHINESE) "第 2 天"
        else "Day 2", planText = if (currentLocale == Locale.CHINESE) "提升·颈部旋转"
        else "Enhance, rotate the neck")
    SelfPlan(modifier = Modifier, brush = Brush.linearGradient(colors = listOf<Color>(Color(4294243572L), Color(4294769916L))), planTitle = if (currentLocale == Locale.CHINESE) "第 3 天"
        else "Day 3", planText = if (currentLocale == Locale.CHINESE) "燃动·颈部旋转"
        else "Fire, rotate the neck")
}
