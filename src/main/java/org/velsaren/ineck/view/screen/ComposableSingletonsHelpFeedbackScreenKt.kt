/*
 * Builds the help-and-feedback page content as one vertically scrolling column. The column holds a
 * shaded heading strip, one Item per question read from string-array resources, and a closing
 * button that opens the feedback screen. The question and answer arrays are read separately and
 * indexed in step, so their resource order defines the pairing.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHButton

internal object ComposableSingletonsHelpFeedbackScreenKt {
    /**
     * Composed inside a Box. Scrolling is applied before animateContentSize, so changes in the
     * column's content size are animated.
     */
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).animateContentSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The strip is 36 dp tall with only 21 dp of left padding, so the heading sits
            // vertically centred near the start edge.
            Box(modifier = Modifier.fillMaxWidth().height(36.dp).background(Color(4291677645L)).padding(21.dp, 0.dp, 0.dp, 0.dp), contentAlignment = Alignment.CenterStart) {
                Text(text = stringResource(R.string.common_problem), color = Color(4284176729L), fontSize = 18.sp, fontWeight = FontWeight.Medium)
            }
            // The answers array needs at least as many entries as this one. If it is shorter, the
            // loop throws an index-out-of-bounds exception at the first index with no answer.
            val problems = stringArrayResource(R.array.help_feedback_problem)
            val answers = stringArrayResource(R.array.help_feedback_answer)
            // Each question is paired with the answer at the same position
            for (index in problems.indices) {
                // The zero-based position is passed along, so the third question gets index 2.
                Item(index = index, problem = problems[index], answer = answers[index])
            }
            // Clicking calls startScreen with the Feedback route. The 42 dp padding comes before
            // the size modifiers, so the button is inset on every side and its 42 dp height
            // applies inside that padding.
            AIHButton(text = stringResource(R.string.want_feedback), onClick = { startScreen(Screen.Feedback.route) }, modifier = Modifier.padding(42.dp).fillMaxWidth().height(42.dp), fontSize = 20.sp)
        }
    }
}
