/*
 * Composable lambda that draws AIHRefreshIndicator for the improvement screen, passing the
 * screen's refreshState with a white font colour and a fixed icon colour; it holds no state of its
 * own.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.velsaren.ineck.view.custom.refreshlayout.AIHRefreshIndicator
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ImprovementScreenImprovementScreenClosure2x2(
    private val mainViewModel: MainViewModel,
): @Composable ()-> Unit{

    @Composable
    override fun invoke() {
        AIHRefreshIndicator(
            mainViewModel.improvementScreen.refreshState,
            fontColor = Color.White,
            iconColor = Color(0xFFF1F1F1),
        )
    }

}
