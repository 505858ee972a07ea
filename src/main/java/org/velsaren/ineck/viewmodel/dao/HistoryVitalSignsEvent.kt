/*
 * Declares the call that loads vital-sign history for a given dialog-state selection.
 */
package org.velsaren.ineck.viewmodel.dao

import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState

interface HistoryVitalSignsEvent
{
    fun loadVitalSignHistoryData(vitalSignsState: VitalSignPostDialogVisibleState)
}
