/*
 * Fills a lazy list with one body-temperature row per entry, each row followed by a divider, with
 * values shown in the unit set by the Celsius state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import org.velsaren.ineck.model.vitalsigns.BodyTemperatureHistoryUnit
import org.velsaren.ineck.model.vitalsigns.VitalSigns
import org.velsaren.ineck.view.custom.AIHDivider

internal class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x4(
    private val bodyTemperatureList: List<VitalSigns>,
    private val isCelsiusState: State<Boolean>
) : Function1<LazyListScope, Unit> {
    /**
     * Every element must be a BodyTemperatureHistoryUnit, or the cast throws, and dateTime values
     * must be distinct because keys must be unique; the Celsius state is read inside each item, so
     * a change to it recomposes those rows.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Each row is keyed by the measurement time
        lazyColumn.itemsIndexed(bodyTemperatureList, key = { _, it -> it.dateTime }) { index, item ->
            HistoryVitalSignsUnitItemOfBodyTemperature(
                bodyTemperatureHistoryUnit = item as BodyTemperatureHistoryUnit,
                isCelsius = isCelsiusState.value,
                index = index
            )
            // Drawn inside each item, so a divider also follows the last row.
            AIHDivider(color = Color(0xFFDCDCDC))
        }
    }
}
