package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

// Shared composable lambdas of the questionnaire result screen.
object ComposableSingletonsQuestionnaireResultScreenKt {
    // Label of the "generate report" button.
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.generate_report),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
            ),
        )
    }

    // Label of the "continue to examine" button.
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.continue_to_examine),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
            ),
        )
    }
}
