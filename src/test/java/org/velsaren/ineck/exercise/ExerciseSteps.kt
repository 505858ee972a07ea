package org.velsaren.ineck.exercise

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import com.google.gson.JsonObject
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.videoUtils.VideoDownloadUtil

/** Steps the exercise tests share: reach a programme from the Improvement tab, read what the backend holds. */
internal class ExerciseSteps(private val compose: ComposeTestRule) {
    fun text(id: Int): String = baseApplication.getString(id)

    /**
     * Matches a substring by default. Pass false for an exact label.
     */
    fun has(s: String, substring: Boolean = true) =
        compose.onAllNodesWithText(s, substring = substring).fetchSemanticsNodes().isNotEmpty()

    /**
     * When the wait fails with IllegalStateException, every root's semantics tree is printed
     * before rethrowing, so the failure shows what was on screen.
     */
    fun waitText(s: String, timeoutMs: Long = 10_000, substring: Boolean = true) = try { AppHarness.waitUntil(compose, timeoutMs) { has(s, substring) } } catch (e: IllegalStateException) {
        compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().indices.forEach { println(compose.onAllNodes(androidx.compose.ui.test.isRoot())[it].printToString()) }; throw e }

    fun click(s: String) = compose.onNodeWithText(s).performScrollTo().performClick()

    /** Both clocks a screen's countdowns and delays run on. */
    fun advance(ms: Long) {
        compose.waitForIdle() // effects started by the last frame have run
        // The main looper goes first, then the Compose clock, both by the same [ms], so looper
        // delays and Compose countdowns stay in step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.mainClock.advanceTimeBy(ms)
    }

    /** The Improvement tab, then the card of the programme titled [title]. */
    fun openProgramme(title: String) {
        compose.onNodeWithText(text(R.string.improvement_page)).performClick()
        waitText(title)
        compose.onNodeWithText(title).performClick()
        // The programme card was clicked; the tab's own label disappearing shows the detail
        // replaced it.
        AppHarness.waitUntil(compose) { !has(text(R.string.my_practice)) } // the tab has left
    }

    /** The signed-in user's exercise records as the backend sums them, by material id. */
    fun exerciseRecords(): Map<Int, JsonObject> {
        // Blocking call over a date range wide enough to hold any record.
        val body = apiService.getImprovementProgramUserExerciseData("2000-1-1", "2100-1-1").execute().body()!!
        // A backend code other than 1 gives an empty map, not a failure, so callers can poll on
        // it.
        if (body.code != 1) return emptyMap()
        // If two records share a material id, associateBy keeps the last.
        return body.data.asJsonArray.map { it.asJsonObject }.associateBy { it.get("material_id").asInt }
    }

    /**
     * VideoDownloadUtil is the process's one download manager; each test runs a fresh Application (files dir,
     * databases, network state), so a test of downloads starts it anew as a new process would.
     */
    fun freshVideoDownloads() {
        // INSTANCE is kept, so the object itself survives. Final fields cannot be set and are left
        // alone.
        VideoDownloadUtil::class.java.declaredFields.filter { it.name != "INSTANCE" && !java.lang.reflect.Modifier.isFinal(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(VideoDownloadUtil, null) }
    }
}
