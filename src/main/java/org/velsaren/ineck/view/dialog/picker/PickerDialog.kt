/*
 * Shows a string list on a wheel inside BasePicker and passes the wheel's selected index to the
 * confirm callback.
 */
package org.velsaren.ineck.view.dialog.picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.velsaren.ineck.view.custom.AIHWheel
import org.velsaren.ineck.view.custom.AIHWheelState

/**
 * 选择器
 *
 * @param onCancelClick Cancel按钮点击事件
 * @param onConfirmClick 完成按钮点击事件
 * */
@Composable
fun PickDialog(
    list: List<String>,
    modifier: Modifier = Modifier,
    title: String = "",
    initialIndex: Int = 0,
    onConfirmClick: (Int) -> Unit,
    onCancelClick: () -> Unit = {},
) {

    // Created once and kept across recompositions, so a later change to initialIndex is ignored.
    val state = remember { AIHWheelState(initialIndex) }
    // Reads selectedIndex at tap time, so the item scrolled to is reported; rebuilt only when
    // onConfirmClick changes.
    val onConfirm = remember(onConfirmClick) {
        { onConfirmClick(state.selectedIndex) }
    }

    BasePicker(
        title = title,
        modifier = modifier,
        onConfirmClick = onConfirm,
        onCancelClick = onCancelClick,
        content = {
            AIHWheel(
                state = state,
                list = list
            )
        }
    )
}
