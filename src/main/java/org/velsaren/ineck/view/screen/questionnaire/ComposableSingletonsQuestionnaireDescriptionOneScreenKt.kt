/*
 * Holds one composable lambda that draws the start button's label inside the button's RowScope.
 * The label is the localized start string at 18 sp and font weight 500.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

internal object ComposableSingletonsQuestionnaireDescriptionOneScreenKt {
    // Content of the start button on the first questionnaire description screen
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.start), fontSize = 18.sp, fontWeight = FontWeight(500))
    }
}
