/*
 * Click handler that opens the vital-signs history screen with 2 as the first HistoryEventModel
 * argument, together with the temperature and glucose unit flags read from their State holders at
 * the moment of the click.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.State

import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.HistoryVitalSignsDirections

internal class HomeScreenVitalSignsCardClosure1x1x2x15x1(
    private val isCelsiusState: State<Boolean>,
    private val isMmolL: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        startScreen(
            HistoryVitalSignsDirections.actionToHistoryVitalCompose(
                HistoryVitalSignsDirections.HistoryEventModel(
                    2,
                    isCelsiusState.value,
                    isMmolL.value
                )
            )
        )
    }
}
