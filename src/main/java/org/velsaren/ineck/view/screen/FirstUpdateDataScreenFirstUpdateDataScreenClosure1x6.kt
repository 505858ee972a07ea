package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.viewmodel.CreateAccountViewModel
import org.velsaren.ineck.viewmodel.user

/**
 * Parses a "value+unitIndex" string from the weight bottom sheet and records the chosen unit on
 * user. It checks the value against a range for that unit and then either stores it on the view
 * model and closes the sheet, or shows a toast and keeps the sheet open.
 */
internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x6(
  private val weightUnit: List<String>,
  private val viewModel: CreateAccountViewModel,
  private val weightBottomVisibleDelegate: MutableState<Boolean>
) :
  Function1<String, Unit> {
  private var weightBottomVisible: Boolean by weightBottomVisibleDelegate

  override fun invoke(weightData: String) {
    // The input must contain a '+'. For example, "72.5+0" gives weight 72.5 and unit index 0.
    val weight = weightData
      .substring(0, weightData.indexOf("+")).trim().toDouble()

    val position = weightData
      .substring(weightData.indexOf("+") + 1, weightData.length).trim().toInt()

    // Only the exact label "kg" counts as metric. The flag is set before the range check, so it is
    // kept even when the weight is rejected.
    user.isWeightMetric = weightUnit[position] == "kg"

    if (user.isWeightMetric) {
      // Metric accepts 1 to 200 inclusive; 0.5 or 201 shows the toast and returns.
      if (weight > 200 || weight < 1) {
        DialogUtil.showToast(
          localeResources.getString(R.string.personal_data_limit)
                  + "\n" +
                  localeResources.getString(R.string.personal_data_limit_of_weight_metric)
        )
        return
      }
    } else {
      // The imperial bounds are the metric ones times about 2.2046, for example 200 × 2.2046 ≈
      // 440.92.
      if (weight > 440.92 || weight < 2.2) {
        DialogUtil.showToast(
          localeResources.getString(R.string.personal_data_limit)
                  + "\n" +
                  localeResources.getString(R.string.error_number)
        )
        return
      }
    }
    // The weight is stored and the sheet closed only when the range check passed.
    viewModel.weight = weight
    weightBottomVisible = false
  }
}
