/*
 * Launches the app and checks the navigation helpers against navController's back stack, comparing
 * the current route and the entry below it after each step. go runs one helper and waits for idle,
 * so the navigation has applied before the asserts read the stack.
 */
package org.velsaren.ineck.util

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.AppHarness.route
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.navController

/** The navigation helpers over the app's own navController: open, open in place, go back to, close. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    /**
     * This is null when the current entry is the bottom of the stack.
     */
    private val previous get() = navController.previousBackStackEntry?.destination?.route

    private fun go(action: () -> Unit) {
        action()
        compose.waitForIdle()
    }

    @Test
    fun screensOpenReplaceReturnAndClose() { AppHarness.launch(compose)
        assertEquals(Screen.Login.route, route)
        assertNull(previous) // the splash closed itself

        go { startScreen(Screen.PrivateTerm.route) }
        assertEquals(Screen.PrivateTerm.route to Screen.Login.route, route to previous)
        // isPopPreviousScreen drops PrivateTerm as Disclaimer opens, so Login stays the entry
        // below.
        go { Screen.Disclaimer.route.startScreen(isPopPreviousScreen = true) }
        assertEquals(Screen.Disclaimer.route to Screen.Login.route, route to previous)
        go { startScreen(Screen.UserAgreement.route) }
        assertEquals(Screen.UserAgreement.route to Screen.Disclaimer.route, route to previous)

        // Popping back to Login removes both UserAgreement and Disclaimer above it.
        go { Screen.Login.route.popScreen() }
        assertEquals(Screen.Login.route, route)
        assertNull(previous)

        go { startScreen(Screen.MemberAgreement.route) }
        // finish from the pushed screen returns to Login and leaves the activity running.
        go { finish() }
        assertEquals(Screen.Login.route, route)
        assertFalse(activity.isFinishing)
    } // closing the scenario destroys the activity: no composition of it outlives the test
}
