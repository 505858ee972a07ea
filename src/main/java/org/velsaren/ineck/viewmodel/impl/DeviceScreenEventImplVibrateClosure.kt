/*
 * Coroutine body that triggers a device vibration, then waits vibrationFrequency seconds before
 * the next, re-reading the setting each pass so changes apply on the next cycle.
 */
package org.velsaren.ineck.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.velsaren.ineck.bluetooth.DeviceRepository

internal class DeviceScreenEventImplVibrateClosure(
    private val deviceRepository: DeviceRepository,
    private val deviceScreenEvent: DeviceScreenEventImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            deviceRepository.vibrate()
            delay(deviceScreenEvent.deviceConfig.vibrationFrequency * 1000L)
        }
    }
}
