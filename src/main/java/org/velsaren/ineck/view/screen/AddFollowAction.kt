/*
 * Click handler for the add icon that reads the shared text and passes it to the view model only
 * when it is not blank.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

internal class AddFollowAction(
    private val viewModel: MyAttentionViewModel,
    private val searchValue: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The filter drops whitespace, so in practice only empty text is skipped here.
        if (searchValue.value.isNotBlank()) {
            viewModel.addFollow(searchValue.value)
        }
    }
}
