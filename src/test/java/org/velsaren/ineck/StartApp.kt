package org.velsaren.ineck

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.stubs.backend.BackendStub
import org.velsaren.ineck.util.SPUtil

/**
 * The README's start command: runs the app in its host, Robolectric. Starts the backend stand-in, points the
 * app's base URL setting at it, launches MainActivity through the real Application, lets the splash run,
 * then prints the current route and the texts on screen. The first-run intro counts as seen (the splash hands on
 * to login); -Dineck.firstRun=true starts as a fresh install (the intro pager).
 * `mvn -B test -Dtest=StartApp` (not one of the tests: surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * This is a JUnit test only so that surefire can start it in Robolectric.
     */
    @Test
    fun start() {
        // It uses its own stub, not AppHarness's, and stops it at the end.
        val stub = BackendStub.start()
        SPUtil.putString(SPConstant.BASE_URL, stub.baseUrl)
        SPUtil.putString(SPConstant.AUTH0_DOMAIN, stub.auth0Domain)
        // Only the exact string "true" gives a fresh install; with no property the intro counts as
        // seen.
        SPUtil.putBoolean(SPConstant.IS_FIRST_START, System.getProperty("ineck.firstRun") == "true")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Thirty rounds of 100 ms give about 3 s of real time for the splash delay and 3 s on the
        // looper for frames.
        repeat(30) { // the splash waits on real time (coroutine delay), the frames on the looper's clock
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        println("backend: ${stub.baseUrl}")
        println("route: ${navController.currentDestination?.route}")
        println("texts: ${texts(activity.window.decorView)}")
        stub.stop()
    }

    /**
     * Compose content is found through its ViewRootForTest. The unmerged tree keeps each text as
     * its own entry.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first: a node's own texts come before its children's.
     */
    private fun collect(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { collect(it) }
}
