/*
 * Serves as a suspend pointer-input block that listens for taps on a box. Presses go to a separate
 * handler built from the same shared states. Each completed tap sets the scrolling flag and
 * records the box's maximum height in pixels.
 */
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class LazyColumnScrollbarLazyColumnWithScrollbarClosure1x1x1(
    private val isUserScrollingLazyColumn: MutableState<Boolean>,
    private val heightInPixels: MutableFloatState,
    private val boxWithConstraintsScope: BoxWithConstraintsScope
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTapGestures(
            onPress = LazyColumnScrollbarLazyColumnWithScrollbarClosure1x1x1x1(
                isUserScrollingLazyColumn,
                heightInPixels,
                boxWithConstraintsScope
            ),
            onTap = {
                isUserScrollingLazyColumn.value = true
                heightInPixels.floatValue = with(pointerInputScope) {
                    // Converting maxHeight needs both receivers: the box scope supplies the Dp
                    // constraint and the pointer scope supplies the density for toPx.
                    with(boxWithConstraintsScope) {
                        maxHeight.toPx()
                    }
                }
            },
        )
    }
}
