/*
 * Composable feedback page built on BasePageView, titled from a string resource, with a back icon.
 * Its body comes from FeedbackScreenLambda1 rather than an inline block.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun FeedbackScreen() {
    BasePageView(
        modifier =
        Modifier
            .fillMaxSize()
            .background(Color(0xFFCDCDCD)),
        title = stringResource(R.string.feedback),
        showBackIcon = true,
        content = FeedbackScreenLambda1
    )
}
