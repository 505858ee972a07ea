/*
 * Provides three text contents typed as RowScope lambdas, the slot type that Material 3 buttons
 * take for their content. Each one shows a single string resource at 16 sp.
 */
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

/**
 * Shows enter_part_two in near-white with weight 400, set through a TextStyle rather than direct
 * parameters, so it needs a dark surface behind it to be readable.
 */
val dismissConfirmButton: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.enter_part_two),
        style = TextStyle(
            color = Color(0xFFF9F9F9),
            fontSize = 16.sp,
            fontWeight = FontWeight(400)
        )
    )
}

/**
 * Dark text, suited to a light surface.
 */
val dismissAlertButton: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = Color(0xFF141D26),
        fontSize = 16.sp
    )
}

/**
 * White text, suited to a dark or coloured surface.
 */
val confirmButton: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.confirm),
        color = Color.White,
        fontSize = 16.sp
    )
}
