/*
 * Wraps a given click callback so that invoking this object just calls it.
 */
package org.velsaren.ineck.view.screen

internal class HomeScreenAiFitsReportClosure2x1x1(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
