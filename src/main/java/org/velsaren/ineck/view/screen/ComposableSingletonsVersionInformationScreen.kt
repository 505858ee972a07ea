package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object `ComposableSingletons$VersionInformationScreenKt` {
    // Page content: one entry for version update and one for the function introduction.
    internal val `lambda-1`: @Composable BoxScope.() -> Unit = {
            Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
                Item(stringResource(R.string.version_update)) {
                    startScreen(Screen.VersionUpdate.route)
                }
                Item(stringResource(R.string.function_introduction)) {
                    startScreen(Screen.FunctionIntroduction.route)
                }
            }
        }
}
