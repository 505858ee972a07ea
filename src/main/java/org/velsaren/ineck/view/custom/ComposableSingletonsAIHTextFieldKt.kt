/*
 * Provides one shared ColumnScope content lambda that shows the password rules as small white text
 * in an inner padded Column, with Chinese or English wording chosen from currentLocale.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import org.velsaren.ineck.currentLocale

object ComposableSingletonsAIHTextFieldKt {

    /**
     * The lambda places its content in a new Column padded 8dp on every side instead of adding
     * children straight to the receiving ColumnScope.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(8.dp)
        ) {
            // The check is exact equality, so only a currentLocale equal to Locale.CHINESE selects
            // the Chinese text, and any other value falls back to English.
            val passwordRequirements =
                if (currentLocale == Locale.CHINESE)
                    "密码的要求：至少 8 个字符长度；包含以下 4 种字符中至少 3 种：小写字母（a-z），大写字母（A-Z），数字（如0-9），特殊字符（如！@#$%^&*）"
                else
                    "Password requirements: at least 8 characters in length; contains at least 3 of the following 4 types of characters: lowercase letters (a-z), uppercase letters (A-Z), numbers (such as 0-9), special characters (such as!@#$%^&*)"
            // The style is fixed at white, 12sp and weight 400, the normal weight, and does not
            // depend on the theme.
            Text(
                passwordRequirements,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                ),
            )
        }
    }
}
