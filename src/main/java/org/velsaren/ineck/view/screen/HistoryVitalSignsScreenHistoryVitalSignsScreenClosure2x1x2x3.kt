/*
 * Fills a lazy list with one heart-rate row per entry, each row followed by a divider.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.Color
import org.velsaren.ineck.model.vitalsigns.HeartRateHistoryUnit
import org.velsaren.ineck.model.vitalsigns.VitalSigns
import org.velsaren.ineck.view.custom.AIHDivider

internal class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x3(
    private val heartRateList: List<VitalSigns>
) : Function1<LazyListScope, Unit> {
    /**
     * Every element must be a HeartRateHistoryUnit, or the cast throws when its row is composed,
     * and dateTime values must be distinct because lazy list keys must be unique.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Each row is keyed by the measurement time
        lazyColumn.itemsIndexed(heartRateList, key = { _, it -> it.dateTime }) { index, item ->
            HistoryVitalSignsUnitItemOfHeartRate(
                heartRateHistoryUnit = item as HeartRateHistoryUnit,
                index = index
            )
            // Drawn inside each item, so a divider also follows the last row.
            AIHDivider(color = Color(0xFFDCDCDC))
        }
    }
}
