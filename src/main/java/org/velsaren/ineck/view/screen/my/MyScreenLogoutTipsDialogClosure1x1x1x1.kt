/*
 * Builds the body of a logout confirmation dialog as composable content for a ColumnScope slot. It
 * fills the available space with one column. The column holds a centred tip message, then an empty
 * band, then a row with a cancel button and a confirm button. The caller supplies two callbacks:
 * cancel runs onDismissEvent and confirm runs onConfirmEvent. This class only reports which button
 * was pressed and leaves any closing or logging out to those callbacks.
 */
package org.velsaren.ineck.view.screen.my

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHOutlinedButton

internal class MyScreenLogoutTipsDialogClosure1x1x1x1(
    private val onDismissEvent: () -> Unit,
    private val onConfirmEvent: () -> Unit
) : (@Composable (ColumnScope) -> Unit) {

    @Composable
    override fun invoke(columnScope: ColumnScope) = columnScope.run {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // This Box, the Spacer and the Row each have weight 1f, so the column height splits
            // into three equal bands. Aligning the Box to BottomCenter pushes the message to the
            // bottom of the first band.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The text spans 80% of the width and stops at two lines, with an ellipsis marking
                // anything cut off.
                Text(
                    text = stringResource(R.string.logout_tips),
                    modifier = Modifier
                        .fillMaxWidth(0.8f),
                    style = TextStyle(
                        color = Color(0xFF464646),
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.56.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // This fills the middle band and only separates the message from the buttons.
            Spacer(
                modifier = Modifier
                    .height(14.dp)
                    .weight(1f, true)
            )
            // SpaceEvenly spreads the two buttons across the width. Top alignment keeps them at
            // the top of the last band, right after the spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The cancel action uses the filled button style. Unlike the message above, which
                // uses stringResource, its label is read through localeResources.getString.
                AIHButton(
                    text = localeResources.getString(R.string.cancel),
                    onClick = { onDismissEvent() },
                    modifier = Modifier
                        .size(
                            width = 104.dp,
                            height = 34.dp
                        ),
                    fontColor = Color.White,
                    fontSize = 14.sp
                )
                // The confirm action uses the outlined style with dark text and the same fixed
                // 104×34 dp size, so both buttons line up evenly.
                AIHOutlinedButton(
                    text = localeResources.getString(R.string.confirm),
                    onClick = { onConfirmEvent() },
                    modifier = Modifier
                        .size(
                            width = 104.dp,
                            height = 34.dp
                        ),
                    fontColor = Color(0xFF444444),
                    fontSize = 14.sp
                )
            }
        }
    }
}
