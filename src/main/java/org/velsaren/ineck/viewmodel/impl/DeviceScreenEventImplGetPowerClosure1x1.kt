/*
 * Callback that copies a reported power value into deviceConfig.power.
 */
package org.velsaren.ineck.viewmodel.impl

class DeviceScreenEventImplGetPowerClosure1x1(val screen: DeviceScreenEventImpl) : (Int) -> Unit {
    override fun invoke(power: Int) {
        screen.deviceConfig.power = power
    }

}
