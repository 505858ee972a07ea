/*
 * Covers the Improvement tab's programme list and its empty My Practice week, a free programme's
 * detail page, and the membership gate on member programmes of both types. Each test resets the
 * harness, signs in and launches MainActivity. It keeps the scenario so that tearDown can close
 * it. The expected titles and descriptions are read from the harness stub's programme list, so the
 * UI is checked against the same data the backend serves.
 */
package org.velsaren.ineck.exercise

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.popScreen

/** The Improvement tab, programme detail and its member gate. */
@RunWith(RobolectricTestRunner::class)
class ImprovementTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ExerciseSteps(compose)
    /**
     * Set by each test's launch; it stays null if a test fails before launching, which tearDown's
     * safe call allows for.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = AppHarness.reset()

    /** The next test's idling must not wait on this test's screens (e.g. an endless loading shimmer). */
    @After
    fun tearDown() { scenario?.close() }

    @Test
    fun improvementTabListsTheProgrammesAndMyPracticeWeek() {
        AppHarness.signIn()
        scenario = AppHarness.launch(compose)
        compose.onNodeWithText(steps.text(R.string.improvement_page)).performClick()
        // Every programme the stub serves must appear by its English title.
        AppHarness.stub.programmes.forEach { steps.waitText(it.titleEn) }
        compose.onNodeWithText(steps.text(R.string.my_practice)).performClick()
        steps.waitText(steps.text(R.string.empty_your_practice))
    }

    @Test
    fun programmeDetailShowsTheProgrammeAndItsLessons() {
        AppHarness.signIn()
        scenario = AppHarness.launch(compose)
        // The first video programme with membershipRequired false, so the signed-in user, who is
        // not a member, sees the Start button on its detail page.
        val free = AppHarness.stub.programmes.first { it.type == "Video" && !it.membershipRequired }
        steps.openProgramme(free.titleEn)
        steps.waitText(free.titleEn)
        steps.waitText(free.descriptionEn)
        free.sections.forEach { steps.waitText(it.titleEn) }
        compose.onNodeWithText(steps.text(R.string.start)).assertExists()
    }

    @Test
    fun nonMemberOpeningAMemberProgrammeIsSentToMembershipCenter() {
        AppHarness.signIn()
        scenario = AppHarness.launch(compose)
        // the video page and the photo page each hold the gate
        for (type in listOf("Video", "Image")) {
            // The first member-only programme of this type. Because the user is not a member, the
            // detail page offers open_immediately in place of Start.
            val member = AppHarness.stub.programmes.first { it.type == type && it.membershipRequired }
            steps.openProgramme(member.titleEn)
            steps.waitText(steps.text(R.string.open_immediately))
            // An exact match, so a longer label that only contains the Start text does not count
            // as the button.
            assertFalse(steps.has(steps.text(R.string.start), substring = false))
            steps.click(steps.text(R.string.open_immediately))
            AppHarness.waitForRoute(compose) { it?.startsWith(Screen.MemberShipCenter.route) == true }
            // Pops back to Main on the UI thread, so the next pass of the loop starts again from
            // the tab bar.
            compose.runOnIdle { popScreen(Screen.Main.route) }
            AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        }
    }
}
