/*
 * Draws a picker panel: a white surface with rounded top corners, a 50dp header row with a cancel
 * label, a centred title and a confirm label, and then the caller's content below it. Tapping a
 * label calls onCancelClick or onConfirmClick. The panel keeps no state of its own, so the
 * selected value and showing or hiding the panel are left to the caller and the content.
 */
package org.velsaren.ineck.view.dialog.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

/**
 * The default title is an empty string, so the centre text is blank. The default onCancelClick
 * does nothing, so the cancel label still shows but has no effect unless a handler is passed.
 */
@Composable
fun BasePicker(
    title: String = "",
    modifier: Modifier = Modifier,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit = {},
    content: @Composable () -> Unit,
    ) {
    // The caller's modifier comes first, so width and background are added after whatever the
    // caller supplies.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            // consume taps so they do not reach what lies beneath the picker
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {}
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The three labels share one Box and are placed by alignment rather than laid out in a
        // row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 20.dp)
        ) {
            // 取消按钮
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .pointerInput(Unit) {
                        // Each label has its own tap detector, so the handler fires on a completed
                        // tap and no ripple is drawn.
                        detectTapGestures {
                            onCancelClick()
                        }
                    },
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
            // 确认按钮
            Text(
                text = stringResource(R.string.confirm),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .pointerInput(Unit) {
                        detectTapGestures {
                            onConfirmClick()
                        }
                    },
                color = Color(0xFF333333),
                fontSize = 16.sp
            )

            // 居中文本
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center),
                color = Color.Black,
                fontSize = 16.sp
            )
        }
        // The content goes under the header in the same Column and starts at the left edge because
        // of Alignment.Start.
        content()
    }
}
