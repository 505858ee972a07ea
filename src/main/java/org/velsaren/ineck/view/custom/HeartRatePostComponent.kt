/*
 * Stateless heart-rate input whose text lives with the caller: the field shows textValue and hands
 * every edit to setTextValue, so typing only appears once the caller passes the new value back in.
 * Pressing the button hides the soft keyboard and then calls onConfirmEvent. The keyboard's Done
 * action only hides the keyboard and does not confirm. Nothing here parses or checks the text, so
 * the caller gets the raw string, which may be empty.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Heart-rate entry: a numeric input field, a "bpm" label and a confirm button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HeartRatePostComponent(
    modifier: Modifier = Modifier,
    textValue: String,
    setTextValue: (String) -> Unit,
    onConfirmEvent: () -> Unit
) {
    // The controller can be null when no software keyboard controller is available; the safe calls
    // below then do nothing, and confirming still works.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            // The Number keyboard type is only a hint to the input method, and onValueChange
            // forwards text without filtering, so textValue can still hold non-digit characters,
            // for example from a paste.
            TextField(
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                value = textValue,
                onValueChange = setTextValue,
                modifier = Modifier.width(72.dp),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    disabledTextColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    focusedBorderColor = Color(color = 0xFF244CD2),
                    unfocusedBorderColor = Color(color = 0xFF999999),
                    disabledBorderColor = Color.Transparent
                )
            )

            // The 6dp gap keeps the unit label apart from the field, and the Row centers both
            // vertically so the label lines up with the input text.
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "bpm",
                fontWeight = FontWeight.Medium,
                color = Color(color = 0xFF244CD2),
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(38.dp))
        // onClick hides the keyboard before calling onConfirmEvent, so the keyboard is already
        // gone when the caller reacts to the value.
        OutlinedButton(
            shape = RoundedCornerShape(21.dp),
            onClick = {
                keyboardController?.hide()
                onConfirmEvent()
            },
            modifier = Modifier
                .height(42.dp)
                .width(114.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color(color = 0xFF2A4AD3)
            )
        ) {
            // No color is set for the label, so it takes the button's default content color rather
            // than the blue used for the "bpm" text.
            Text(
                text = "OK",
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
