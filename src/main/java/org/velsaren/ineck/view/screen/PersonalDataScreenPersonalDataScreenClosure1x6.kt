/*
 * Handles a confirmed pick from the weight sheet the same way the height handler does, after first
 * logging the raw input. The string is split at its first '+', with the left part parsed as the
 * weight and the right part used as an index into weightUnits. The unit flag on user is set before
 * the range check, so it persists even when the toast rejects the value. Only an accepted value
 * reaches viewModel.setWeight and closes the sheet.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.viewmodel.PersonalDataViewModel
import org.velsaren.ineck.viewmodel.user

// Parses "<value>+<unitIndex>" from the weight picker and stores the weight if it is in range.
internal class PersonalDataScreenPersonalDataScreenClosure1x6(
    private val weightUnits: List<String>,
    private val viewModel: PersonalDataViewModel,
    private val weightBottomVisibleState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.i("UpdateData:it $it")
        val weightStr = it.substring(0, it.indexOf("+"))
        val weight = weightStr.trim().toDouble()
        val selectedIndexStr = it.substring(it.indexOf("+") + 1, it.length)
        val selectedIndex = selectedIndexStr.trim().toInt()
        // Example: "70.5+0" where weightUnits[0] is "kg" is metric and lies within 1 to 200, so
        // 70.5 is stored.
        user.isWeightMetric = weightUnits[selectedIndex] == "kg"
        if (user.isWeightMetric) {
            //公斤--检查值的合理性
            if (weight > 200 || weight < 1) {
                DialogUtil.showToast(
                    "${localeResources.getString(R.string.personal_data_limit)}\n" +
                            localeResources.getString(R.string.personal_data_limit_of_weight_metric)
                )
                return
            }
        } else {
            //磅
            if (weight > 440.92 || weight < 2.2) {
                DialogUtil.showToast(
                    "${localeResources.getString(R.string.personal_data_limit)}\n" +
                            localeResources.getString(R.string.personal_data_limit_of_weight_imperial)
                )
                return
            }
        }
        viewModel.setWeight(weight)
        weightBottomVisibleState.value = false
    }
}
