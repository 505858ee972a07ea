package org.velsaren.ineck.view.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Pulls Google Fit data every five minutes for as long as the scope is active
internal class HomeScreenHomeScreenClosure26x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs until the scope is cancelled. The first fetch comes only after 300000 ms, which is
        // 5 minutes.
        while (true) {
            delay(300000)
            org.velsaren.ineck.activity.getDataFromGoogleFit()
        }
    }
}
