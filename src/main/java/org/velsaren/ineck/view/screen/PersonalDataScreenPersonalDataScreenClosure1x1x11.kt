/*
 * Composable slot content, receiving a RowScope, that shows the stored birthday as a
 * locale-formatted date in light grey 14sp text. It reads two shared states: a flag saying whether
 * the calendar was decoded, and the calendar itself. Because both are read inside invoke, Compose
 * recomposes this content whenever either value changes.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import java.util.Calendar

import org.velsaren.ineck.util.getLocaleDate

internal class PersonalDataScreenPersonalDataScreenClosure1x1x11(
    private val calendarDecodeSuccess: MutableState<Boolean>,
    private val calendarState: State<Calendar>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // When decoding failed, nothing is emitted, so the slot shows no date at all.
        if (calendarDecodeSuccess.value) {
            // getLocaleDate formats the current calendar value, so a new birthday set through the
            // state appears on the next recomposition.
            val dateString: String = getLocaleDate(calendarState.value)
            Text(
                text = dateString,
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light
            )
        }
    }
}
