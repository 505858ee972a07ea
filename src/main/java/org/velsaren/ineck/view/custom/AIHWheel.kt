/*
 * A scroll-wheel picker. It draws a fixed 180dp box cut into five equal rows, with two dividers
 * framing the middle row. A lazy column has two blank rows at each end, so the first and last
 * entries can still reach the centre. The row height in pixels is stored in state when the box is
 * measured, and it is read back as dp for every row, spacer and divider offset. Taps scroll the
 * tapped row to the centre, while flings are slowed and then snapped to a whole row.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.ranges.coerceIn

@Composable
fun AIHWheel(
    state: AIHWheelState,
    list: List<String>,
    modifier: Modifier = Modifier
) {

    Box(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .height(180.dp)
            .onSizeChanged {
                // five rows share the wheel's height
                state.mHeightPx = it.height / 5F
            }
    ) {
        // Converts the stored pixel row height back to dp, so that rows and spacers match one
        // fifth of the measured box.
        val height = with(LocalDensity.current) { state.mHeightPx.toDp() }
        val mCoroutineScope = rememberCoroutineScope()

        // With Center alignment and a top padding of one row, this thin line sits half a row below
        // the centre. With 36dp rows, that is 18dp down, which is the bottom edge of the middle
        // row.
        Divider(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = height)
                .fillMaxWidth()
                .height(0.4.dp)
        )

        // This is the mirror of the divider above: the bottom padding puts it half a row above the
        // centre, on the top edge of the middle row.
        Divider(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = height)
                .fillMaxWidth()
                .height(0.4.dp)
        )

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(list) {
                    detectTapGestures(
                        onTap = {
                            val index = (it.y / state.mHeightPx).toInt()
                            mCoroutineScope.launch {
                                // Scrolling item n to the top puts entry n in the centre row,
                                // because two spacers come before entry 0. Tapping row 4 while
                                // selectedIndex is 3 targets 4 + 3 - 2 = 5, clamped to the list's
                                // range.
                                state.lazyListState.animateScrollToItem(
                                    (index + state.selectedIndex - 2).coerceIn(
                                        0,
                                        list.size - 1
                                    )
                                )
                            }
                        }
                    )
                }
                .nestedScroll(object : NestedScrollConnection {
                    override suspend fun onPreFling(available: Velocity): Velocity {
                        // Consumes 40% of the fling before the list sees it, so the list flings
                        // with the remaining 60%. A fling of 1000px/s becomes 600px/s.
                        return Velocity(0f, available.y * 0.4f)
                    }

                    override suspend fun onPostFling(
                        consumed: Velocity,
                        available: Velocity
                    ): Velocity {
                        // snap to the nearest row
                        if (state.lazyListState.firstVisibleItemScrollOffset > state.mHeightPx / 2) {
                            state.lazyListState.animateScrollToItem(state.lazyListState.firstVisibleItemIndex + 1)
                        } else {
                            state.lazyListState.animateScrollToItem(state.lazyListState.firstVisibleItemIndex)
                        }
                        // Reports all leftover velocity as consumed, so none of it reaches a
                        // parent.
                        return available
                    }
                }),
            state = state.lazyListState
        ) {

            // blank rows before and after the entries
            item(key = -2) {
                Spacer(modifier = Modifier.height(height))
            }

            item(key = -1) {
                Spacer(modifier = Modifier.height(height))
            }

            items(
                list.size,
                key = { it },
                contentType = { it }
            ) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = list[index],
                        color = if (index == state.selectedIndex) Color.Black else Color.Gray
                    )
                }
            }
            // Trailing keys continue after the entry keys 0 to size-1, so they never clash with
            // the entries or with the negative leading keys.
            item(key = list.size) {
                Spacer(modifier = Modifier.height(height))
            }
            item(key = list.size + 1) {
                Spacer(modifier = Modifier.height(height))
            }
        }
    }
}
