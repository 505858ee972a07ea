/*
 * Builds the content of a dropdown menu with one DropdownMenuItem per entry of endText, in list
 * order. Choosing an item stores its list index in selectedOption and clears the shared expanded
 * flag, so the menu closes. The tap handler later appends that index, not the item text, to the
 * entered number, so it depends on endText keeping the same order.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class PersonalDataScreenInputNumberBottomDialogClosure2x1x4x2(
    private val endText: List<String>,
    private val selectedOption: MutableIntState,
    private val expanded: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        dropdownMenu: ColumnScope
    ) {
        endText.forEachIndexed { index, s ->
            DropdownMenuItem(
                text = { Text(text = s) },
                onClick = remember(index) {
                    {
                        selectedOption.intValue = index
                        expanded.value = false
                    }
                },
                colors = MenuDefaults.itemColors(
                    textColor = Color.Black,
                    leadingIconColor = Color.White,
                    trailingIconColor = Color.White,
                    disabledTextColor = Color.White,
                    disabledLeadingIconColor = Color.White,
                    disabledTrailingIconColor = Color.White
                ),
            )
        }
    }
}
