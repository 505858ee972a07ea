/*
 * Holds a sliding window of three months (previous, current and next) plus a horizontal offset
 * that the drawing closure reads to place their bitmaps. nextPage and prePage move the year and
 * month, rotate the three data slots, redraw only the newly exposed neighbour and animate the
 * offset back to zero. The selected day and height are Compose state, so changes to them trigger
 * recomposition.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.ceil
import kotlin.random.Random
import org.velsaren.ineck.model.angles.Record
import org.velsaren.ineck.model.angles.Severity
import org.velsaren.ineck.util.dayOfWeek
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.monthLastDay
import org.velsaren.ineck.util.year
import org.velsaren.ineck.util.toPx

/**
 * 表示逐月日历的状态的类。
 * 此类保存当前日期、所选日期和其他与日历相关的状态信息。
 *
 * @param today 当前日期。
 */
class MonthCalendarState(
    val today: Calendar
) {
    // 标记是否已连接
    var isHasConnected = false

    // 选中的日期
    var selectedDay by mutableStateOf(today)

    // 表示日历偏移量的动画值
    val offset = Animatable(0f)

    // 上一个月的数据
    var preData = MonthCalendarData()

    // 当前月的数据
    var currentData = MonthCalendarData()

    // 下一个月的数据
    var nextData = MonthCalendarData()

    // 当前年份
    var year: Int

    // 当前月份（1-12）
    var month: Int

    // 日历的高度
    var height by mutableIntStateOf(0)

    // 当前日历宽度
    private val width get() = currentData.bitmap?.width ?: 0

    // 每个日期项的宽度
    val itemWidth get() = (currentData.bitmap?.width ?: 0) / 7

    // 显示日期变化时的回调
    private var displayTimeChanged: () -> Unit = {}

    /**
     * year and month have no initializers, so they must be set here from today; the code treats
     * today.month as zero-based and stores month as 1 to 12.
     */
    init {
        year = today.year
        month = today.month + 1
    }

    /**
     * 生成随机记录。
     */
    val randomRecords: List<Record> get() = ArrayList<Record>().apply {
        // The range 0..30 is inclusive and gives 31 entries, and each read of the property builds
        // a new random list.
        for (i in 0..30) add(Record(0, Random.nextInt(2), Random.nextInt(2),Random.nextInt(2),Random.nextInt(2)))
    }

    /**
     * 生成随机严重程度记录。
     */
    val randomSeverites: List<Severity> get() = ArrayList<Severity>().apply {
        for (i in 0..30) add(Severity(Random.nextInt(100), Random.nextInt(100), Random.nextInt(100), 0L))
    }

    /**
     * 获取包含指定日期的前一个月的位图。
     */
    fun drawPreBitmap(width: Int) = getBitmap(
        width,
        year,
        month - 1,
        selectedDay,
        preData.severities,
        preData.records,
        isHasConnected
    )

    /**
     * 获取包含指定日期的当前月的位图。
     */
    fun drawCurrentBitmap(width: Int) = getBitmap(
        width,
        year,
        month,
        selectedDay,
        currentData.severities,
        currentData.records,
        isHasConnected
    )

    /**
     * 获取包含指定日期的下一个月的位图。
     */
    fun drawNextBitmap(width: Int) = getBitmap(
        width,
        year,
        month + 1,
        selectedDay,
        nextData.severities,
        nextData.records,
        isHasConnected
    )

    // 获取位图高度
    val bitmapHeight get() = (
            ceil((GregorianCalendar(year, month - 1, 1).dayOfWeek
                    + GregorianCalendar(year, month - 1, 1).monthLastDay) / 7.0)
                    * (if (isHasConnected) 90 else 60).dp.toPx()
            ).toInt()

    // 当时间发生变化时调用的方法，用于通知回调函数
    internal fun onTimeChanged() = displayTimeChanged()

    /**
     * 切换到下一页，更新日期和数据。
     *
     * 代码作用：切换到下一页，并更新日期和日历数据。
     */
    suspend fun nextPage() {
        // 如果当前年份和月份等于今天的年份和月份，则不切换到下一页
        if (year == today.year && month == today.month + 1) return

        // 创建一个公历对象，表示当前年份和月份
        val calendar = GregorianCalendar(year, month - 1, 1)
        // 将月份加一
        calendar.set(Calendar.MONTH, calendar.month + 1)

        // 更新年份和月份
        year = calendar.year
        // Setting MONTH past 11 relies on the lenient calendar rolling over, so December of one
        // year becomes January of the next, stored as month 1.
        month = calendar.month + 1

        // 更新数据
        preData = currentData
        // preData must take currentData before currentData is overwritten, otherwise the current
        // month's data would be lost.
        currentData = nextData
        // 调用时间改变回调函数
        onTimeChanged()

        // 更新布局高度
        height = currentData.bitmap?.height ?: 0

        // 重置下一页数据
        nextData = MonthCalendarData()
        // width now reads the new current bitmap; if that slot had no bitmap, width is 0 and the
        // offset below does not move.
        nextData.bitmap = drawNextBitmap(width)
        // 设置偏移动画
        offset.snapTo(offset.value + width)
        // Example: when dragged to offset -300 with width 1000, the old next bitmap was drawn at
        // 700; after the swap the offset becomes 700, so the bitmap keeps its place on screen and
        // then slides to 0.
        offset.animateTo(0f)
    }

    /**
     * 切换到上一页，更新日期和数据。
     *
     * 代码作用：切换到上一页，并更新日期和日历数据。
     */
    suspend fun prePage() {
        // 创建一个公历对象，表示当前年份和月份
        val calendar = GregorianCalendar(year, month - 1, 1)
        // 将月份减一
        calendar.set(Calendar.MONTH, calendar.month - 1)

        // 更新年份和月份
        year = calendar.year
        // prePage has no lower bound, so going back is always allowed; January rolls back to
        // December of the previous year.
        month = calendar.month + 1
        // 调用时间改变回调函数
        onTimeChanged()

        // 更新数据
        nextData = currentData
        currentData = preData
        // 更新布局高度
        height = currentData.bitmap?.height ?: 0

        // 重置上一页数据
        preData = MonthCalendarData()
        preData.bitmap = drawPreBitmap(width)
        // 设置偏移动画
        offset.snapTo(offset.value - width)
        // This mirrors nextPage: the new current bitmap, which was drawn at offset minus width,
        // keeps its screen position and then slides to 0.
        offset.animateTo(0f)
    }


    /**
     * 设置一个回调函数，当时间变化时调用。
     *
     * 代码作用：设置一个回调函数，当时间变化时调用该回调函数。
     *
     * @param: displayTimeChanged - 要设置的回调函数。
     * @return: 无返回值。
     */
    fun onDisplayTimeChanged(displayTimeChanged: () -> Unit) {
        // Only one callback is kept; a later call replaces the earlier one, and until the first
        // call onTimeChanged does nothing.
        this.displayTimeChanged = displayTimeChanged
    }
}
