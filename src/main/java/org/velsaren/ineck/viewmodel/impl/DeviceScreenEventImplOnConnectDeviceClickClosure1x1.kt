/*
 * Click handler for connecting a device of the given type name: with nothing connected it opens
 * the matching-device screen, a tap on the connected type disconnects it, and any other type shows
 * a toast.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.R
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.MatchingDeviceDirections

internal class DeviceScreenEventImplOnConnectDeviceClickClosure1x1(
    private val deviceScreenEvent: DeviceScreenEventImpl,
    private val deviceType: String
) : () -> Unit {
    override fun invoke() {
        if (deviceScreenEvent.deviceConfig.deviceType == DeviceType.None) {
            val matchingDeviceModel = MatchingDeviceDirections.MatchingDeviceModel(deviceType)
            val action = MatchingDeviceDirections.actionToMatchingDevice(matchingDeviceModel)
            startScreen(action, false)
        } else if (deviceScreenEvent.deviceConfig.deviceType.name == deviceType) {
            deviceScreenEvent.bluetoothUtil.close()
            // Resetting to None after closing lets the next click take the first branch and start
            // matching again.
            deviceScreenEvent.deviceConfig.deviceType = DeviceType.None
        } else {
            val resources = localeResources
            DialogUtil.showToast(resources.getString(R.string.other_devices_are_currently_connected))
        }
    }
}
