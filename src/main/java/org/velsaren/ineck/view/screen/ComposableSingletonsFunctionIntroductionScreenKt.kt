/*
 * Provides a fixed Box content block that fills the available space and stacks Item entries from
 * the top-left, each given a title string and a date string.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsFunctionIntroductionScreenKt {
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Entries appear in call order, and both pass the same literal date text.
            Item(title = "《隐私保护》更新", date = "2022-06-27")
            Item(title = "AI Health2.9.15部分更新", date = "2022-06-27")
        }
    }
}
