/*
 * Renders the entry row for adding an attention: a grey rounded box holding a search icon and a
 * single-line text field with a number keyboard, and a fixed-size button to its right. The field
 * and the button share one MutableState<String>. Edits are handed to the SearchTextFilter built
 * from that state, the placeholder decoration is built from it too, and the click handler from
 * AddFollowAction gets both the state and the view model. The text lives in the caller's state, so
 * the field shows whatever any of these writes back.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

// Search row: numeric input field with a search icon, followed by an "add" button
internal class AddAttentionSearchContent(searchValue: MutableState<String>,viewModel: MyAttentionViewModel) {
    /**
     * Kept as state rather than a plain String so that invoke reads the current text on each
     * recomposition.
     */
    val searchValue=searchValue
    val viewModel=viewModel

    /**
     * Calling an instance from a composition emits the row, and reading searchValue.value here
     * makes the row recompose when the text changes.
     */
    @Composable
    operator fun invoke() {
        Row(
            Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this box the width left after the button and the paddings. On a
            // 360dp row that is 360 - 25 - 20 - 60 - 20 = 235dp.
            Row(
                Modifier
                    .padding(start = 25.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
                    .height(30.dp)
                    .weight(1f)
                    .background(color = Color(0xFFF3F3F3), RoundedCornerShape(2.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.img_myattention_search),
                    contentDescription = null,
                    Modifier
                        .padding(
                            start = 12.dp,
                            top = 0.dp,
                            end = 20.dp,
                            bottom = 0.dp
                        )
                        .size(13.dp)
                )
                // The value comes only from the shared state, so a keystroke appears only after
                // onValueChange writes it back. The number keyboard is a hint to the input method
                // and does not by itself reject other characters.
                BasicTextField(
                    value = searchValue.value,
                    onValueChange = SearchTextFilter(searchValue),
                    Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    decorationBox = { SearchPlaceholder(searchValue)(it) }

                )

            }
            // This handler is built with the same state object as the field, so it works on the
            // text typed so far.
            AIHButton(
                text = stringResource(
                    id = R.string.add
                ),
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 20.dp,
                        bottom = 0.dp
                    )
                    .size(60.dp, 24.dp),
                onClick = AddFollowAction(viewModel, searchValue),
                fontSize = 10.sp,
                shape = RoundedCornerShape(3.dp)
            )
        }
    }
}
