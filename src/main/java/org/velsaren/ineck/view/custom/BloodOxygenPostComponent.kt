/*
 * A stateless blood oxygen entry form: the caller owns the text through textValue and
 * setTextValue, and each edit goes to setTextValue, so the field shows only what the caller passes
 * back in. Nothing here parses or range-checks the value. The caller reads textValue when
 * onConfirmEvent fires.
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

// Blood oxygen input: a numeric text field with a percent sign and a confirm button
// that hides the keyboard before confirming.
@Composable
fun BloodOxygenPostComponent(
    modifier: Modifier = Modifier,
    textValue: String,
    setTextValue: (String) -> Unit,
    onConfirmEvent: () -> Unit
) {
    // This can be null when no software keyboard controller is available, so both hide() calls use
    // a safe call and then do nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    
    // The caller's modifier is applied only to this outer Column; the field, spacers and button
    // inside keep their own fixed sizes.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The text goes to setTextValue unchanged, and the Number keyboard type is only a
            // hint, so pasted non-digit text can still arrive. The keyboard's Done action only
            // hides the keyboard and does not confirm, so onConfirmEvent is reached only through
            // the button.
            TextField(
                modifier = Modifier.width(72.dp),
                value = textValue,
                onValueChange = setTextValue,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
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
            
            // The percent sign uses the same blue as the field's focused border, so the two match
            // when the field has focus.
            Text(
                text = "%",
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF244CD2),
                textAlign = TextAlign.Center
            )
        }
        
        Spacer(modifier = Modifier.height(38.dp))
        
        // The corner radius of 21.dp is half the 42.dp height, so the button's ends are fully
        // round.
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
            // The label is white so it stays readable on the filled blue button.
            Text(
                text = "确定",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}
