/*
 * Handles each drag event on the scrollbar by consuming it, calling showScrollbar and clearing the
 * user-scrolling flag. It moves the shared offset by the drag delta, pinning it at zero or at two
 * thirds of the box height once it reaches those ends. Reaching the ends jumps the list to the
 * first or last item. Otherwise, the list scrolls to an item chosen by how far the offset sits
 * along that two-thirds range.
 */
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LazyColumnScrollbarLazyColumnWithScrollbarClosure1x3x1x1(
    private val animationCoroutineScope: CoroutineScope,
    private val isScrollbarVisible: MutableState<Boolean>,
    private val isUserScrollingLazyColumn: MutableState<Boolean>,
    private val offsetY: MutableFloatState,
    private val pointerInputScope: PointerInputScope,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val coroutineScope: CoroutineScope,
    private val state: LazyListState,
    private val data: List<*>
) : ((PointerInputChange, Offset) -> Unit) {
    override fun invoke(change: PointerInputChange, offset: Offset) {
        change.consume()
        showScrollbar(
            animationCoroutineScope,
            isScrollbarVisible
        )
        isUserScrollingLazyColumn.value = false

        if (offset.y > 0) {
            // Dragging down once the offset has reached height minus a third pins it there and
            // scrolls to the last item.
            if (offsetY.floatValue >= with(pointerInputScope) {
                    with(
                        boxWithConstraintsScope
                    ) { maxHeight.toPx() }
                } - with(pointerInputScope) {
                    with(
                        boxWithConstraintsScope
                    ) { maxHeight.toPx() }
                } / 3) {
                offsetY.floatValue =
                    with(pointerInputScope) {
                        with(
                            boxWithConstraintsScope
                        ) { maxHeight.toPx() }
                    } - with(pointerInputScope) {
                        with(
                            boxWithConstraintsScope
                        ) { maxHeight.toPx() }
                    } / 3f
                coroutineScope.launch {
                    state.scrollToItem(
                        data.lastIndex
                    )
                }
            } else {
                offsetY.floatValue += offset.y
            }
        } else {
            // Dragging up with the offset at or below zero resets it and scrolls to the first
            // item.
            if (offsetY.floatValue <= 0) {
                offsetY.floatValue = 0f
                coroutineScope.launch { state.scrollToItem(0) }
            } else {
                offsetY.floatValue += offset.y
            }
        }
        val maxAllowedDraggedOffset = with(pointerInputScope) {
            with(
                boxWithConstraintsScope
            ) { maxHeight.toPx() }
        } -
                with(pointerInputScope) {
                    with(
                        boxWithConstraintsScope
                    ) { maxHeight.toPx() }
                } / 3
        // The offset as a percentage of the maximum travel, e.g. 300 of 600 px gives 50.
        val draggedPixelPercentageByLazyListHeight =
            ((offsetY.floatValue * 100) / maxAllowedDraggedOffset)
        val visibleItemCount =
            state.layoutInfo.visibleItemsInfo.size - 2
        val netExactSize = (data.lastIndex - visibleItemCount)
        // With 100 items and 12 visible, netExactSize is 99 - 10 = 89, and 50 percent gives index
        // 44 after truncation.
        val index =
            (((netExactSize) * draggedPixelPercentageByLazyListHeight) / 100).toInt()

        // An index of zero or below is skipped here, so reaching the top relies on the upward
        // branch above.
        coroutineScope.launch { if (index > 0) state.scrollToItem(index) }
    }
}
