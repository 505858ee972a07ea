/*
 * Fills a lazy column with one blood-pressure history row and a light-grey divider per entry.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.Color

import org.velsaren.ineck.model.vitalsigns.BloodPressureHistoryUnit
import org.velsaren.ineck.model.vitalsigns.VitalSigns
import org.velsaren.ineck.view.custom.AIHDivider

internal class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x6(
    private val bloodPressureList: List<VitalSigns>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Compose requires unique item keys, so two entries with the same dateTime fail at
        // runtime; every element must also be a BloodPressureHistoryUnit for the cast to succeed.
        lazyColumn.itemsIndexed(bloodPressureList, key = {_, item -> item.dateTime }) { index, vitalSigns ->
            HistoryVitalSignsUnitItemOfBloodPressure(
                historyUnit = vitalSigns as BloodPressureHistoryUnit,
                index = index
            )
            AIHDivider(color = Color(0xFFDCDCDC))
        }
    }
}
