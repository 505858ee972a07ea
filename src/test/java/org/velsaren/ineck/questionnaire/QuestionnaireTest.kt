/*
 * Drives the questionnaire through the UI of a launched MainActivity and checks, after each part,
 * the completion flag stored in userSP and what reached the backend stub. Each test resets the
 * harness, signs in, launches the activity and opens the welcome screen by route; the scenario
 * kept in a field is closed after the test. The first test finishes every part and checks the
 * report built from the answers. The second skips parts and checks that their flags stay unset and
 * nothing is posted. It also checks that the result screen returns to the first unfinished part.
 */
package org.velsaren.ineck.questionnaire

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

/** The questionnaire: welcome, evaluation, scales, neck detection, mode, result and report. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the description pages do not scroll
class QuestionnaireTest {
    /**
     * An empty rule: the activity comes from AppHarness.launch, and the rule only reaches its
     * compositions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Waits until the harness reports the given screen's route string.
     */
    private fun waitRoute(route: Screen) = AppHarness.waitForRoute(compose) { it == route.route }

    /** The welcome screen's start button has no label: the one button without text. */
    private fun clickUnlabelledButton() = compose.onNode(SemanticsMatcher("unlabelled button") {
        // Matches nodes with the Button role and no text; onNode fails if no button or more than
        // one button qualifies.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
    }).performClick()

    /**
     * Scrolls to the node before clicking, since answers and submit can lie below the visible part
     * of a list.
     */
    private fun click(s: String) = compose.onNodeWithText(s).performScrollTo().performClick()

    /**
     * Null in tests that have not launched the app, so tearDown closes only a scenario that
     * exists.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = AppHarness.reset()

    /** The activity goes, so that its compositions do not wait on into the next test. */
    @After
    fun tearDown() {
        scenario?.close()
    }

    private fun openWelcome() {
        // startScreen runs on the UI thread once compose is idle; waitRoute then waits for the
        // navigation to land.
        compose.runOnIdle { startScreen(Screen.QuestionnaireWelcome.route) }
        waitRoute(Screen.QuestionnaireWelcome)
    }

    @Test
    fun theWholeQuestionnaireRecordsEachPartAndEndsInTheReport() {
        AppHarness.signIn()
        scenario = AppHarness.launch(compose)
        openWelcome()
        clickUnlabelledButton()
        waitRoute(Screen.QuestionnaireDescriptionOne)
        // The welcome flag is stored once the start button leaves the welcome screen.
        assertTrue(userSP.getBoolean("StartedQuestionnaireWelcomeScreen", false))

        // part 1: the evaluation; the last option of five of the eight questions -> severity 5/8: "light loss"
        compose.onNodeWithText(text(R.string.start)).performClick()
        waitRoute(Screen.CSHEvaluation)
        listOf(R.string.questionnaire_1_answer_5, R.string.questionnaire_2_answer_6, R.string.questionnaire_3_answer_4,
            R.string.questionnaire_7_answer_5, R.string.questionnaire_8_answer_4).forEach { click(text(it)) }
        click(text(R.string.submit))
        waitRoute(Screen.QuestionnaireDescriptionTwo)
        // Submitting the evaluation stores part one's flag.
        assertTrue(userSP.getBoolean("QuestionnaireTypeOne", false))

        // part 2: ODI, then PROMIS
        compose.onNodeWithText(text(R.string.start)).performClick()
        waitRoute(Screen.CollectionMeasureCollectionODI)
        // Sets the slider labelled by this section to 4; the single posted ODI below must then
        // carry pain 4.
        compose.setSlider(text(R.string.odi_record_section1), 4, 0, 5)
        click(text(R.string.submit))
        waitRoute(Screen.CollectionMeasureCollectionPromis)
        assertTrue(userSP.getBoolean("QuestionnaireTypeTwoODI", false))
        // Sets the PROMIS slider to 3, which comes back below as health 3.
        compose.setSlider(text(R.string.promis_record_section2), 3, 1, 5)
        click(text(R.string.submit))
        waitRoute(Screen.QuestionnaireDescriptionThree)
        assertTrue(userSP.getBoolean("QuestionnaireTypeTwoPromis", false))
        // single fails unless exactly one ODI and one PROMIS answer reached the stub.
        assertEquals(4, postedOdi().single().pain)
        assertEquals(3, postedPromis().single().health)

        // part 3: the camera guide opens on the home page; after it, the home page's dialog opens the video
        compose.onNodeWithText(text(R.string.get_questionnaire)).performClick()
        waitRoute(Screen.Main)
        // The camera guide's flag is stored on the home page before the neck detection screen is
        // opened by route.
        assertTrue(userSP.getBoolean("FaceGuide", false))
        compose.runOnIdle { startScreen(Screen.QuestionnaireNeckDetection.route) }
        waitRoute(Screen.QuestionnaireNeckDetection)
        // the video, from the backend, plays to its end: DONE replaces CANCEL
        compose.waitText(text(R.string.done).uppercase())
        compose.onNodeWithText(text(R.string.done).uppercase()).performClick()
        waitRoute(Screen.QuestionnaireDescriptionFour)
        assertTrue(userSP.getBoolean("QuestionnaireTypeThree", false))

        // part 4: the monitoring mode
        compose.onNodeWithText(text(R.string.next)).performClick()
        waitRoute(Screen.QuestionnaireModeSetting)
        // Picks the second entry of the device mode array; the passive mode text must then appear
        // before the test starts.
        compose.onNodeWithText(texts(R.array.device_mode)[1]).performClick()
        compose.waitText(text(R.string.passive_mode))
        compose.onNodeWithText(text(R.string.welcome_start)).performClick()
        waitRoute(Screen.QuestionnaireResult)
        assertTrue(userSP.getBoolean("QuestionnaireTypeFour", false))

        // result: all parts done -> the report, with what the server computed from the answers
        compose.onNodeWithText(text(R.string.generate_report)).performClick()
        waitRoute(Screen.QuestionnaireReport)
        // Waits for the severity label that the server derived from the five chosen answers.
        compose.waitText("Light loss", 2)
        // Splits the stub's programmes by whether they suit the server's severity label; the first
        // suited one must be shown and none of the others.
        val (suited, others) = AppHarness.stub.programmes.partition { "轻度受损" in it.suits }
        compose.waitText(suited.first().titleEn)
        others.forEach { assertTrue(compose.onAllNodesWithText(it.titleEn).fetchSemanticsNodes().isEmpty()) }

        // re-evaluating starts over
        compose.onNodeWithText(text(R.string.re_evaluation)).performClick()
        waitRoute(Screen.QuestionnaireWelcome)
        // Both defaults are true, so the flags must be stored as false; a removed key would read
        // true and fail.
        assertFalse(userSP.getBoolean("QuestionnaireTypeOne", true) || userSP.getBoolean("QuestionnaireTypeFour", true))
    }

    @Test
    fun skippedPartsStayOpenAndAnUnansweredEvaluationIsStillPosted() {
        AppHarness.signIn()
        scenario = AppHarness.launch(compose)
        openWelcome()
        // Skipping the welcome goes to the main screen but still stores the welcome flag.
        compose.onNodeWithText(text(R.string.welcome_skip)).performClick()
        waitRoute(Screen.Main)
        assertTrue(userSP.getBoolean("StartedQuestionnaireWelcomeScreen", false))

        openWelcome()
        clickUnlabelledButton()
        waitRoute(Screen.QuestionnaireDescriptionOne)
        compose.onNodeWithText(text(R.string.start)).performClick()
        waitRoute(Screen.CSHEvaluation)
        // skip: cancelling keeps the evaluation; confirming moves on without recording it
        compose.onNodeWithText(text(R.string.skip)).performClick()
        compose.onNodeWithText(text(R.string.cancel)).performClick()
        // Waits for the prompt dialog to close, then checks the evaluation screen is still
        // current.
        compose.waitUntil { compose.onAllNodesWithText(text(R.string.prompt)).fetchSemanticsNodes().isEmpty() }
        assertEquals(Screen.CSHEvaluation.route, AppHarness.route)
        compose.onNodeWithText(text(R.string.skip)).performClick()
        compose.onNodeWithText(text(R.string.sure)).performClick()
        waitRoute(Screen.QuestionnaireDescriptionTwo)
        // The default is false, so the flag must be absent or false after a confirmed skip.
        assertFalse(userSP.getBoolean("QuestionnaireTypeOne", false))

        // both scales skipped: nothing posted, nothing recorded
        compose.onNodeWithText(text(R.string.start)).performClick()
        waitRoute(Screen.CollectionMeasureCollectionODI)
        // The scale screens' skip button is labelled with this literal text, not the skip string
        // resource.
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText(text(R.string.sure)).performClick()
        waitRoute(Screen.CollectionMeasureCollectionPromis)
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText(text(R.string.sure)).performClick()
        waitRoute(Screen.QuestionnaireDescriptionThree)
        assertFalse(userSP.getBoolean("QuestionnaireTypeTwoODI", false) || userSP.getBoolean("QuestionnaireTypeTwoPromis", false))
        assertTrue(postedOdi().isEmpty() && postedPromis().isEmpty())

        // the result sends back to the first part not done
        compose.onNodeWithText(text(R.string.skip)).performClick()
        waitRoute(Screen.QuestionnaireDescriptionFour)
        compose.onNodeWithText(text(R.string.skip)).performClick()
        waitRoute(Screen.QuestionnaireResult)
        // Continuing from the result goes to the first part not done, here the evaluation.
        compose.onNodeWithText(text(R.string.continue_to_examine)).performClick()
        waitRoute(Screen.QuestionnaireDescriptionOne)

        // an evaluation submitted with nothing answered is posted as it is and counts as done
        compose.onNodeWithText(text(R.string.start)).performClick()
        waitRoute(Screen.CSHEvaluation)
        // Submitting with no option chosen still posts and counts as done.
        click(text(R.string.submit))
        waitRoute(Screen.QuestionnaireDescriptionTwo)
        assertTrue(userSP.getBoolean("QuestionnaireTypeOne", false))
        // The stub reports one evaluation for the user, since the skipped one was never posted,
        // and the health status derived from empty answers.
        val result = apiService.getCervicalVertebraeResult().execute().body()!!
        assertEquals(1, result.code)
        assertEquals(1, result.data.frequency)
        assertEquals("健康", result.data.healthStatus)
    }
}
