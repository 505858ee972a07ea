package org.velsaren.ineck.view.custom

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt

class AIHWheelState(initialIndex: Int = 0) {
    val lazyListState = LazyListState(initialIndex)
    /**
     * Must stay above zero because the scroll offset is divided by it.
     */
    internal var mHeightPx by mutableStateOf(100F)

    // Index of the item nearest to the top, rounding the partial scroll by item height.
    val selectedIndex: Int by derivedStateOf {
        // E.g. index 3, offset 60, height 100: 3 + round(0.6) = 4; offset 40 gives 3.
        lazyListState.firstVisibleItemIndex + (lazyListState.firstVisibleItemScrollOffset.div(mHeightPx)).roundToInt()
    }
}
