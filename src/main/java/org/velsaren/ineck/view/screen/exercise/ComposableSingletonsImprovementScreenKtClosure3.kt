/*
 * Fills all the space it is given with a box whose only visible content comes from the
 * shimmerEffect modifier, for use as a loading placeholder.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.velsaren.ineck.view.custom.vieweffect.shimmerEffect

/**
 * Shimmer effect placeholder
 */
internal object ComposableSingletonsImprovementScreenKtClosure3 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Its size is set wholly by the parent's constraints, because fillMaxSize takes whatever
        // bounds the caller provides.
        Box(modifier = Modifier.fillMaxSize().shimmerEffect())
    }
}
