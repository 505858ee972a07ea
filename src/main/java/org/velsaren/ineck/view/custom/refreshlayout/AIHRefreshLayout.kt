/*
 * Implements pull-to-refresh. A nested scroll connection turns drag left over at the content's top
 * into state.offset, and both the indicator and the content are shifted down by it, with the
 * indicator placed indicatorHeight above the content. refreshType moves from PULL to RELEASE once
 * offset passes indicatorHeight, and a fling reaching onPostFling in RELEASE starts the refresh.
 * The LaunchedEffect then holds the indicator open while refreshing. When the caller clears
 * refreshing, it marks FINISHED, retracts to 0 and returns to PULL.
 */
package org.velsaren.ineck.view.custom.refreshlayout

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import kotlin.math.roundToInt

/**
 * 下拉刷新布局
 *
 * 下拉超过指示器高度后松手开始刷新：refreshing = true 并调用 onRefresh()，
 * 刷新完成后由调用方把 state.refreshing 置为 false。
 */
@Composable
fun AIHRefreshLayout(
    state: AIHRefreshState,
    onRefresh: () -> Unit,
    indicator: @Composable () -> Unit = { AIHRefreshIndicator(state) },
    content: @Composable BoxScope.() -> Unit
) {
    // Keeps the latest onRefresh without rebuilding the connection, which is remembered on state
    // alone.
    val currentOnRefresh by rememberUpdatedState(onRefresh)

    val nestedScrollConnection = remember(state) {
        object : NestedScrollConnection {
            // 只有拉动控件时可以拖动，刷新中和刷新结束的回弹中不响应
            private val pullable: Boolean
                get() = !state.refreshing &&
                        (state.refreshType == AIHRefreshType.PULL || state.refreshType == AIHRefreshType.RELEASE)

            /**
             * Moves the indicator by dy and never lets it go above 0; the type is RELEASE only
             * when offset is strictly above indicatorHeight. Example with height 100: offset 90
             * plus 15 gives 105 and RELEASE, then minus 30 gives 75 and PULL.
             */
            private fun pullBy(dy: Float) {
                state.offset = (state.offset + dy).coerceAtLeast(0f)
                state.refreshType = if (state.offset > state.indicatorHeight) {
                    AIHRefreshType.RELEASE
                } else {
                    AIHRefreshType.PULL
                }
            }

            /**
             * Example: with offset 50 and an upward 80 px, consumed is -50, so the indicator
             * closes to 0 and the content gets the remaining -30.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // 上推时先收回已拉出的指示器
                return if (pullable && available.y < 0 && state.offset > 0) {
                    val consumed = available.y.coerceAtLeast(-state.offset)
                    pullBy(consumed)
                    Offset(0f, consumed)
                } else Offset.Zero
            }

            /**
             * Pulls only on drag input, and only with what the content left unconsumed downward,
             * that is, when it is already at its top; fling leftovers never open the indicator.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // 内容已到顶部，继续下拉
                return if (pullable && source == NestedScrollSource.Drag && available.y > 0) {
                    pullBy(available.y)
                    Offset(0f, available.y)
                } else Offset.Zero
            }

            /**
             * Consumes no velocity. In RELEASE it starts the refresh; otherwise it animates a
             * partly pulled indicator back to 0 before returning.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                if (!pullable) return Velocity.Zero
                if (state.refreshType == AIHRefreshType.RELEASE) {
                    state.refreshType = AIHRefreshType.REFRESHING
                    state.refreshing = true
                    currentOnRefresh()
                } else if (state.offset > 0) animate(
                    initialValue = state.offset,
                    targetValue = 0f,
                    block = AIHRefreshLayoutAIHRefreshLayoutNestedScrollConnectionOnPostFlingClosure1x1x2(state)
                )
                return Velocity.Zero
            }
        }
    }

    // 刷新开始：指示器停在刷新位置；刷新结束：显示完成后收回
    LaunchedEffect(state.refreshing, state.refreshType == AIHRefreshType.REFRESHING) {
        // Finishing goes like this: refreshing turns false while the type is REFRESHING, which
        // sets FINISHED. That flips the second key and relaunches the effect into the last branch,
        // so FINISHED lasts for the retract animation and then becomes PULL. A first composition
        // with refreshing false also takes the last branch, which is a no-op animation when offset
        // is 0.
        if (state.refreshing) {
            state.refreshType = AIHRefreshType.REFRESHING
            animate(
                initialValue = state.offset,
                targetValue = state.indicatorHeight,
                block = AIHRefreshLayoutAIHRefreshLayoutClosure2x1x1(state)
            )
        } else if (state.refreshType == AIHRefreshType.REFRESHING) {
            state.refreshType = AIHRefreshType.FINISHED
        } else {
            animate(
                initialValue = state.offset,
                targetValue = 0f,
                block = AIHRefreshLayoutAIHRefreshLayoutClosure2x1x2(state)
            )
            state.refreshType = AIHRefreshType.PULL
        }
    }

    Box(
        modifier = Modifier
            .nestedScroll(nestedScrollConnection)
            .clipToBounds()
    ) {
        // The indicator sits one indicatorHeight above the content, so at offset 0 it lies wholly
        // above the top edge and clipToBounds hides it.
        Box(modifier = Modifier.offset {
            IntOffset(0, (state.offset - state.indicatorHeight).roundToInt())
        }) {
            indicator()
        }
        Box(
            modifier = Modifier.offset { IntOffset(0, state.offset.roundToInt()) },
            content = content
        )
    }
}
