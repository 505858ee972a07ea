/*
 * Two composables show a short-lived tip and call onTimeOut once a delay has passed. AIHTipDialog
 * shows the text as a system Toast tied to the imported activity. AIHTipButtonDialog draws its own
 * dark, rounded bar holding the message and a tappable button text. Each returns early on empty
 * text and starts its timer only once per composition.
 */
package org.velsaren.ineck.view.dialog

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import org.velsaren.ineck.activity

@Composable
fun AIHTipDialog(
    text: String?,
    alignment: Alignment = Alignment.BottomCenter,
    duration: Long = 1500,
    onTimeOut: () -> Unit
) {
    // Null or blank text draws nothing and starts no timer, so onTimeOut never fires for such
    // input.
    if (text.isNullOrBlank()) return
    // Keyed on Unit, the effect runs once while the call stays composed: new text does not restart
    // it, and leaving composition cancels it before onTimeOut.
    LaunchedEffect(Unit) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        // The wait does not depend on the Toast's own length; with the default of 1500, onTimeOut
        // fires after 1.5 seconds.
        delay(duration)
        onTimeOut()
    }
    rememberCoroutineScope()
}

@Composable
fun AIHTipButtonDialog(
    text: String?,
    buttonText: String,
    onClick: (() -> Unit),
    alignment: Alignment = Alignment.BottomCenter,
    duration: Long = 1500,
    onTimeOut: () -> Unit,
) {
    if (text.isNullOrBlank()) return
    LaunchedEffect(Unit) {
        // A button tap does not cancel this timer, so onTimeOut still fires after onClick unless
        // the caller drops the dialog first.
        delay(duration)
        onTimeOut()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(horizontal = 0.dp, vertical = 20.dp), contentAlignment = Alignment.TopStart
    ) {
        // The 30 dp padding comes before background, so it stays outside the bar as a margin; the
        // 20 dp padding after it sits inside.
        Row(
            modifier = Modifier
                .align(alignment)
                .padding(horizontal = 30.dp)
                .background(
                    color = Color(0xFF333333),
                    shape = RoundedCornerShape(12.dp)
                )
                // Swallow taps so they don't reach the content underneath
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { })
                }
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                color = Color.White,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = buttonText,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .pointerInput(Unit) {
                        // Only this text calls onClick; taps elsewhere on the bar go to the Row's
                        // empty handler.
                        detectTapGestures(onTap = {
                            onClick()
                        })
                    },
                color = Color(0xFFAA7AE4),
                fontSize = 15.sp,
            )
        }
    }
}
