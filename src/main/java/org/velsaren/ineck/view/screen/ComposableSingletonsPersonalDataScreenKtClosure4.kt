/*
 * Shows the user's height followed by the unit text from UnitUtil.heightUnit, in light 14sp grey,
 * for a Row slot.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.util.UnitUtil
import org.velsaren.ineck.viewmodel.user

internal val ComposableSingletonsPersonalDataScreenKtClosure4: @Composable RowScope.() -> Unit = {
    if (user.isHeightMetric) {
        Text(
            text = "${user.height} ${UnitUtil.heightUnit}",
            color = Color(0xFF666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light
        )
    } else {
        Text(
            text = "${user.height} ${UnitUtil.heightUnit}",
            color = Color(0xFF666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light
        )
    }
}
