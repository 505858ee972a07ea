/*
 * Builds a help-and-feedback page: a titled page with a back icon whose body comes from a prebuilt
 * content lambda, plus an expandable question row. Each row remembers its own open flag and hands
 * that state holder to its tap handler; the flag drives both the icon's rotation animation and the
 * answer's animated reveal, and a divider ends each entry.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun HelpFeedbackScreen() {
    // This function only sets the title and enables the back icon; the body is a prebuilt content
    // lambda rather than inline content.
    BasePageView(
        title = stringResource(id = R.string.help_feedback),
        showBackIcon = true,
        content = ComposableSingletonsHelpFeedbackScreenKt.lambda_1
    )
}


@Composable
internal fun ColumnScope.Item(index: Int, problem: String, answer: String) {
    // The state holder itself is kept so it can be passed to the tap handler; remember keeps it
    // across recompositions.
    val visibleState = remember { mutableStateOf(false) }
    val visible by visibleState
    // Eases the icon angle toward 90 when open and back to 0 when closed instead of jumping.
    val rotator by animateFloatAsState(targetValue = if (visible) 90f else 0f, label = "")

    // Keying pointerInput on Unit keeps one gesture handler for the row's lifetime, which works
    // because visibleState is the same remembered object on every recomposition.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .pointerInput(Unit) {
                // Tapping the row toggles the answer's visibility
                detectTapGestures(
                    onTap = HelpFeedbackScreenItemClosure1x1x1(visibleState)
                )
            }
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(0.95f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Index is zero-based, so index 0 with problem "Why?" shows "1.Why?" with no space
            // after the dot.
            Text(
                text = "${index + 1}.$problem",
                color = Color(0xFF444444),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Column(
            modifier = Modifier.weight(0.05f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Icon(
                modifier = Modifier
                    .size(14.dp)
                    .rotate(rotator),
                painter = painterResource(id = R.drawable.img_next),
                contentDescription = null,
                tint = Color(0xFFD6D6D6)
            )
        }
    }
    // The answer appears below the fixed 40dp row, so opening it grows the column, not the row.
    AnimatedVisibility(visible = visible) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            Text(
                text = answer,
                color = Color(0xFF444444),
                fontSize = 14.sp
            )
        }
    }
    // Drawn whether or not the answer is open, so it always follows the entry.
    AIHDivider()
}
