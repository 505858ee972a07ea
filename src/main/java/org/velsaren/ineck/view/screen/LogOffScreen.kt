/*
 * Shows a log-off page with a title and back icon; its content slot is empty.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun LogOffScreen() {
    BasePageView(
        title = stringResource(R.string.logoff),
        showBackIcon = true
    ) {

    }
}
