/*
 * Shows three recommended plans of 7, 30 and 90 days through RecommendPlan, each with its own
 * gradient and a label picked by locale. The Chinese label appears only when currentLocale equals
 * Locale.CHINESE exactly, so a Chinese locale carrying a region gets English.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import java.util.Locale
import org.velsaren.ineck.currentLocale

/**
 * The 30- and 90-day entries share one gradient and the 7-day entry has its own. There is no
 * layout wrapper, so the caller's container arranges them.
 */
internal val ComposableSingletonsQuestionnaireReportScreenKtClosure2: @Composable () -> Unit = {
    RecommendPlan(modifier = Modifier, brush = Brush.linearGradient(colors = listOf<Color>(Color(4281849543L), Color(4281842606L))), planText = if (currentLocale == Locale.CHINESE) "7天改善计划"
        else "7-day improvement plan")
    RecommendPlan(modifier = Modifier, brush = Brush.linearGradient(colors = listOf<Color>(Color(4285698289L), Color(4282410725L))), planText = if (currentLocale == Locale.CHINESE) "30天改善计划"
        else "30-day improvement plan")
    RecommendPlan(modifier = Modifier, brush = Brush.linearGradient(colors = listOf<Color>(Color(4285698289L), Color(4282410725L))), planText = if (currentLocale == Locale.CHINESE) "90天改善计划"
        else "90-day improvement plan")
}
