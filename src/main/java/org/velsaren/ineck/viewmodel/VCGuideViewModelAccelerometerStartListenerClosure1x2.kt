package org.velsaren.ineck.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.model.toList
import org.velsaren.ineck.viewmodel.dao.maxDiff

/**
 * Recomputes isDeviceStatic from the current accelerometer queue on each call; the scope argument
 * is never used.
 */
internal class VCGuideViewModelAccelerometerStartListenerClosure1x2(
    private val model: VCGuideViewModel
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val deviceStatic = model.isDeviceStatic
        // The device counts as static when every axis varies by less than 0.5 across the queued samples
        deviceStatic.update {
            model.accelerometerQueue.value.toList().map { it.x }.maxDiff() < 0.5f
                    && model.accelerometerQueue.value.toList().map { it.y }.maxDiff() < 0.5f
                    && model.accelerometerQueue.value.toList().map { it.z }.maxDiff() < 0.5f
        }
    }
}
