package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsQuestionnaireDescriptionOneScreenKt {
    // Content of the start button on the first questionnaire description screen (empty, as in the screen)
    internal val lambda_1: @Composable RowScope.() -> Unit = {
    }
}
