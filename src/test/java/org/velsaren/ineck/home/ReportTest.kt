/*
 * Checks that the Report tab's day, week and month views summarise what the app posted: angle
 * samples through NetWork.postAngle, and ODI and PROMIS answers through apiService. The one test
 * signs in on the module tab, posts six samples for today and six for two days earlier, and waits
 * for every post to be answered. Only then does it open the Report tab and step through Day, Week
 * and Month, asserting the angle, worn time, band proportion and scale figures that each view
 * shows.
 */
package org.velsaren.ineck.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.util.Calendar
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.angles.Angle
import org.velsaren.ineck.model.angles.Odi
import org.velsaren.ineck.model.angles.Promis
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.viewmodel.user

/** The Report tab's day, week and month figures follow what was posted. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    /** Six samples 10 s apart, an hour into the day [daysBack] days before the report's today. */
    private fun samples(daysBack: Int, angle: Int): List<Angle> {
        // Cloned so that moving the day back leaves the report screen's own today untouched; the
        // samples are placed relative to that calendar, not to the device clock.
        val day = (mainViewModel.reportScreen.today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -daysBack) }
        // Epoch seconds plus 3600 s, so the six timestamps are start, start+10 and so on up to
        // start+50.
        val start = day.timeInMillis / 1000 + 3600
        return List(6) { Angle(uuid = user.uuid, angle = angle, type = DeviceType.aiNeck.name, timestamp = start + it * 10) }
    }

    /**
     * All nine ODI items get the same value, so odi(1) and odi(3) differ only in level; the test
     * expects them to read as 20 and 60.
     */
    private fun odi(value: Int) = Odi(pain = value, care = value, lifting = value, walking = value, sitting = value,
        standing = value, sleeping = value, social = value, travelling = value)

    /**
     * Needs one node holding both the title (as a substring) and the value, so the same number
     * shown elsewhere on screen does not satisfy it.
     */
    private fun figure(title: Int, value: String) =
        compose.onNode(hasText(text(title), substring = true).and(hasText(value))).assertExists()

    @Test
    fun dayWeekAndMonthFiguresFollowThePostedAnglesAndScales() {
        SPUtil.putBoolean("ishasconnected", true) // a device has been connected before
        compose.openTab(R.string.module)
        // today 40° (moderate) for a minute, two days before 50° (severe) for a minute; ODI 20 % and 60 %; PROMIS 48
        val today = samples(0, 40)
        val earlier = samples(2, 50)
        var posted = 0
        NetWork.postAngle(DeviceType.aiNeck, earlier + today) { posted++ }
        // Blocks until the single batch is answered, so the Report tab is never opened before the
        // samples are stored.
        AppHarness.waitUntil(compose) { posted == 1 }
        compose.send(apiService.postOdi(odi = odi(1)))
        compose.send(apiService.postOdi(odi = odi(3)))
        compose.send(apiService.postPromis(promis = Promis(average_pain = 5, health = 3, life = 3, physical = 3,
            mental = 3, social = 3, behave = 3, sport = 3, sentiment = 3, fatigue = 3)))

        compose.tab(R.string.report)
        compose.waitForText("40°")
        // Six samples 10 s apart are expected to show as one minute, once as time worn and once as
        // time in the band.
        compose.onAllNodesWithText("00:01:00").assertCountEquals(2) // worn, and in the moderate band
        figure(R.string.odi_value_of_the_day, "40")
        figure(R.string.promis_value_of_the_day, "48")

        compose.onNodeWithText("Week").performClick()
        // Week spans both days: the mean of 40° and 50° is 45°, time worn 00:02:00, and each band
        // holds one of the two minutes, hence 50% twice.
        compose.waitForText("45°")
        compose.onNodeWithText("00:02:00").assertExists()
        compose.onAllNodesWithText("${text(R.string.proportion_of)} 50%").assertCountEquals(2)
        figure(R.string.odi_value_of_the_week, "40")

        compose.onNodeWithText("Month").performClick()
        // Reads the device calendar. From the 3rd on, two days back stays in this month; on the
        // 1st or 2nd it falls in the previous month, so only today's 40° and one minute show.
        val sameMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 2
        compose.waitForText(if (sameMonth) "45°" else "40°")
        compose.onNodeWithText(if (sameMonth) "00:02:00" else "00:01:00").assertExists()
        // ODI maximum, mean and minimum of the month; PROMIS the same three times
        listOf("60", "40", "20").forEach { compose.onNodeWithText(it).assertExists() }
        // A single PROMIS post makes its maximum, mean and minimum all 48, so exactly three nodes
        // show it.
        compose.onAllNodesWithText("48").assertCountEquals(3)
    }
}
