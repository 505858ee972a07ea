/*
 * Shows the private-term page inside BasePageView with a back icon and a prebuilt content lambda.
 * The title comes from the privateterm string resource.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun PrivateTermScreen() {
    BasePageView(
        title = stringResource(R.string.privateterm),
        showBackIcon = true,
        content = `ComposableSingletons$PrivateTermScreenKt`.lambda_1
    )
}
