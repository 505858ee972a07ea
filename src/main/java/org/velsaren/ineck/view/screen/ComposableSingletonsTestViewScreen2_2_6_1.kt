package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.util.LogUtil

// Body of the LaunchedEffect: marks the state as clicked and logs it
internal suspend fun `ComposableSingletons$TestViewScreenKt$2$2$6$1`(isClickDelegate: MutableState<Boolean>) {
          // The flag is set before logging, so a logging failure cannot skip it.
          isClickDelegate.value = true
          LogUtil.d("LaunchedEffect")
        }
