/*
 * Shows a light grey region label chosen from currentLocale, not from isInChina.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import java.util.Locale

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

internal object DeviceSettingsLabel {

    @Composable
    operator fun invoke() = Text(
        text = if (currentLocale == Locale.CHINESE) {
            // Locale equality compares every field, so only a bare Chinese locale picks mainland;
            // zh_CN is unequal and shows United States.
            stringResource(id = R.string.mainland)
        } else {
            stringResource(id = R.string.united_states)
        },
        color = Color(0xFF999999),
        fontSize = 14.sp,
        fontWeight = FontWeight.Light,
    )
}
