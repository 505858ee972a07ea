/*
 * Shows the current selection and a button that opens a date picker over a dimmed backdrop that
 * closes it when tapped. One remembered flag, openDialog, gates both overlay layers. Confirming
 * stores the picked value, converted with getNetworkTime, in selectedText and clears the flag,
 * while cancelling or tapping the backdrop only clears it.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import java.util.Calendar
import java.util.GregorianCalendar
import org.velsaren.ineck.util.getNetworkTime
import org.velsaren.ineck.view.dialog.DatePickerDialog

@Composable
fun TextViewScreen2() {
    var openDialog by remember { mutableStateOf(false) }
    val items = (5..100)
        .toList()
        .map { "这是第${it}个文本" }
    var selectedText by remember { mutableStateOf("") }
    // This Box draws its children in order, so the backdrop and dialog added below sit on top of
    // the column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "选中结果： $selectedText")
            Button(onClick = { openDialog = true }) {
                Text(text = "选取文本")
            }
        }
        if (openDialog) {
            // Dimmed backdrop; tapping it closes the dialog
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x50000000))
                    .pointerInput(Unit) {
                        // The backdrop fills the whole box, so a tap on it lands here instead of
                        // reaching the button beneath, and it closes the dialog.
                        detectTapGestures(
                            onTap = {
                                openDialog = false
                            }
                        )
                    }
            )
            val initialDate = GregorianCalendar(2089, Calendar.JUNE, 31)
            // Both callbacks clear openDialog, which drops the backdrop and the dialog from
            // composition on the next recomposition.
            DatePickerDialog(
                modifier = Modifier.fillMaxWidth(),
                initialDate,
                onConfirmClick = {
                    selectedText = it.getNetworkTime()
                    openDialog = false
                }, onCancelClick = {
                    openDialog = false
                })
        }
    }
}
