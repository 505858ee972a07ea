/*
 * Builds a page for adding a followed entry: a card holding a text field and an add icon over a
 * grey background. The typed text lives in one remembered string state that three helpers share.
 * SearchTextFilter writes it on each edit, SearchPlaceholder reads it to show or hide the hint,
 * and AddFollowAction reads it on click to pass to the view model.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

@Composable
fun AddAttentionScreen(viewModel: MyAttentionViewModel){
    val title = stringResource(id = R.string.addattention)
    // The grey Box is emitted first and fills the content area, so the Column drawn over it sits
    // on that colour. The Column is shifted 24 dp up, so the card starts above the content's top
    // edge.
    BasePageView(title = title,headerBackgroundColor = Color.White,headerColor = Color(0xFF3C59CF), statusBarDarkContentEnabled = false, content = {
        val searchValue = remember { mutableStateOf("") }

        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF4F7F8))
        )
        Column(modifier = Modifier
            .fillMaxSize()
            .offset(y = -(24).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start ){
            AIHCard(modifier = Modifier.height(70.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1f lets the field take all row width the icon leaves. Edits pass
                    // through SearchTextFilter, so the state holds only letters and digits: typing
                    // "a-b 1" stores "ab1".
                    BasicTextField(
                        value = searchValue.value,
                        onValueChange = SearchTextFilter(searchValue),
                        modifier = Modifier.weight(1f),
                        decorationBox = { innerTextField ->
                            SearchPlaceholder(searchValue)(innerTextField)
                        }
                    )
                    // The click runs AddFollowAction, which reads the state at click time. The
                    // text is not cleared afterwards.
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = AddFollowAction(viewModel, searchValue))
                    )
                }
            }
        }
    })
}
