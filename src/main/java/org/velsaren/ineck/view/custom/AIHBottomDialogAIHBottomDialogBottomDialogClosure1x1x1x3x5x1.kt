/*
 * Effect body that sets visible to true when the effect enters composition. Its onDispose is
 * empty, so leaving composition does not reset visible.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * 行为：DisposableEffect { visible = true; onDispose {} }
 */
internal class AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x5x1(
    private val visible: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        visible.value = true
        return disposableEffectScope.onDispose { }
    }
}
