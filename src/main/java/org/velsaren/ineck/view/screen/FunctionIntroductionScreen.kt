/*
 * Builds a function-introduction page in Jetpack Compose: the screen composable hands a localized
 * title and a body lambda to BasePageView. The Item composable draws one clickable list row, with
 * a bold title over a smaller date line, followed by a divider. Item is an extension on
 * ColumnScope, so it can only be called inside a Column, where each call stacks a row and its
 * divider.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.BasePageView

/** Function introduction list */
@Composable
fun FunctionIntroductionScreen() {
    // The title is resolved through stringResource during composition, so it follows the device
    // locale. The page body is the lambda_1 value passed as content.
    BasePageView(
            title = stringResource(id = R.string.function_introduction),
            content = ComposableSingletonsFunctionIntroductionScreenKt.lambda_1
    )
}

@Composable
internal fun ColumnScope.Item(title: String, date: String, onClick: () -> Unit = {}) {
    // Padding comes after clickable, so the touch area spans the full width, including the 20dp
    // side insets. The 52dp height holds the 16sp title, 7dp spacer and 12sp date, centered
    // vertically.
    Column(
            modifier =
                    Modifier.fillMaxWidth()
                            .height(52.dp)
                            .clickable { onClick() }
                            .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
    ) {
        Text(text = title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF333333))
        Spacer(modifier = Modifier.height(7.dp))
        Text(text = date, fontSize = 12.sp, color = Color(0xFF666666))
    }
    // The divider is emitted in the caller's ColumnScope, outside the row Column, so it sits below
    // the row and is not part of its click area.
    AIHDivider()
}
