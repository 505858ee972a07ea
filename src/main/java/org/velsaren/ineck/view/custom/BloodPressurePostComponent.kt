/*
 * Renders a two-field blood-pressure entry form in Jetpack Compose and offers a string check for
 * float parsing. The composable keeps no state of its own: each text field shows the string the
 * caller passes in and sends every edit back through the matching setter. The caller must
 * therefore store the new value and recompose before typed text appears. Pressing the button hides
 * the soft keyboard and then hands control to the caller's confirm callback, which reads whatever
 * values the caller already holds. The isFloat extension stands apart from the form and reports
 * whether a string parses with toFloat.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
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

/**
 * Field values arrive as raw strings and are passed on without checks, so any validation or
 * conversion to numbers is left to the caller. The modifier parameter applies only to the outer
 * column, while the rows, fields and button use their own fixed sizes.
 */
@Composable
fun BloodPressurePostComponent(
    modifier: Modifier = Modifier,
    diastolicTextValue: String,
    systolicTextValue: String,
    setDiastolicTextValue:(String) -> Unit,
    setSystolicTextValue:(String) -> Unit,
    onConfirmEvent: ()-> Unit
){
    // The controller can be null when no software keyboard controller is available in the
    // composition, which is why every hide call uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row (
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The top row edits diastolicTextValue. KeyboardType.Number is only a keyboard hint,
            // so the setter still receives whatever string the field produces. The Done action
            // here just hides the keyboard and does not trigger confirmation.
            TextField(
                value = diastolicTextValue,
                onValueChange = {setDiastolicTextValue(it)},
                modifier = Modifier
                    .width(100.dp),
                placeholder = {
                    Text(
                        text = "",
                        color = Color(0xFFFFFFFF),
                        style = MaterialTheme.typography.headlineLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxSize()
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    disabledTextColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    focusedBorderColor = Color(0xFF244CD2),
                    unfocusedBorderColor = Color(0xFF999999),
                    disabledBorderColor = Color.Transparent
                )

            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "mmhg",
                color = Color(0xFF244CD2),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

        }
        Row (
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The second row edits systolicTextValue and is kept to a single line. It sets no IME
            // action, so its keyboard shows the platform's default action key rather than Done.
            TextField(
                value = systolicTextValue,
                onValueChange = {setSystolicTextValue(it)},
                modifier = Modifier
                    .width(100.dp),
                placeholder = {
                    Text(
                        text = "",
                        color = Color(0xFFFFFFFF),
                        style = MaterialTheme.typography.headlineLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxSize()
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    disabledTextColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    focusedBorderColor = Color(0xFF244CD2),
                    unfocusedBorderColor = Color(0xFF999999),
                    disabledBorderColor = Color.Transparent
                )
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "mmhg",
                color = Color(0xFF244CD2),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

        }
        Spacer(modifier = Modifier.height(38.dp))
        // The keyboard is hidden before onConfirmEvent runs, so it is already dismissed if the
        // callback navigates away or shows a result.
        OutlinedButton(
            onClick = {
                keyboardController?.hide()
                onConfirmEvent()
            },
            modifier = Modifier
                .height(42.dp)
                .width(114.dp),
            shape = RoundedCornerShape(21.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color(0xFF2A4AD3)
            )
        ) {
            Text(
                text ="Confirm",
                color = Color(0xFFFFFFFF),
                style = MaterialTheme.typography.headlineLarge,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Returns true only when toFloat accepts the whole string. For example, "120" and "80.5" give true
 * while "12a" gives false. Because toFloat follows Java float parsing, exponent forms such as
 * "1e3" also return true.
 */
internal fun String.isFloat(): Boolean {
    return try {
        this.toFloat()
        true
    } catch (e: NumberFormatException) {
        false
    }
}
