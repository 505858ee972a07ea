/*
 * Builds a feedback form as a reusable Compose content lambda: a tappable problem-type row, a
 * multi-line feedback field, a single-line contact field with a placeholder, and a submit button.
 * Each text field keeps its own remembered string state, which it reads and rewrites on every
 * edit. Pressing submit calls startScreen with the Feedback route.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHButton

/**
 * The lambda has a BoxScope receiver, so it can be passed straight in as a Box's content. The
 * Column then fills that Box and stacks its children from the top-left.
 */
val FeedbackScreenLambda1: @Composable (BoxScope.() -> Unit) = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //题目类型
        Box(
            modifier = Modifier
                .padding(top = 35.dp, bottom = 8.dp)
                .fillMaxWidth()
                .background(Color.White)
                .height(48.dp)
                .clickable(onClick = {})
                .padding(start = 20.dp, end = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // In the row's modifier chain, the 35dp/8dp padding comes before background, so it
            // stays outside the white strip. The 20dp horizontal padding comes after clickable, so
            // the white, clickable area spans the full width while the content is inset.
            Text(
                text = stringResource(id = R.string.problem_type),
                color = androidx.compose.ui.graphics.Color(0xFF444444),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.CenterStart)
            )

            // The title and this Row share one Box and are kept apart only by start/end alignment.
            // Long localized strings could therefore overlap instead of wrapping.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(id = R.string.choose_problem_type),
                    color = androidx.compose.ui.graphics.Color(0xFF666666),
                    fontSize = 12.sp
                )
                // This leaves a 1dp gap between the hint text and the arrow icon.
                Spacer(modifier = Modifier.width(1.dp))
                // With a null contentDescription, accessibility services treat the arrow as
                // decorative.
                Icon(
                    painter = painterResource(id = R.drawable.img_next),
                    modifier = Modifier.size(14.dp),
                    contentDescription = null,
                    tint = androidx.compose.ui.graphics.Color(0xFFA8A8A7)
                )
            }
        }
        //反馈内容
        var feedbackText by remember { mutableStateOf("") }
        // The field shows feedbackText and writes each edit back through onValueChange; without
        // that write-back, typing would not change what is shown. There is no decorationBox, so no
        // placeholder appears, and the fixed 178dp height bounds the visible lines.
        BasicTextField(
            value = feedbackText,
            onValueChange = {
                feedbackText = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(178.dp)
                .background(Color.White)
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
        )
        // This keeps the same 8dp gap used below the problem-type row.
        Spacer(modifier = Modifier.height(8.dp))

        // Like feedbackText, this value is held with remember rather than rememberSaveable. It
        // survives recomposition but resets when the composition is recreated.
        var contactInformationText by remember { mutableStateOf("") }
        // With 12dp top and bottom padding inside a 40dp height, about 16dp is left for the text.
        // singleLine keeps the input on that one line.
        BasicTextField(
            value = contactInformationText,
            onValueChange = {
                contactInformationText = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(Color.White)
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
            decorationBox = { innerTextField ->
                // Placeholder shown while the contact field is blank
                if (contactInformationText.isBlank()) {
                    // The check uses isBlank, so whitespace-only input such as "  " still shows
                    // the hint. The hint is emitted before innerTextField.
                    Text(
                        text = stringResource(id = R.string.feedback_contact_info),
                        color = androidx.compose.ui.graphics.Color(0xFF999999),
                        fontSize = 12.sp,
                    )
                }
                innerTextField()
            },
            singleLine = true
        )

        //提交按钮
        AIHButton(
            text = stringResource(R.string.submit),
            onClick =  {
                startScreen(Screen.Feedback.route)
            },
            modifier = Modifier
                .padding(42.dp)
                .fillMaxWidth()
                .height(42.dp),
            fontSize = 20.sp
        )
    }
}
