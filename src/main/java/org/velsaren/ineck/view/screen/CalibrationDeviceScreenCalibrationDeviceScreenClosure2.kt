package org.velsaren.ineck.view.screen

/**
 * Action that does nothing.
 */
internal object CalibrationDeviceScreenCalibrationDeviceScreenClosure2 : () -> Unit {
    /**
     * Has no side effects, so invoking it any number of times changes nothing.
     */
    override fun invoke() = Unit
}
