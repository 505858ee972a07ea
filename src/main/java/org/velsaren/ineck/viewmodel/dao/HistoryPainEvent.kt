/*
 * Declares the call that loads pain history for a chosen pain type.
 */
package org.velsaren.ineck.viewmodel.dao

import org.velsaren.ineck.view.custom.PainTypeState

interface HistoryPainEvent
{
    fun loadPainHistory(painType: PainTypeState)
}
