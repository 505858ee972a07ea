package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun UserAgreementScreen() {
    BasePageView(title = stringResource(id = R.string.user_agreement), showBackBtn = true) {
        ComposeWebViewLoader(fileName = "user_agreement.html")
    }
}
