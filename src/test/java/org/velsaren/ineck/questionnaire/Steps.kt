package org.velsaren.ineck.questionnaire

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import java.util.Calendar
import org.robolectric.shadows.ShadowToast
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.getTimeInSecond

/** Steps shared by the questionnaire and record tests. */
internal fun text(id: Int) = baseApplication.getString(id)

/**
 * String-array resources, such as a section's answer options.
 */
internal fun texts(id: Int): Array<String> = baseApplication.resources.getStringArray(id)

internal fun ComposeTestRule.waitText(s: String, count: Int = 1) = AppHarness.waitUntil(this) {
    // At least count nodes must show the text, for texts that appear more than once.
    onAllNodesWithText(s).fetchSemanticsNodes().size >= count
}

/** The app's toasts are Android toasts. */
internal fun ComposeTestRule.waitToast(s: String) = AppHarness.waitUntil(this) { ShadowToast.getTextOfLatestToast() == s }

/**
 * Taps the scale slider under the title [section] at [value]. The app's sliders have no semantics: the slider
 * is found between its end labels [first] and [last] (12 dp from each: spacer, padding, track inset).
 */
internal fun ComposeTestRule.setSlider(section: String, value: Int, first: Int, last: Int) {
    onNodeWithText(section).performScrollTo()
    // Only labels below the title's bottom edge belong to this slider.
    val top = onNodeWithText(section).fetchSemanticsNode().boundsInRoot.bottom
    // The nearest node below the title that reads n is taken as that end label. minBy throws if no
    // such node exists.
    fun label(n: Int) = onAllNodesWithText("$n").fetchSemanticsNodes().filter { it.boundsInRoot.top > top }.minBy { it.boundsInRoot.top }
    val highId = label(last).id
    // Scrolling to the high label brings the whole track on screen.
    onNode(SemanticsMatcher("label") { it.id == highId }).performScrollTo()
    // The bounds are read again because scrolling has moved them.
    val low = label(first).boundsInRoot
    val high = label(last).boundsInRoot
    val px = density.density
    val trackStart = low.right + 12 * px
    val trackEnd = high.left - 12 * px
    // The tap is spread linearly over the track. For example, 9 on 0..10 lands 90 % of the way
    // along, less 1 px.
    val x = trackStart + (trackEnd - trackStart) * (value - first) / (last - first) - 1
    onRoot().performTouchInput { click(Offset(x, low.top + 10 * px)) }
    waitForIdle()
}

/** What the server holds for the signed-in user, read with the app's own client: this week's ODI / PROMIS records. */
private val weekRange get() = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -7) }.getTimeInSecond() to
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.getTimeInSecond()

/**
 * The range runs from seven days ago to tomorrow, so today's records fall inside it at any hour. A
 * missing body fails the test through !!.
 */
internal fun postedOdi() = weekRange.let { (from, to) -> apiService.getOdiHistory(from_date = from, to_date = to).execute().body()!!.data.odi }
internal fun postedPromis() = weekRange.let { (from, to) -> apiService.getPromisHistory(from_date = from, to_date = to).execute().body()!!.data.promis }
