/*
 * Handles a confirmed pick from the height sheet by splitting the string at its first '+', reading
 * the left part as the number and the right part as an index into heightUnits. The unit flag on
 * the shared user object is set before the range check, so it changes even when the value is
 * rejected. Only an accepted value reaches viewModel.setHeight and closes the sheet.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.viewmodel.PersonalDataViewModel
import org.velsaren.ineck.viewmodel.user

// Parses "<value>+<unitIndex>" from the height picker and stores the height if it is in range.
internal class PersonalDataScreenPersonalDataScreenClosure1x4(
    private val heightUnits: List<String>,
    private val viewModel: PersonalDataViewModel,
    private val heightBottomVisibleState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        val heightStr = it.substring(0, it.indexOf("+"))
        val height = heightStr.trim().toDouble()
        val selectedIndexStr = it.substring(it.indexOf("+") + 1, it.length)
        val selectedIndex = selectedIndexStr.trim().toInt()
        // Example: "170+0" where heightUnits[0] is "cm" gives 170.0 centimetres, inside the 56 to
        // 300 range, so it is stored.
        user.isHeightMetric = heightUnits[selectedIndex] == "cm"
        if (user.isHeightMetric) {
            //厘米--检查值的合理性
            if (height > 300 || height < 56) {
                DialogUtil.showToast(
                    "${localeResources.getString(R.string.personal_data_limit)}\n" +
                            localeResources.getString(R.string.personal_data_limit_of_height_metric)
                )
                return
            }
        } else {
            //英寸
            if (height > 118.11 || height < 22.04) {
                DialogUtil.showToast(
                    "${localeResources.getString(R.string.personal_data_limit)}\n" +
                            localeResources.getString(R.string.personal_data_limit_of_height_imperial)
                )
                return
            }
        }
        viewModel.setHeight(height)
        heightBottomVisibleState.value = false
    }
}
