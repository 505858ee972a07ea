/*
 * Parses a "value+unitIndex" string from the height bottom sheet and records the chosen unit on
 * user. It checks the value against a range for that unit and then either stores it on the view
 * model and closes the sheet, or shows a toast and leaves the sheet open.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.viewmodel.CreateAccountViewModel
import org.velsaren.ineck.viewmodel.user

internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x4(
  private val heightUnit: List<String>,
  private val viewModel: CreateAccountViewModel,
  private val heightBottomVisibleDelegate: MutableState<Boolean>
) :
  Function1<String, Unit> {
  private var heightBottomVisible: Boolean by heightBottomVisibleDelegate

  override fun invoke(heightData: String) {
    // The input must contain a '+'. Text before it is the height and text after it is the unit
    // index; for example, "170.5 + 0" gives height 170.5 and position 0.
    val height = heightData
      .substring(0, heightData.indexOf("+")).trim().toDouble()
    val position = heightData
      .substring(heightData.indexOf("+") + 1, heightData.length).trim().toInt()
    // Only the exact label "cm" counts as metric, and every other label is taken as imperial. The
    // flag is set before validation, so it changes even when the value is rejected.
    user.isHeightMetric = heightUnit[position] == "cm"
    if (user.isHeightMetric) {
      // Metric accepts 56 to 300 inclusive; 40 or 301 shows the toast.
      if (height > 300 || height < 56) {
        DialogUtil.showToast(
          localeResources.getString(R.string.personal_data_limit)
                  + "\n" +
                  localeResources.getString(R.string.personal_data_limit_of_height_metric)
        )
        return
      }
    } else {
      // The imperial bounds equal the metric ones divided by 2.54, for example 300 / 2.54 ≈
      // 118.11.
      if (height > 118.11 || height < 22.04) {
        DialogUtil.showToast(
          localeResources.getString(R.string.personal_data_limit)
                  + "\n" +
                  localeResources.getString(R.string.personal_data_limit_of_height_imperial)
        )
        return
      }
    }
    // Reached only after validation passes, so a rejected value never replaces the stored height.
    viewModel.height = height
    heightBottomVisible = false
  }
}
