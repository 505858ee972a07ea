/*
 * Acts as a click handler for the vital sign history screen. When invoked, it opens the post
 * dialog for one vital sign, but only after history loading has succeeded. The Int passed in is
 * turned into a dialog state by mapToVitalSignState. That state is then forwarded to the view
 * model, which holds the dialog visibility.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.State
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.viewmodel.HistoryVitalSignsViewModel
import org.velsaren.ineck.viewmodel.VitalSignHistoryResultState

class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x3(
    private val resultState: State<VitalSignHistoryResultState>,
    private val vitalSignNumberState: Int,
    private val viewModel: HistoryVitalSignsViewModel
) : () -> Unit {

    override fun invoke() {
        // Reads the State when invoked, not when constructed, so a click during loading or after a
        // failure does nothing.
        if (resultState.value is VitalSignHistoryResultState.Success) {
            val vitalSignState = mapToVitalSignState(vitalSignNumberState)
            // Only the five VISIBLE_ values are forwarded, each as itself. Any other mapped value
            // falls to the empty else branch and leaves the dialog state unchanged.
            when (vitalSignState) {
                VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> {
                    viewModel.changeVitalSignPostDialogVisibleState(
                        VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE
                    )
                }

                VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> {
                    viewModel.changeVitalSignPostDialogVisibleState(
                        VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE
                    )
                }

                VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> {
                    viewModel.changeVitalSignPostDialogVisibleState(
                        VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN
                    )
                }

                VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> {
                    viewModel.changeVitalSignPostDialogVisibleState(
                        VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE
                    )
                }

                VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> {
                    viewModel.changeVitalSignPostDialogVisibleState(
                        VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE
                    )
                }

                else -> {
                }
            }
        }
    }
}
