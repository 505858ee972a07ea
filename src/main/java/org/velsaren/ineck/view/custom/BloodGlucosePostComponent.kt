/*
 * Renders a blood glucose entry form whose value and unit are both owned by the caller. The
 * composable keeps no state of its own: typed text goes out through setTextValue and comes back as
 * textValue. The unit is read from isMmolL, and flipping it is left to the caller's
 * onChangeMmolLStateEvent. Reading isMmolL.value here means a change to that State recomposes the
 * toggle label and the unit text together.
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

import java.util.Locale

import org.velsaren.ineck.currentLocale

// Blood glucose entry: a unit toggle card, a numeric entry field with its unit, and a confirm button.
@Composable
fun BloodGlucosePostComponent(
    modifier: Modifier = Modifier,
    isMmolL: State<Boolean>,
    textValue: String,
    setTextValue: (String) -> Unit,
    onConfirmEvent: () -> Unit,
    onChangeMmolLStateEvent: () -> Unit,
) {

    // This holds the software keyboard controller, not a focus manager, and may be null. Each use
    // calls hide() through ?. so a missing controller makes that step do nothing, and focus itself
    // is never cleared.
    val focusManager = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The toggle row is 90% of the available width with End arrangement, so the card sits at
        // the right edge of that span.
        Row(
            modifier = Modifier.fillMaxWidth(0.9f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Card(
                modifier = Modifier.height(26.dp),
                shape = RoundedCornerShape(12.dp),
            ) {
                // The Box fills the card's 26dp height and carries the click, so the whole card
                // strip is tappable. Tapping does not change the unit by itself.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable { onChangeMmolLStateEvent() },
                    contentAlignment = Alignment.Center
                ) {
                    // The label names the opposite unit: when isMmolL is true it reads "Change to
                    // mg/dL". Chinese text is chosen only when currentLocale equals Locale.CHINESE
                    // exactly, and every other value falls back to English.
                    Text(
                        text = (if (currentLocale != Locale.CHINESE) "Change to " else "切换为 ") + if (isMmolL.value) "mg/dL" else "mmol/L",
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                        color = Color.Black.copy(alpha = 0.3f),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Light
                    )
                }
            }
        }
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // KeyboardType.Number only chooses which soft keyboard is shown. onValueChange
            // forwards the raw string unfiltered, so parsing and range checks are left to whoever
            // handles setTextValue or onConfirmEvent.
            TextField(
                value = textValue,
                onValueChange = setTextValue,
                modifier = Modifier.width(72.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager?.hide()
                    }
                ),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    disabledTextColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    focusedBorderColor = Color(0XFF244CD2),
                    unfocusedBorderColor = Color(0XFF999999),
                    disabledBorderColor = Color.Transparent
                ),
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Unlike the toggle label, this shows the current unit, so it always reads the
            // opposite of the toggle.
            Text(
                text = if (isMmolL.value) "mmol/L" else "mg/dL",
                color = Color(0XFF244CD2),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
        // This 38dp gap separates the entry row from the confirm button.
        Spacer(
            modifier = Modifier.height(38.dp)
        )
        // The keyboard is hidden before onConfirmEvent runs. The corner radius of 21dp is half of
        // the 42dp height, which gives fully rounded pill ends. The IME Done action above only
        // hides the keyboard and does not confirm.
        OutlinedButton(
            onClick = {
                focusManager?.hide()
                onConfirmEvent()
            },
            modifier = Modifier
                .height(42.dp)
                .width(114.dp),
            shape = RoundedCornerShape(21.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color(0xFF2A4AD3)
            ),
            content = {
                Text(
                    text = if (currentLocale != Locale.CHINESE) "Confirm" else "确定",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        )
    }
}
