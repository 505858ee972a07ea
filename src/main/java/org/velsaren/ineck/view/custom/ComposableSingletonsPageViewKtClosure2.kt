/*
 * Defines a singleton BoxScope content function that, when invoked, places a Box filling all the
 * space its parent allows, with a solid white background.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsPageViewKtClosure2 : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // Size is applied before background, so the white covers the full filled area.
        Box(
            Modifier.fillMaxSize().background(Color.White)
        )
    }
}
