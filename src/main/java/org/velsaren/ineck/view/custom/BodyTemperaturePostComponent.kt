/*
 * Renders a body temperature entry form in Compose that keeps no state of its own: the caller
 * supplies the Celsius flag, the text and the callbacks. The flag sets both the toggle caption,
 * which names the other unit, and the label beside the field, which names the current one. Typed
 * text goes straight back through setTextValue, and taps on the toggle and the confirm button are
 * handed to the caller's events, so parsing and saving happen outside this composable. The soft
 * keyboard is hidden on Done and before confirming.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import java.util.Locale

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

// Body temperature input: a unit toggle card, the numeric input field with its unit label,
// and the confirm button.
@Composable
fun BodyTemperaturePostComponent(
    modifier: Modifier = Modifier,
    isCelsiusState: State<Boolean>,
    textValue: String,
    setTextValue: (String) -> Unit,
    onConfirmEvent: () -> Unit,
    onChangeCelsiusStateEvent: () -> Unit
) {
    // Reading the State here, during composition, makes this composable recompose when the flag
    // flips, so both unit texts update together.
    val isCelsius = isCelsiusState.value
    // The controller can be null when no keyboard controller is available, which is why every hide
    // call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This row takes 90% of the parent's width and pushes the toggle card to its right end.
        Row(
            modifier = Modifier.fillMaxWidth(0.9f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Card(
                modifier = Modifier.height(26.dp),
                shape = RoundedCornerShape(12.dp)
            ) {
                Box(
                    modifier = Modifier.fillMaxHeight()
                        .clickable(onClick = remember(onChangeCelsiusStateEvent) {
                            // Keying remember on the callback keeps the same click handler across
                            // recompositions and builds a new one only when a different
                            // onChangeCelsiusStateEvent is passed in.
                            VitalSignsCardBodyTemperaturePostComponentClosure1x1x1x1x1(onChangeCelsiusStateEvent)
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // The caption names the unit the user would switch to. For example, with
                    // isCelsius true it reads "Change to ℉", or "切换为 ℉" when currentLocale equals
                    // Locale.CHINESE.
                    Text(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        text = "${if (currentLocale != Locale.CHINESE) "Change to " else "切换为 "}${if (isCelsius) "℉" else "℃"}",
                        color = Color.Black.copy(alpha = 0.3f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field is fully controlled: it shows textValue and reports edits through
            // setTextValue, so if the caller does not store the new text the field will not
            // change. The number keyboard is only an input hint, and no validation happens here.
            TextField(
                value = textValue,
                onValueChange = setTextValue,
                modifier = Modifier.width(72.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    disabledTextColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    focusedBorderColor = Color(0xFF244CD2),
                    unfocusedBorderColor = Color(0xFF999999),
                    disabledBorderColor = Color.Transparent
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                singleLine = true
            )
            Spacer(modifier = Modifier.width(6.dp))
            // This label shows the unit currently in use, the opposite of the unit named on the
            // toggle caption.
            Text(
                text = "${if (isCelsius) "℃" else "℉"}",
                color = Color(0xFF244CD2),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
        // The confirm handler hides the keyboard before calling onConfirmEvent. It passes no
        // value, so the caller must read its own textValue.
        Spacer(modifier = Modifier.height(38.dp))
        // Button
        OutlinedButton(
            onClick = {
                keyboardController?.hide()
                onConfirmEvent()
            },
            modifier = Modifier.height(42.dp)
                .width(114.dp),
            shape = RoundedCornerShape(21.dp),
            colors = ButtonDefaults.outlinedButtonColors(containerColor = Color(0xFF2A4AD3)),
            content = {
                Text(
                    text = stringResource(id =R.string.update),fontWeight = FontWeight.Medium,color = Color.White,
                )
            }
        )
    }
}
