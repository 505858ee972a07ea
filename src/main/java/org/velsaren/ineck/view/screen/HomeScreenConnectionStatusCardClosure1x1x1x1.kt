/*
 * Composable content for the connection status card. It picks one of four views from two inputs:
 * whether the device is connected and whether camera scanning is on. The connected flag is read
 * from a State, so a change to it recomposes this block. The scan flag is a plain Boolean fixed
 * when the instance is built.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.view.custom.toptipsblock.GuideToNeckImproveOfAiNeck
import org.velsaren.ineck.view.custom.toptipsblock.InnerTopTopsOfInCameraMonitorOfAiNeck
import org.velsaren.ineck.view.custom.toptipsblock.GuideToNeckImproveOfAiNeckSmartVersion

internal class HomeScreenConnectionStatusCardClosure1x1x1x1(
    private val cameraScanState: Boolean,
    private val gravityValueState: State<Float>,
    private val boxScope: BoxScope,
    private val isConnectedState: State<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The first three branches cover every combination except connected-and-scanning. Only the
        // camera-scan branch gets the gravity value, and it is passed as a State so that component
        // can read updates itself.
        if (isConnectedState.value && !cameraScanState) {
            GuideToNeckImproveOfAiNeck()
        } else if (!isConnectedState.value && cameraScanState) {
            InnerTopTopsOfInCameraMonitorOfAiNeck(gravityValueState)
        } else if (!isConnectedState.value && !cameraScanState) {
            GuideToNeckImproveOfAiNeckSmartVersion()
        } else {
            // Reached only when connected and the scan flag is set; the text is centered inside
            // the enclosing BoxScope.
            Text(
                text = stringResource(
                    if (!isConnectedState.value) {
                        R.string.home_nodevice_tip
                    } else {
                        R.string.home_device_good_tip
                    }
                ),
                modifier = with(boxScope) { Modifier.align(Alignment.Center) },
                color  = Color.Black,
                fontSize = if (currentLocale == Locale.CHINESE) {
                     // The Chinese locale uses larger sizes, 24sp when connected or 18sp
                     // otherwise, against 18sp and 16sp for other locales.
                     if (isConnectedState.value) 24.sp else 18.sp
                } else { if (isConnectedState.value) 18.sp else 16.sp },
                textAlign = TextAlign.Center
            )
        }
    }
}
