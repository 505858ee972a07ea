/*
 * Composes the children of a ConstraintLayout header from a scope the caller supplies: an icon at
 * the start, a title beside it and a grey hint at the end. Each call assigns the tracker state and
 * clears the scope. It then creates three refs and constrains each child. Last, it checks the
 * scope's helpers hash against the value read before the reset and calls back only on a change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import org.velsaren.ineck.R

/**
 * Content of the vital signs card header: an icon, the title and a
 * "view the history" hint laid out in a constraint layout.
 */
class VitalSignsCardLayout(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val changedBits: Int,
    val onHelpersChanged: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Assigns the shared tracker on every composition of this content.
        contentTracker.value = Unit
        // Read before reset so the comparison below reflects only what this composition produced.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope so the refs below start afresh rather than adding to those from the
        // previous composition.
        scope.reset()
        with(scope) {
            val (icon, title, historyText) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.icon_vital_signs_title),
                contentDescription = stringResource(id = R.string.vital_signs),
                modifier = Modifier.size(17.dp).constrainAs(icon) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
                tint = Color(0xFF3B5AD1)
            )
            Text(
                text = stringResource(id = R.string.vital_signs),
                modifier = Modifier.constrainAs(title) {
                    // The title sits directly after the icon with no margin, centred on the icon
                    // rather than on the parent.
                    start.linkTo(icon.end)
                    centerVerticallyTo(icon)
                },
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = stringResource(id = R.string.to_view_the_history),
                modifier = Modifier.constrainAs(historyText) {
                    // The hint is tied only to the parent's end, independent of the icon and
                    // title.
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                },
                color = Color(0xFF999999),
                fontSize = 12.sp,
                textAlign = TextAlign.End
            )
        }
        // Helpers changed during this composition; let the layout re-measure them.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
