/*
 * Wraps a refresh request as a callable: each invoke logs, then launches the improvement screen's
 * onRefresh in the given scope.
 */
package org.velsaren.ineck.view.screen.exercise

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ImprovementScreenImprovementScreenClosure2x1(
    private val coroutineScope: CoroutineScope,
    private val mainViewModel: MainViewModel,
): ()-> Unit{
    override fun invoke() {
        refresh()
    }

    private fun refresh(){
        LogUtil.i("loadImprovementProgramsData refresh")
        // invoke returns before onRefresh runs or finishes.
        coroutineScope.launch {
            mainViewModel.improvementScreen.onRefresh()
        }
    }
}
