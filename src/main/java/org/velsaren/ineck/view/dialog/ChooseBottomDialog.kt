/*
 * Shows a bottom sheet with one tappable row per string and a separate cancel row, but only while
 * visible is true. Tapping an option reports its position through onClick. The cancel row calls
 * onCancel, which is also handed to AIHBottomDialog. Nothing here changes visible, so the caller
 * must set it to false to close the sheet.
 */
package org.velsaren.ineck.view.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHBottomDialog
import org.velsaren.ineck.view.custom.AIHDivider

@Composable
fun ChooseBottomDialog(
    visible: Boolean,
    array: Array<String>,
    onClick: (index: Int) -> Unit,
    onCancel: () -> Unit
) {
    // When visible is false nothing is composed, so the sheet leaves composition rather than being
    // drawn hidden.
    if (visible) {
        AIHBottomDialog(onCancel) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The index sent to onClick matches the array position: tapping the third row of
                // ["A","B","C"] calls onClick(2). An empty array shows only the cancel row.
                array.forEachIndexed { index, item ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .clickable { onClick(index) },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            item,
                            color = Color(0xFF333333),
                            fontSize = 18.sp,
                        )
                        // The divider is aligned to the bottom of each 50dp box, so every option
                        // row, the last one included, draws its own separator.
                        AIHDivider(modifier = Modifier.align(Alignment.BottomCenter))
                    }
                }
                // A 5dp divider sets the cancel row apart from the options.
                AIHDivider(thickness = 5.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable { onCancel() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(R.string.cancel),
                        color =Color(0xFF333333),
                        fontSize = 18.sp
                    )
                }
            }
        }
    }
}
