/*
 * Drives the app under Robolectric through the daily records and the report e-mail. A pain record
 * is posted from the Mine tab and found again in the pain history. ODI and PROMIS answers are
 * posted, their day values are shown on the Report tab, and the stored ODI record reopens
 * read-only. A malformed e-mail address is refused and a valid one is sent. Each test runs after
 * AppHarness.reset; openTab then signs in, marks the questionnaire welcome as seen, launches
 * MainActivity and selects a tab, and the scenario it keeps is closed in tearDown. Server state is
 * read back through postedOdi, postedPromis and AppHarness.stub.reportRequests.
 */
package org.velsaren.ineck.questionnaire

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.test.core.app.ActivityScenario
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.view.directions.HistoryIndexStatusDirections
import org.velsaren.ineck.view.directions.HistoryPainDirections

/** The daily records and e-mailing the report. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecordsTest {
    /**
     * The empty rule composes nothing itself, so no node can be queried until openTab has launched
     * the activity through AppHarness.launch.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Stays null until openTab launches; the safe call in tearDown then closes nothing for a test
     * that never launched.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = AppHarness.reset()

    /** The activity goes, so that its compositions do not wait on into the next test. */
    @After
    fun tearDown() {
        scenario?.close()
    }

    /** Signed in (the questionnaire welcome already seen), on the main screen's [tab]. */
    private fun openTab(tab: Int) {
        AppHarness.signIn()
        // commit returns only after the write, so the flag is stored before the launch on the next
        // line.
        userSP.edit().putBoolean("StartedQuestionnaireWelcomeScreen", true).commit()
        scenario = AppHarness.launch(compose)
        // Tabs are found by their label from the resources, so the lookup follows the current
        // locale.
        compose.onNodeWithText(text(tab)).performClick()
        compose.waitForIdle()
    }

    /**
     * The back press is sent through the activity's dispatcher on the UI thread once compose is
     * idle, as a system back would be.
     */
    private fun back() = compose.runOnIdle { org.velsaren.ineck.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun aPainRecordIsPostedAndShownInThePainHistory() {
        openTab(R.string.mine)
        compose.onNodeWithText(text(R.string.pain_neural_record)).performClick()
        // This is a prefix match, so the route passes even with anything appended after
        // Screen.PainRecord.route.
        AppHarness.waitForRoute(compose) { it?.startsWith(Screen.PainRecord.route) == true }
        compose.setSlider(text(R.string.pain_record_neck_pain), 9, 0, 10)
        compose.setSlider(text(R.string.pain_record_hand_pain), 4, 0, 10)
        compose.onNodeWithText(text(R.string.finish)).performScrollTo().performClick()
        // The success toast marks the post as done; only then does the route go back to Main.
        compose.waitToast(text(R.string.pain_record_added_successfully))
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }

        compose.onNodeWithText(text(R.string.pain_neural_record)).performClick()
        // The history button is matched by a literal, unlocalized content description.
        compose.onNodeWithContentDescription("Pain Records History").performClick()
        AppHarness.waitForRoute(compose) { it == HistoryPainDirections.route }
        // the record's card: neck 9 (unbearable), hand 4 (moderate)
        AppHarness.waitUntil(compose) {
            // All four matchers must hold on one merged node, so both values and both severity
            // labels are checked on the same card rather than anywhere on the screen.
            compose.onAllNodes(hasText("9") and hasText("4") and hasContentDescription(text(R.string.pain_record_unbearable_pain))
                and hasContentDescription(text(R.string.pain_record_moderate))).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun odiAndPromisRecordsAreScoredByTheServerAndListedInTheHistory() {
        openTab(R.string.mine)
        compose.onNodeWithText(text(R.string.health_scale)).performClick()
        // The literal PROMIS label shows the page is ready; ODI is then chosen by its literal
        // label.
        compose.waitText("PROMIS")
        compose.onNodeWithText("ODI").performClick()
        compose.waitText(text(R.string.odi_record_section1))
        // ODI: 5 + 3 over the nine sections the app asks (sex is sent as skipped): 8 / 45 -> 18 %
        compose.setSlider(text(R.string.odi_record_section1), 5, 0, 5)
        // Only sections 1 and 2 are moved; the posted record shows the untouched lifting section
        // as 0.
        compose.setSlider(text(R.string.odi_record_section2), 3, 0, 5)
        compose.onNodeWithText(text(R.string.submit)).performScrollTo().performClick()
        // posted: the page turns to PROMIS
        compose.waitText(text(R.string.promis_record_section1))
        // PROMIS: pain 5 (recoded 3) + health 4 + six items at 1 + sentiment and fatigue at 1 (reversed: 5 each)
        // = 23 -> x 8/5 = 37
        compose.setSlider(text(R.string.promis_record_section1), 5, 1, 5)
        compose.setSlider(text(R.string.promis_record_section2), 4, 1, 5)
        compose.onNodeWithText(text(R.string.submit)).performScrollTo().performClick()
        // No toast is awaited here: the wait passes once this week's PROMIS history on the server
        // holds a record.
        AppHarness.waitUntil(compose) { postedPromis().isNotEmpty() }
        back()
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }

        compose.onNodeWithText(text(R.string.report)).performClick()
        AppHarness.waitUntil(compose) {
            // Both values are rounded: 8 / 45 is 17.8, shown as 18, and 23 × 8/5 is 36.8, shown as
            // 37.
            compose.onAllNodes(hasText(text(R.string.odi_value_of_the_day)) and hasText("18")).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasText(text(R.string.promis_value_of_the_day)) and hasText("37")).fetchSemanticsNodes().isNotEmpty()
        }
        // single() fails if the week holds zero or several ODI records; the list compares pain 5
        // and care 3 from the sliders, lifting 0, and sex -1 as skipped.
        assertEquals(listOf(5, 3, 0, -1), postedOdi().single().run { listOf(pain, care, lifting, sex) })

        // the day's ODI opens this week's ODI history; its record opens read-only with the posted answers
        compose.onNode(hasText(text(R.string.odi_value_of_the_day)) and hasText("18")).performClick()
        AppHarness.waitForRoute(compose) { it == HistoryIndexStatusDirections.route }
        compose.waitText(text(R.string.view_details))
        compose.onNodeWithText(text(R.string.view_details)).performClick()
        // Index 5 of section 1's options is the pain answer that was posted, and index 0 of
        // section 3 is the untouched lifting answer.
        compose.waitText(texts(R.array.odi_record_option1)[5])
        compose.onNodeWithText(texts(R.array.odi_record_option3)[0]).assertExists()
        // No submit button is shown, so the record opened read-only.
        assertEquals(0, compose.onAllNodes(hasText(text(R.string.submit))).fetchSemanticsNodes().size)
    }

    @Test
    fun theReportIsSentByEmailOnlyToAnAddress() {
        openTab(R.string.report)
        compose.onNode(hasContentDescription(text(R.string.report_sent_to_doctor_in_email))).performClick()
        compose.waitText(text(R.string.send_report))
        // The dialog's only text field is addressed by its set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("not an address")
        compose.onNodeWithText(text(R.string.send_report)).performClick()
        compose.waitToast(text(R.string.failed_to_send_report))
        // The refused address produced no request, and the dialog with its send button stays open.
        assertTrue(AppHarness.stub.reportRequests().isEmpty())
        compose.onNodeWithText(text(R.string.send_report)).assertExists()

        // The field is cleared first because performTextInput adds to the text already there.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("doctor@example.com")
        compose.onNodeWithText(text(R.string.send_report)).performClick()
        compose.waitToast(text(R.string.report_sent_successfully))
        // Exactly one request exists, because the refused address sent none.
        val sent = AppHarness.stub.reportRequests().single()
        assertEquals("doctor@example.com", sent.toEmail)
        // fromDate and toDate are numeric strings; 86 400 is one day in seconds.
        assertEquals(86_400L, sent.toDate.toLong() - sent.fromDate.toLong()) // the day the report shows
        // After a successful send the dialog closes.
        assertEquals(0, compose.onAllNodes(hasText(text(R.string.send_report))).fetchSemanticsNodes().size)
    }
}
