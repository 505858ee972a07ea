/*
 * Per-item click callback that captures a fixed index at construction and writes it into the view
 * model's pageIndex when invoked.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.MainViewModel

internal class MainScreenBottomNavBarViewClosure1x1x1(
    private val viewModel: MainViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.pageIndex = index
    }
}
