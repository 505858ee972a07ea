/*
 * Two-argument callback that writes each received value into state.offset; velocity goes unused.
 */
package org.velsaren.ineck.view.custom.refreshlayout

internal class AIHRefreshLayoutAIHRefreshLayoutClosure2x1x2(private val state: AIHRefreshState) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        state.offset = value
    }
}
