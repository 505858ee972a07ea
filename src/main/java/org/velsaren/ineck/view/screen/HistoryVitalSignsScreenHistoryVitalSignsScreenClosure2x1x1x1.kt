/*
 * Callback that asks the history view model to load the history of one vital sign.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.HistoryVitalSignsViewModel

internal class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x1x1(
    private val viewModel: HistoryVitalSignsViewModel,
    private val vitalSignNumberState: Int
) : Function0<Unit> {
    override fun invoke() {
        // The Int was fixed when this object was built, so every call loads the same sign.
        val vitalSign = mapToVitalSignState(vitalSignNumberState)
        viewModel.loadVitalSignHistoryData(vitalSign)
    }
}
