/*
 * Shows user.name as light 14sp grey text for a Row slot, read from the shared user object when
 * the lambda composes, with no formatting or fallback for an empty name.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.viewmodel.user

internal val ComposableSingletonsPersonalDataScreenKtClosure2: @Composable RowScope.() -> Unit = {
    Text(
        text = user.name,
        color = Color(0xFF666666),
        fontSize = 14.sp,
        fontWeight = FontWeight.Light
    )
}
