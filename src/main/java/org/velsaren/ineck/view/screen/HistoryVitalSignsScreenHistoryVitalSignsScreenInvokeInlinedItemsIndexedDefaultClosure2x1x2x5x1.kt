/*
 * Builds a key for each index: it looks up the item at that index and passes both to the key
 * function.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.model.vitalsigns.VitalSigns

public class HistoryVitalSignsScreenHistoryVitalSignsScreenInvokeInlinedItemsIndexedDefaultClosure2x1x2x5x1(
    private val key: Function2<Int, VitalSigns, Any?>,
    private val items: List<VitalSigns>
) : Function1<Int, Any?> {
    public override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        return key.invoke(index, item)
    }
}
