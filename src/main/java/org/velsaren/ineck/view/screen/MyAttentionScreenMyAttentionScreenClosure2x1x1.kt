/*
 * Draws the search bar as composable content: a 30dp-high light-grey rounded row, inset 25dp from
 * each side and centered in its parent, holding a decorative search icon and a single-line text
 * field. The field's text comes from searchValue on every composition, so any write to that state
 * redraws the field. The input handler and decoration box are both built from that same
 * searchValue.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.R

internal class MyAttentionScreenMyAttentionScreenClosure2x1x1(
    private val searchValue: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Padding comes before background, so the grey fill and its rounded corners start 25dp
            // in from each edge rather than under the padding.
            Row(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .height(30.dp)
                    .fillMaxWidth()
                    .background(color = Color(0xFFF3F3F3), shape = RoundedCornerShape(2.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the 13dp icon as decorative; it keeps 12dp of
                // space before it and 20dp after it.
                Image(
                    painterResource(R.drawable.img_myattention_search),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp, end = 20.dp)
                        .size(13.dp)
                )
                // Reading the value here subscribes this composable to searchValue.
                val text = searchValue.value
                // remember has no keys, so the handler made on first composition is reused on
                // every recomposition and keeps the searchValue it first received.
                val onValueChange = remember { MyAttentionScreenMyAttentionScreenClosure2x1x1x1x1x1x1(searchValue) }
                // Unlike the handler, this is rebuilt on every recomposition.
                val decorationBox = MyAttentionScreenMyAttentionScreenClosure2x1x1x1x1x2(searchValue)
                // The -10dp offset moves the field into the icon's 20dp end padding, leaving a
                // 10dp visual gap; offset does not change the measured width, so the field's right
                // edge sits 10dp short of the row's end.
                BasicTextField(
                    value = text,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth().offset(x = (-10).dp),
                    singleLine = true,
                    decorationBox = { decorationBox(it) }
                )
            }
        }
    }
}
