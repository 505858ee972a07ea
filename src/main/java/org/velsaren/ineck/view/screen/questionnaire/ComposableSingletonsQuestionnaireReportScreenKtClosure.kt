/*
 * Draws the backdrop for a BoxScope slot. A Column stacks a fixed-height gradient band above a box
 * that fills what is left. With Top arrangement and no weights, the band always sits first at the
 * top and the fill takes the space below it.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Page background: a gradient header band above a light fill.
internal val ComposableSingletonsQuestionnaireReportScreenKtClosure: @Composable BoxScope.() -> Unit = {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The band is 250 dp tall on every screen size. linearGradient with no offsets runs
        // diagonally from top-left to bottom-right through the three colors in list order.
        Box(
            modifier = Modifier.fillMaxWidth().height(250.dp).background(
                    brush = Brush.linearGradient(colors = listOf<Color>(Color(4281750733L), Color(4282346723L), Color(4286094071L)))
            )
        )
        // Inside the Column, fillMaxSize gets only the height left under the band, so the fill
        // never covers the gradient.
        Box(modifier = Modifier.fillMaxSize().background(Color(4294506744L)))
    }
}
