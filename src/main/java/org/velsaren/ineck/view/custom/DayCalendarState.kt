/*
 * Holds the state of a paged day strip: the selected day, three cached page bitmaps and a
 * horizontal offset. Each page bitmap comes from getBitmap, with the page index shifted by -1, 0
 * or +1. The paging methods rotate the cached bitmaps, render the newly exposed neighbour, then
 * animate the offset.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import java.util.Calendar

class DayCalendarState(
    val today: Calendar
) {
    var selectedDay by mutableStateOf(today)
    private val width: Int get() = currentBitmap?.width ?: 0
    /**
     * Seven items per page, so a 700 px bitmap gives 100 px items, and the result is 0 while no
     * current bitmap exists.
     */
    val itemWidth: Int get() = (currentBitmap?.width ?: 0) / 7
    val offset = Animatable(initialValue = 0F)
    var preBitmap: ImageBitmap? = null
    var currentBitmap: ImageBitmap? = null
    var nextBitmap: ImageBitmap? = null

    var isHasConnected = false

    var pageIndex = 0

    fun drawPreBitmap(width: Int) = getBitmap(
        width = width,
        pageIndex = pageIndex - 1,
        selectedDay = selectedDay,
        today = today,
        isHasConnected = isHasConnected,
    )

    fun drawCurrentBitmap(width: Int) = getBitmap(
        width = width,
        pageIndex = pageIndex,
        selectedDay = selectedDay,
        today = today,
        isHasConnected = isHasConnected,
    )

    fun drawNextBitmap(width: Int) = getBitmap(
        width = width,
        pageIndex = pageIndex + 1,
        selectedDay = selectedDay,
        today = today,
        isHasConnected = isHasConnected,
    )

    suspend fun nextPage() {
        if (pageIndex == 0) return
        pageIndex += 1
        preBitmap = currentBitmap
        currentBitmap = nextBitmap
        // The width is read after the swap, so it comes from the bitmap that just became current.
        nextBitmap = drawNextBitmap(width)
        // Shifting the offset by one page width keeps the content in place after the swap, then
        // animating back to 0 slides it.
        offset.snapTo(offset.value + width)
        offset.animateTo(0f)
    }

    suspend fun prePage() {
        pageIndex -= 1
        nextBitmap = currentBitmap
        currentBitmap = preBitmap
        preBitmap = drawPreBitmap(width)
        offset.snapTo(offset.value - width)
        offset.animateTo(0f)
    }
}
