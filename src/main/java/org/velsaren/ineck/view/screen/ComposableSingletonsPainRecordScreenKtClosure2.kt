/*
 * Places an icon button at the vertical centre of the right edge of an enclosing Box, and tapping
 * it opens the pain history screen through startScreen.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.HistoryPainDirections

internal object ComposableSingletonsPainRecordScreenKtClosure2 : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        IconButton(
            modifier = with(scope) {
                Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterEnd)
            }.padding(end = 8.dp),
            onClick = { startScreen(HistoryPainDirections.actionToHistoryPain(HistoryPainDirections.HistoryPainModel(1))) },
            content = ComposableSingletonsPainRecordScreenKt.`lambda-1`
        )
    }
}
