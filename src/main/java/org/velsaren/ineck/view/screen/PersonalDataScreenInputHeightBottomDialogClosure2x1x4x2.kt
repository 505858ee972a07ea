/*
 * Builds one dropdown item per height unit label. Clicking an item whose index differs from the
 * selected one converts the current text value to the chosen unit. The click then stores that
 * index in the shared selected-option state and closes the menu through the shared expanded flag.
 * Only the labels "cm" and "inches" trigger a conversion, and text that does not parse as a Double
 * is left unchanged.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.UnitUtil

internal class PersonalDataScreenInputHeightBottomDialogClosure2x1x4x2(
    private val heightUnit: List<String>,
    private val selectedOptionState: MutableIntState,
    private val valueState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(dropdownScope: ColumnScope) {
        // The stored index is the item's position in heightUnit, so the list order decides what
        // the reported unit index means.
        for ((index, option) in heightUnit.withIndex()) {
            DropdownMenuItem(
                text = {
                    Text(text = option)
                },
                onClick = {
                    if (selectedOptionState.intValue != index) {
                        // Both checks read the old index, which is updated only afterwards. A
                        // label cannot equal both strings, so at most one conversion runs per
                        // click. Reselecting the current item converts nothing.
                        if (heightUnit[index] == "cm") {
                            // Convert value
                            valueState.value.trim().toDoubleOrNull()?.let {
                                // The result is written through Double.toString, so it does not
                                // pass through the digit-count limits applied while typing.
                                valueState.value = UnitUtil.convertInchesToCm(it).toString()
                            }
                        }
                    }
                    if (selectedOptionState.intValue != index) {
                        if (heightUnit[index] == "inches") {
                            // Convert value
                            valueState.value.trim().toDoubleOrNull()?.let {
                                valueState.value = UnitUtil.convertCmToInches(it).toString()
                            }
                        }
                    }

                    LogUtil.i("height select : ${valueState.value}")
                    selectedOptionState.intValue = index

                    // Close the dropdown
                    expandedState.value = false
                },
                colors = MenuDefaults.itemColors(
                    textColor = Color.Black,
                    leadingIconColor = Color.White,
                    trailingIconColor = Color.White,
                    disabledTextColor = Color.White,
                    disabledLeadingIconColor = Color.White,
                    disabledTrailingIconColor = Color.White,
                )
            )
        }
    }
}
