/*
 * Shows a chat with another user as a web page inside BasePageView. The page URL combines the
 * signed-in user's uuid with the uuid argument, which is the other party.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.user

@Composable
fun ChatScreen(uuid: String) {
    // Both ids are put into the query string as they are, without URL-encoding.
    val state = rememberWebViewState(url = "https://www.chat-service.example/Chat/U-Chat.html?uuid=${user.uuid}&to_user=${uuid}")
    BasePageView(title = stringResource(R.string.chat)) {
        // imePadding keeps the page above the on-screen keyboard, and JavaScript is switched on
        // when the WebView is created.
        WebView(
            state =state, modifier =Modifier
                .imePadding()
                .fillMaxSize(), onCreated = {
                it.settings.javaScriptEnabled = true
            },
        )
    }
}
