/*
 * Supplies the swipe threshold used between any two swappable positions of an item.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal object MyAttentionScreenItemClosure : (SwappableValue, SwappableValue) -> ThresholdConfig {
    override fun invoke(from: SwappableValue, to: SwappableValue): ThresholdConfig {
        // Both ends are ignored, so every swipe settles past half the distance.
        return FractionalThreshold(0.5f)
    }
}
