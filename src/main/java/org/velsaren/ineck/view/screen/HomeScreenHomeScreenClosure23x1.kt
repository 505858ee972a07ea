/*
 * Runs as a suspend block that receives a coroutine scope but never uses it. All of its work runs
 * on the Main dispatcher.
 */
package org.velsaren.ineck.view.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Opens the questionnaire welcome screen after a short delay unless it was already started
internal class HomeScreenHomeScreenClosure23x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            delay(2000)
            // A missing key counts as not started. This code only reads the flag and never sets
            // it, so the route opens on every run while the flag is false.
            val started = org.velsaren.ineck.util.userSP.getBoolean(
                "StartedQuestionnaireWelcomeScreen",
                false
            )
            if (!started) {
                org.velsaren.ineck.util.startScreen(org.velsaren.ineck.Screen.QuestionnaireWelcome.route)
            }
        }
    }
}
