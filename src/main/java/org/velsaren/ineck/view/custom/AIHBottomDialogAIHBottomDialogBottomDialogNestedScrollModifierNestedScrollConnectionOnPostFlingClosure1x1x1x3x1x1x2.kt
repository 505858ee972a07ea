/*
 * Animation callback that writes each animated value into offset; the velocity argument is
 * ignored.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableFloatState

/**
 * 行为：动画回调 (value, velocity) { offset = value }
 */
internal class AIHBottomDialogAIHBottomDialogBottomDialogNestedScrollModifierNestedScrollConnectionOnPostFlingClosure1x1x1x3x1x1x2(
    private val offset: MutableFloatState,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        offset.floatValue = value
    }
}
