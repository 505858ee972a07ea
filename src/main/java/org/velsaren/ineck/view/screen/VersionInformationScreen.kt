/*
 * Builds a page inside a titled frame with a back icon, listing tappable rows that each open
 * another screen by its route. VersionInformationScreen hands BasePageView a content lambda kept
 * in a singleton object. That lambda stacks Item rows in a full-size column. Each row's click
 * calls startScreen with a Screen route. Item puts both the row and a divider into the caller's
 * column, so it is written as a ColumnScope extension.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.BasePageView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

@Composable
fun VersionInformationScreen() {
    // The content lambda is read from a val in the singleton object rather than written inline, so
    // the same lambda instance is passed on every recomposition.
    BasePageView(
        title = stringResource(id = R.string.version_information),
        showBackIcon = true,
        content = ComposableSingletonsVersionInformationScreenKt.`lambda-1`
    )
}

@Composable
private fun ColumnScope.Item(title: String, onClick: () -> Unit = {}) {
    // The row has a fixed height of 52dp. clickable comes before padding, so taps on the 24dp side
    // insets also trigger onClick.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(52.dp)
        .clickable {
            onClick()
        }
        .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_version_information),
            contentDescription = null,
            modifier = Modifier.size(22.dp)
        )
        Spacer(modifier = Modifier.width(29.dp))
        Text(
            text = title,
            fontSize = 18.sp,
            color = Color(0xFF444444)
        )
        // This weighted spacer takes all width left over after the icon, the 29dp gap, the title
        // and the arrow, which pushes the arrow to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.img_next),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF999999)
        )
    }
    // The divider is a sibling of the Row in the caller's column, so every row, including the
    // last, is followed by a line.
    AIHDivider()
}

internal object ComposableSingletonsVersionInformationScreenKt {
    // Page content: one entry for version update and one for the function introduction.
    internal val `lambda-1`: @Composable BoxScope.() -> Unit = {
            Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
                // The trailing lambda becomes onClick. Without it, Item falls back to its no-op
                // default and the row does nothing when tapped.
                Item(stringResource(R.string.version_update)) {
                    startScreen(Screen.VersionInformation.route)
                }
                Item(stringResource(R.string.function_introduction)) {
                    startScreen(Screen.FunctionIntroduction.route)
                }
            }
        }
}
