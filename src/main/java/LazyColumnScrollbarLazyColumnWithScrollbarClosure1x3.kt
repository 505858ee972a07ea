import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * @constructor a scrollbar canvas that draws a small vertical scrollbar in a BoxWithConstraints at the end of its container.
 *
 * @param T generic type of data of <code>data</code>.
 *
 * @param boxWithConstraints BoxWithConstraintsScope to calculate actual height (needed during drag gesture).
 * @param heightInPixels Float state, updated with the height of the current scrollbar (height of the canvas).
 * @param animationScope coroutine scope to run animations.
 * @param isScrollbarVisible is the scrollbar currently visible?
 * @param isUserScrollingLazyColumn is the user scrolling the list or scrollbar?
 * @param offsetY Float state, the current y position of the scrollbar thumb.
 * @param coroutineScope coroutine scope to run coroutines.
 * @param listState is the current LazyColumn state.
 * @param data list of generic type T is the data for the items in the current LazyColumn.
 */
internal class LazyColumnScrollbarLazyColumnWithScrollbarClosure1x3<T>(
    private val boxWithConstraints: BoxWithConstraintsScope,
    private val heightInPixels: MutableFloatState,
    private val animationScope: CoroutineScope,
    private val isScrollbarVisible: MutableState<Boolean>,
    private val isUserScrollingLazyColumn: MutableState<Boolean>,
    private val offsetY: MutableFloatState,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val data: List<T>
) : @Composable AnimatedVisibilityScope.() -> Unit {
    /**
     * Content lambda for an AnimatedVisibility, so the canvas appears and disappears with that
     * animation. The received scope is not used.
     */
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // The canvas is 15.dp wide and spans the full height of the BoxWithConstraints, so drag
        // positions and thumb offsets share one coordinate range.
        Canvas(
            modifier = with(boxWithConstraints) {
                // `align` comes from the BoxWithConstraints scope, which is why the modifier chain
                // starts inside `with(boxWithConstraints)`.
                Modifier
                    .width(15.dp)
                    .height(boxWithConstraints.maxHeight)
                    .align(Alignment.CenterEnd)
            }
                .background(Color.Transparent)
                .pointerInput(Unit) {
                    // Measure the scrollbar height in pixels, then forward drag gestures.
                    heightInPixels.floatValue = boxWithConstraints.maxHeight.toPx()

                    // Suspends for as long as the pointer input is active. The drag handler gets
                    // this PointerInputScope, the list state and the data, so it can move the
                    // thumb and scroll the list.
                    detectDragGestures(
                        onDrag = LazyColumnScrollbarLazyColumnWithScrollbarClosure1x3x1x1(
                            animationScope,
                            isScrollbarVisible,
                            isUserScrollingLazyColumn,
                            offsetY,
                            this,
                            boxWithConstraints,
                            coroutineScope,
                            listState,
                            data
                        )
                    )
                },
            onDraw = remember<DrawScope.() -> Unit>(boxWithConstraints) {
                {
                    // The thumb is half the canvas width and a third of the scrollbar's height.
                    val offset = Offset(
                        x = 0f,
                        y = offsetY.floatValue
                    )

                    // offsetY is read inside the draw block, so a change to it triggers a redraw.
                    // For example, with a maxHeight of 600px the thumb is 200px tall. It is drawn
                    // in the left half of the canvas at x = 0.
                    drawRoundRect(
                        color = Color.DarkGray,
                        topLeft = offset,
                        size = size.copy(
                            width = size.width / 2,
                            height = boxWithConstraints.maxHeight.toPx() / 3f
                        ),
                        cornerRadius = CornerRadius(20f, 20f)
                    )
                }
            }
        )
    }
}
