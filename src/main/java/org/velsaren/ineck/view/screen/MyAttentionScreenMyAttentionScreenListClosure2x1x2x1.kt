/*
 * Filters the view model's follows by the current search text, reading both states on each call.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.model.angles.Follow
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

internal class MyAttentionScreenMyAttentionScreenListClosure2x1x2x1(
    private val viewModel: MyAttentionViewModel,
    private val searchValue: MutableState<String>
) : () -> List<Follow> {
    // Keeps named follows whose uuid, email or name contains the search text
    override fun invoke(): List<Follow> {
        return viewModel.list.filter {
            val filterValue = searchValue.value
            // Follows with an empty name are dropped even when the search text is empty.
            if (it.name.isEmpty()) {
                return@filter false
            } else if (it.uuid.contains(filterValue)) {
                return@filter true
            } else if (it.email.contains(filterValue)) {
                return@filter true
            } else if (it.name.contains(filterValue)) {
                return@filter true
            }
            return@filter false
        }
    }
}
