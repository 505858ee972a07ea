/*
 * A second singleton BoxScope content function with the same empty body, so invoking it emits
 * nothing.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsPageViewKtClosure3 : @Composable (BoxScope) -> Unit {
    // Empty box content
    @Composable
    override fun invoke(boxScope: BoxScope) {
    }
}
