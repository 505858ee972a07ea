/*
 * Acts as the item-builder block for a lazy column: each time it runs, it updates shared scrollbar
 * state from the list's scroll status and then emits the caller's items. When scrolling stops, it
 * calls hideScrollbar and remembers the first visible index. While a scroll is in progress and the
 * user flag is set, it calls showScrollbar and moves the scrollbar offset. It compares the current
 * first index with the remembered one to take the downward or upward path.
 */
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class LazyColumnScrollbarLazyColumnWithScrollbarClosure1x2(
    private val state: LazyListState,
    private val isUserScrollingLazyColumn: MutableState<Boolean>,
    private val animationCoroutineScope: CoroutineScope,
    private val isScrollbarVisible: MutableState<Boolean>,
    private val firstVisibleItem: MutableIntState,
    private val heightInPixels: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val data: List<*>,
    private val content: LazyListScope.() -> Unit
) :
    (LazyListScope.() -> Unit) {
    override fun invoke(lazyListScope: LazyListScope) {
        when {
            !state.isScrollInProgress -> {
                isUserScrollingLazyColumn.value = true
                hideScrollbar(
                    animationCoroutineScope,
                    isScrollbarVisible
                )
                if (state.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                    firstVisibleItem.intValue =
                        state.layoutInfo.visibleItemsInfo.first().index
                }
            }

            isUserScrollingLazyColumn.value -> {
                showScrollbar(
                    animationCoroutineScope,
                    isScrollbarVisible
                )
                // The offset is only recomputed once a nonzero height has been stored; at zero it
                // stays unchanged.
                if (heightInPixels.floatValue != 0f) {
                    if (firstVisibleItem.intValue <= state.layoutInfo.visibleItemsInfo.first().index && state.layoutInfo.visibleItemsInfo.first().index != 0) {
//                                scroll down
                        if (state.layoutInfo.visibleItemsInfo.last().index == data.lastIndex) { //check last element on screen = last index of all list items
                            // Reaching the final item pins the offset at two thirds of the height,
                            // e.g. 900 px gives 900 - 300 = 600.
                            offsetY.floatValue =
                                heightInPixels.floatValue - heightInPixels.floatValue / 3
                        } else {
                            offsetY.floatValue =
                                calculateScrollbarOffsetY(
                                    state,
                                    data.size,
                                    heightInPixels
                                )
                        }
                    } else {
                        if (state.layoutInfo.visibleItemsInfo.first().index == 0) {
                            // The top of the list snaps the offset back to zero.
                            offsetY.floatValue = 0f
                        } else {
                            offsetY.floatValue =
                                calculateScrollbarOffsetY(
                                    state,
                                    data.size,
                                    heightInPixels
                                )
                        }
                    }
                }
            }
        }
        // Runs after the state updates whichever branch matched, including when neither did, so
        // the caller's items are always emitted.
        lazyListScope.content()
    }
}
