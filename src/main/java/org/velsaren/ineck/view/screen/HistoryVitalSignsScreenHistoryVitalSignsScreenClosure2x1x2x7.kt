/*
 * Fills a lazy column with one blood-glucose history row and a divider per entry, handing each row
 * the current unit choice.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import org.velsaren.ineck.model.vitalsigns.BloodGlucoseHistoryUnit
import org.velsaren.ineck.model.vitalsigns.VitalSigns
import org.velsaren.ineck.view.custom.AIHDivider

internal class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x7(
    private val bloodGlucoseList: List<VitalSigns>,
    private val isMmolL: State<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // isMmolL is read inside each item's content, so a change to it recomposes the rows in
        // place; keys come from dateTime, so duplicate dateTime values fail at runtime.
        lazyColumn.itemsIndexed(bloodGlucoseList, key = { _, item -> item.dateTime }) { index, vitalSigns ->
            HistoryVitalSignsUnitItemOfBloodGlucose(
                historyUnit = vitalSigns as BloodGlucoseHistoryUnit,
                isMmolL = isMmolL.value,
                index = index
            )
            AIHDivider(color = Color(0xFFDCDCDC))
        }
    }
}
