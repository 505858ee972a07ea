/*
 * Coroutine body that repeatedly requests the power reading, passing each result to a callback
 * bound to the screen event, with a pause between requests.
 */
package org.velsaren.ineck.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.velsaren.ineck.bluetooth.DeviceRepository

internal class DeviceScreenEventImplGetPowerClosure(
    private val deviceRepository: DeviceRepository,
    private val deviceScreenEvent: DeviceScreenEventImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Poll the battery level every two minutes
        while (true) {
            deviceRepository.getPower(
                DeviceScreenEventImplGetPowerClosure1x1(deviceScreenEvent)
            )
            // The loop exits only through cancellation, which delay checks.
            delay(120000)
        }
    }
}
