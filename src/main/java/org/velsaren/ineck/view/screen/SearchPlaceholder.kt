/*
 * Decoration for the search field that draws a grey hint while the shared text is empty, then the
 * field itself. Reading the state inside invoke makes the hint update as the text changes.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

// Shows the hint text while the search field is empty.
internal class SearchPlaceholder(
    private val searchValue: MutableState<String>
) {
    @Composable
    operator fun invoke(
        content: @Composable () -> Unit
    ) {
        if (searchValue.value == "") {
            Text(
                modifier = Modifier.offset(x = -(10).dp),
                text = stringResource(id = R.string.addattention_add_tip),
                color = Color(0xFF999999),
                fontSize = 14.sp
            )
        }
        // Called on every path, since the decoration box must show the inner field exactly once or
        // the field disappears.
        content()
    }
}
