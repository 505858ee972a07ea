/*
 * Callback that flips the mmol/L flag on the main view model's home screen.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.State
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure1x2(
    private val mainViewModel: MainViewModel,
    private val isMmolL: State<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // The p1 argument is ignored; each call sends the negation of the current state, so the
        // flag toggles.
        val isMmolL = !this.isMmolL.value
        mainViewModel.homeScreen.changeIsMmolLState(isMmolL)
    }
}
