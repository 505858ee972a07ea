/*
 * Key function that ignores the index and returns the entry's dateTime as its list key.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.model.vitalsigns.VitalSigns

internal object HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x5x1 : Function2<Int, VitalSigns, Any> {
    override fun invoke(p1: Int, p2: VitalSigns): Any = p2.dateTime
}
