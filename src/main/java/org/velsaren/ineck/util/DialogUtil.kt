/*
 * Keeps the overlay's state in Compose snapshot state, so any caller can show or hide the loading
 * dialog or a toast and DialogContent recomposes. A text toast and a composable toast exclude each
 * other: each show call clears the other kind. Toasts dismiss themselves after their duration, but
 * only if they are still the one showing, so an older timer never cuts a newer toast short.
 */
package org.velsaren.ineck.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import org.velsaren.ineck.view.dialog.AIHTipDialog
import org.velsaren.ineck.view.dialog.LoadingDialog

/**
 * The global loading and toast overlay, shown by [DialogContent] above every screen.
 */
object DialogUtil {
    private const val SHORT_DURATION = 1500L
    private const val LONG_DURATION = 3000L

    private var toastText by mutableStateOf<String?>(null)
    private var toastContent by mutableStateOf<(@Composable () -> Unit)?>(null)
    private var toastDuration by mutableLongStateOf(SHORT_DURATION)
    /**
     * A flag, not a counter: one hideLoading closes the dialog however many showLoading calls came
     * before.
     */
    private var loadingVisible by mutableStateOf(false)

    fun showToast(text: String?) {
        toastContent = null
        toastDuration = SHORT_DURATION
        toastText = text
    }

    fun showToast(content: @Composable () -> Unit) {
        toastText = null
        toastDuration = SHORT_DURATION
        toastContent = content
    }

    fun showLongToast(text: String?) {
        toastContent = null
        toastDuration = LONG_DURATION
        toastText = text
    }

    fun hideToast() {
        toastText = null
        toastContent = null
    }

    fun showLoading() {
        loadingVisible = true
    }

    fun hideLoading() {
        loadingVisible = false
    }

    @Composable
    fun DialogContent() {
        if (loadingVisible) {
            LoadingDialog()
        }
        val text = toastText
        // Keying by text recreates the tip dialog when the text changes, so a new message gets a
        // fresh timer. Setting the same text again while it shows does not restart it.
        key(text) {
            AIHTipDialog(text, duration = toastDuration) { if (toastText == text) toastText = null }
        }
        val content = toastContent
        if (content != null) {
            LaunchedEffect(content) {
                delay(toastDuration)
                // Identity check: a different composable toast set in the meantime stays up.
                if (toastContent === content) toastContent = null
            }
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                content()
            }
        }
    }
}
