/*
 * Tab bar click handler that passes the practice tab to the selection callback.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

class ImprovementScreenImprovementTabBarClosure2x2x1(
    private val onTabSelected: (ImprovementPageTabType) -> Unit) : () -> Unit {
    override fun invoke() {
        onTabSelected(ImprovementPageTabType.MyPractice)
    }
}
