/*
 * Shows the user agreement page: a titled page with a back icon whose body is a full-size web view
 * loading a bundled HTML file.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun UserAgreementScreen() {
    BasePageView(title = stringResource(id = R.string.user_agreement), showBackIcon = true) {
        ComposeWebViewLoader(fileName = "user_agreement.html")
    }
}

// Shows an HTML file from the app's assets folder
@Composable
fun ComposeWebViewLoader(fileName: String) {
    val state = rememberWebViewState(url = "file:///android_asset/$fileName")
    WebView(state = state, modifier = Modifier.fillMaxSize())
}
