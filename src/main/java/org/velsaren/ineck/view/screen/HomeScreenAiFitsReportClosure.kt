package org.velsaren.ineck.view.screen

// Default click handler that does nothing.
internal object HomeScreenAiFitsReportClosure : () -> Unit {
    override fun invoke() {
    }
}
