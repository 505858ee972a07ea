/*
 * Previews AIHCard, taking its content from the cached lambda_1 cast back to a composable
 * function.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.runtime.Composable
import org.velsaren.ineck.view.custom.AIHCard

@Composable
fun TryLeader() {
    AIHCard(content = ComposableSingletonsHomeScreenPreviewKt.lambda_1 as @Composable () -> Unit)
}
