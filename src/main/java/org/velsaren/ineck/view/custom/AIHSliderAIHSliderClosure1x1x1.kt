package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import kotlin.ranges.IntProgression

/**
 * 슬라이더 스냅
 *
 * 입력 위치에서 가까운 progression 위치로 이동.
 *
 * @param enabled 슬라이더 활성화 여부
 * @param state 슬라이더의 상태값을 관리할 state
 * @param progression 슬라이더 progression (예) 0..10
 * @param mWidth 한 단계(step)당 트랙 너비
 */
internal class AIHSliderAIHSliderClosure1x1x1(
    private val enabled: Boolean,
    private val state: AIHSliderState,
    private val progression: IntProgression,
    private val mWidth: MutableFloatState
) : (Offset) -> Unit {

    /**
     * 입력 위치에 가까운 progression 을 구함.
     *
     * @param offset 입력 위치 offset
     */
    override fun invoke(offset: Offset) {
        if (enabled) {
            // This rounds to the nearest step: a remainder above half a step moves up one step.
            // For example, with mWidth 32 and x 50, 50 % 32 = 18 > 16, so value = 1 + 0 + 1 = 2
            // for 0..10 step 1. Exactly half rounds down.
            if (offset.x % mWidth.floatValue > mWidth.floatValue / 2) {
                state.value = progression.step + progression.first + (offset.x / mWidth.floatValue).toInt() * progression.step
            } else {
                state.value = progression.first + (offset.x / mWidth.floatValue).toInt() * progression.step
            }
        }
    }
}
