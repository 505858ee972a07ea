/*
 * Builds one dropdown item for each weight unit in the list. Picking an entry that differs from
 * the current selection first converts the stored number to that unit, then updates the index and
 * closes the menu. The text state, selected index and expanded flag are all passed in by the
 * caller.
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

internal class PersonalDataScreenInputWeightBottomDialogClosure2x1x4x2(
    private val weightUnit: List<String>,
    private val selectedOption: MutableIntState,
    private val value: MutableState<String>,
    private val expanded: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(dropdownMenuScope: ColumnScope) {
        weightUnit.forEachIndexed { index, content ->
            val colors = MenuDefaults.itemColors(
                Color.Black,
                Color.White,
                Color.White,
                Color.White,
                Color.White,
                Color.White
            )
            // Every item gets the same colors: black first and white for the rest.
            DropdownMenuItem(
                text = { Text(content) },
                onClick = {
                    // Converts the entered weight when switching to the other unit
                    if (selectedOption.intValue != index && weightUnit[index] == "kg") {
                        // Text that does not parse as a number, such as "" or ".", is left as it
                        // is, but the index still switches below.
                        value.value.trim().toDoubleOrNull()?.let {
                            value.value = UnitUtil.convertLbsToKg(it).toString()
                        }
                    }
                    if (selectedOption.intValue != index && weightUnit[index] == "lbs") {
                        // Both checks read the old index before it is updated below, and an entry
                        // cannot equal both "kg" and "lbs", so each click runs at most one
                        // conversion. Choosing the entry that is already selected converts
                        // nothing.
                        value.value.trim().toDoubleOrNull()?.let {
                            value.value = UnitUtil.convertKgToLbs(it).toString()
                        }
                    }
                    LogUtil.i("weight select : ${value.value}")
                    selectedOption.intValue = index
                    expanded.value = false
                },
                colors = colors,
            )
        }
    }
}
