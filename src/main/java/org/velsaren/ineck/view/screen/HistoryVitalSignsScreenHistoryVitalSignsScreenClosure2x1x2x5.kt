/*
 * Fills a lazy column with one blood-oxygen history row per entry, each followed by a light-grey
 * divider, and is used as LazyListScope content.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.Color

import org.velsaren.ineck.model.vitalsigns.BloodOxygenHistoryUnit
import org.velsaren.ineck.model.vitalsigns.VitalSigns
import org.velsaren.ineck.view.custom.AIHDivider

internal class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x5(
    private val bloodOxygenList: List<VitalSigns>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Every element must be a BloodOxygenHistoryUnit or the cast throws ClassCastException;
        // the row gets the entry's list position, starting at 0.
        lazyColumn.itemsIndexed(bloodOxygenList, key = HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x5x1) { index, vitalSigns ->
            HistoryVitalSignsUnitItemOfBloodOxygen(
                historyUnit = vitalSigns as BloodOxygenHistoryUnit,
                index = index
            )
            AIHDivider(color = Color(0xFFDCDCDC))
        }
    }
}
