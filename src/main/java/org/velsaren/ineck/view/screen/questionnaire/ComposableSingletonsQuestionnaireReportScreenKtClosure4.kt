/*
 * Supplies a single label for a row-scoped slot: semibold 16 sp text for viewing monitoring data,
 * in Chinese or English.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.currentLocale

/**
 * The RowScope receiver means this must be passed as row content. FontWeight(600) equals
 * FontWeight.SemiBold.
 */
internal val ComposableSingletonsQuestionnaireReportScreenKtClosure4: @Composable RowScope.() -> Unit = {
    Text(text = if (currentLocale == Locale.CHINESE) "查看监测数据"
        else "View monitoring data", style = TextStyle(color = Color(4282145230L), fontSize = 16.sp, fontWeight = FontWeight(600)))
}
