package org.velsaren.ineck.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.network.NetWork
import retrofit2.Call
import org.velsaren.ineck.Screen
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.navController
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.MainViewModel

/** Steps shared by the Home / Report / follow-list tests. */
internal fun text(id: Int) = baseApplication.getString(id)

/** A signed-in user whose questionnaire welcome was already opened, on the main screen's [tab]. */
internal fun ComposeTestRule.openTab(tab: Int, welcomeSeen: Boolean = true): ActivityScenario<MainActivity> {
    AppHarness.signIn()
    // commit() writes synchronously, so the flag is set before the launched activity reads it.
    userSP.edit().putBoolean("StartedQuestionnaireWelcomeScreen", welcomeSeen).commit()
    val scenario = AppHarness.launch(this)
    tab(tab)
    return scenario
}

/** Clicks a tab of the bottom bar. */
internal fun ComposeTestRule.tab(tab: Int) {
    onNodeWithText(text(tab)).performClick()
    // Lets the tab finish composing before the caller looks for its content.
    waitForIdle()
}

/** Sends [call] the way the app does (NetWork.enqueueBody) and waits for its answer. */
internal fun <T> ComposeTestRule.send(call: Call<T>): T? {
    // The Result wrapper tells "no answer yet" (null) apart from an answer whose body is null.
    var answer: Result<T?>? = null
    NetWork.enqueueBody(call) { answer = Result.success(it) }
    AppHarness.waitUntil(this) { answer != null }
    return answer!!.getOrThrow()
}

/** The system back key. */
internal fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

/** The MainViewModel the program keeps for the main route. */
internal val mainViewModel: MainViewModel
    get() = ViewModelProvider(navController.getBackStackEntry(Screen.Main.route))[MainViewModel::class.java]

/** Waits until a node with [value] (a substring) is shown. */
internal fun ComposeTestRule.waitForText(value: String, substring: Boolean = true) =
    AppHarness.waitUntil(this) { onAllNodes(hasText(value, substring)).fetchSemanticsNodes(false).isNotEmpty() }

/**
 * Prints every root's full semantics tree, labelled with [tag].
 */
internal fun ComposeTestRule.dump(tag: String) {
    val roots = onAllNodes(androidx.compose.ui.test.isRoot())
    val n = roots.fetchSemanticsNodes(false).size
    for (i in 0 until n) println("=== $tag root $i\n" + roots[i].printToString(Int.MAX_VALUE))
}

/** Clicks a node by its click action (Robolectric's text metrics push some of the screens' nodes out of view). */
internal fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

/** Lets [ms] of the app's time pass (its main looper and the Compose clock). */
internal fun ComposeTestRule.pass(ms: Long) {
    var steps = 0
    // Counts polls. With ms = 3000 the wait ends on the 151st poll, within a 20 000 ms timeout.
    AppHarness.waitUntil(this, timeoutMs = ms * 5 + 5_000) { ++steps > ms / 20 }
}
