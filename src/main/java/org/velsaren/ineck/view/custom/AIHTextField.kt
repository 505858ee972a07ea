/*
 * Provides three Compose text inputs built on BasicTextField that share one input pipeline. Each
 * edit passes through a keyboard-type-specific filter and length cap before it reaches the
 * caller's onValueChange, so the caller's state only receives text the filter produced. The caller
 * owns the text, and these composables keep only local UI state: whether a password is shown and,
 * in the password variant, whether a hint menu is open. What is displayed goes through a
 * VisualTransformation picked from the same keyboard type, which changes appearance without
 * changing the stored string. The variants differ in container, border, placeholder rule and
 * trailing icon.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min
import org.velsaren.ineck.R
import org.velsaren.ineck.ui.theme.shapes
import org.velsaren.ineck.util.phoneFilter

/**
 * A filled field with a fixed 40dp height whose value is controlled by the caller: if
 * onValueChange does not write the filtered string back into value, the visible text stays the
 * same. A maxLength of Int.MAX_VALUE means no explicit cap, but the Password and Email branches
 * then fall back to their own caps of 20 and 128.
 */
@Composable
fun AIHTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    placeholder: String = "",
    backgroundColor: Color = Color(0xFFF0F0F0),
    shape: Shape = RoundedCornerShape(10.dp),
    enabled: Boolean = true,
) {

    // The MutableState object itself is kept so it can be handed to the icon's pointer handler,
    // while the read-only delegate below is what composition reads. Reading it here means a change
    // to the flag recomposes this field with the other transformation and icon. remember has no
    // keys, so the flag resets to hidden whenever the field leaves the composition.
    val passwordVisibleState = remember { mutableStateOf(false) }
    val passwordVisible by passwordVisibleState

    // Recomputed on every recomposition from the keyboard type and the visibility flag. It affects
    // only what is drawn, never the string passed to onValueChange. Phone input is displayed
    // through phoneFilter, which receives the raw AnnotatedString.
    val visualTransformation = when {
        keyboardType == KeyboardType.Phone -> VisualTransformation { text ->
            phoneFilter(text)
        }

        // Masking applies only while passwordVisible is false, so a Password field starts masked
        // and shows plain text once the flag flips; every other type falls through to no
        // transformation.
        keyboardType == KeyboardType.Password && !passwordVisible -> PasswordVisualTransformation()
        else -> VisualTransformation.None
    }

    // Runs on every edit with the full new text, not just the typed character, and calls
    // onValueChange exactly once with a cleaned copy. The branch is chosen by keyboardType in
    // order, and any type not named falls to the plain length cap at the end.
    val filterChange = { new: String ->

        if (keyboardType == KeyboardType.Number) {
            val cleaned = new.filter { it.isDigit() }
            // For Number, non-digits are removed first and the cap is applied afterwards. With
            // maxLength 4, "12a345" becomes "12345" and then "1234"; min keeps substring in range
            // when the text is shorter than the cap.
            val limit = if (maxLength != Int.MAX_VALUE) {
                cleaned.substring(0, min(cleaned.length, maxLength))
            } else {
                cleaned
            }
            onValueChange(limit)
        } else if (keyboardType == KeyboardType.Phone) {
            // Phone ignores maxLength and always caps the digits at 11. Pasting "138 0013 80001"
            // leaves twelve digits, and substring keeps the first 11, giving "13800138000".
            val limit = new.filter { it.isDigit() }
            onValueChange(if (limit.length > 11) limit.substring(0, 11) else limit)
        } else if (keyboardType == KeyboardType.Password) {
            // Password uses maxLength when it is given, otherwise 20. Every character whose code
            // is above 127 is dropped before capping, so "pässwörd" becomes "psswrd".
            val limit = if (maxLength == Int.MAX_VALUE) 20 else maxLength
            val passwordReqLetters = new.filter { it.code <= 127 }
            val limitLength = if (passwordReqLetters.length > limit) {
                passwordReqLetters.substring(0, limit)
            } else {
                passwordReqLetters
            }
            onValueChange(limitLength)
        } else if (keyboardType == KeyboardType.Email) {
            val limit = if (maxLength == Int.MAX_VALUE) 128 else maxLength
            val emailReqLetters = new.filter { it.isLetterOrDigit() || it in "@._+-" }
            val limitLength = if (emailReqLetters.length > limit) {
                emailReqLetters.substring(0, limit)
            } else {
                emailReqLetters
            }
            onValueChange(limitLength)
        } else if (keyboardType == KeyboardType.Ascii) {
            // Ascii applies the same code-127 filter as Password but has no default cap, so
            // without maxLength the whole filtered string is kept.
            val passwordReqLetters = new.filter { it.code <= 127 }
            val limit = if (maxLength != Int.MAX_VALUE) {
                passwordReqLetters.substring(0, min(passwordReqLetters.length, maxLength))
            } else {
                passwordReqLetters
            }
            onValueChange(limit)
        } else {
            // Any other keyboard type, including the default Text, keeps every character and only
            // truncates when maxLength is set; with maxLength 3, "hello" becomes "hel".
            val limitLength = if (maxLength != Int.MAX_VALUE) {
                new.substring(0, min(new.length, maxLength))
            } else {
                new
            }
            onValueChange(limitLength)
        }
    }

    val padding = 12.dp
    // The caller's modifier is applied first, then full width, the fixed 40dp height, the shaped
    // background and a 12dp horizontal inset, so both the text and the icon sit inside that inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(backgroundColor, shape)
            .padding(horizontal = padding),
        contentAlignment = Alignment.CenterStart
    ) {
        // The keyboard options carry only the keyboard type, so the soft keyboard matches the
        // filter branch chosen for the same type. maxLines only matters when singleLine is false.
        BasicTextField(
            value = value,
            onValueChange = {
                filterChange(it)
            },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = enabled,
            singleLine = singleLine,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            decorationBox = { inner ->
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The hint is drawn only while the caller's value is empty and a non-empty
                    // placeholder was supplied. It shares the Box with the text, so the two
                    // overlap at the top-start corner.
                    if (value.isEmpty() && placeholder.isNotEmpty()) {
                        Text(
                            text = placeholder,
                            color = Color(0xFF838383),
                            fontSize = 14.sp,
                        )
                    }

                    // Only Password fields get the trailing icon, and its drawable follows
                    // passwordVisible. The pointer handler is given the MutableState, the same
                    // flag that drives the mask. pointerInput is keyed on Unit, so the handler is
                    // not restarted when the flag changes.
                    if (keyboardType == KeyboardType.Password) {
                        Image(
                            painter = painterResource(
                                id = if (passwordVisible) {
                                    R.drawable.img_password_show
                                } else {
                                    R.drawable.img_password_hide
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 4.dp)
                                .size(16.dp)
                                .pointerInput(Unit, AIHTextFieldAIHTextFieldClosure1x3x1x1x1(passwordVisibleState))
                        )
                    }
                    // The editable text is drawn last in the Box, so it lies above the placeholder
                    // and icon; the decoration box must call inner for the field's text to appear
                    // at all.
                    inner()
                }
            }
        )
    }
}

/**
 * Same parameters and filtering as AIHTextField, but laid out in a Column so a DropdownMenu can
 * follow the field. For Password fields, the trailing icon depends on whether any text has been
 * entered.
 */
@Composable
fun AIHPasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    placeholder: String = "",
    backgroundColor: Color = Color(0xFFF0F0F0),
    shape: Shape = RoundedCornerShape(10.dp),
    enabled: Boolean = true,
) {
    val passwordVisibleState = remember { mutableStateOf(false) }
    val passwordVisible by passwordVisibleState
    // Open state of the hint menu. The code here only ever writes false to it, in
    // onDismissRequest, so opening it depends on the pointer handler that is given this
    // MutableState.
    val isDropdownVisibleState = remember { mutableStateOf(false) }
    var isDropdownVisible by isDropdownVisibleState

    // Chosen exactly as in AIHTextField: phone display through phoneFilter, masking for Password
    // while hidden, otherwise none.
    val visualTransformation = when {
        keyboardType == KeyboardType.Phone -> VisualTransformation { text ->
            phoneFilter(text)
        }

        keyboardType == KeyboardType.Password && !passwordVisible -> PasswordVisualTransformation()
        else -> VisualTransformation.None
    }

    // Same per-type filtering and caps as AIHTextField, so a Password edit longer than 20
    // characters is cut to its first 20 when maxLength is not set.
    val filterChange = { new: String ->

        if (keyboardType == KeyboardType.Number) {
            val cleaned = new.filter { it.isDigit() }
            val limit = if (maxLength != Int.MAX_VALUE) {
                cleaned.substring(0, min(cleaned.length, maxLength))
            } else {
                cleaned
            }
            onValueChange(limit)
        } else if (keyboardType == KeyboardType.Phone) {
            val limit = new.filter { it.isDigit() }
            onValueChange(if (limit.length > 11) limit.substring(0, 11) else limit)
        } else if (keyboardType == KeyboardType.Password) {
            val limit = if (maxLength == Int.MAX_VALUE) 20 else maxLength
            val passwordReqLetters = new.filter { it.code <= 127 }
            val limitLength = if (passwordReqLetters.length > limit) {
                passwordReqLetters.substring(0, limit)
            } else {
                passwordReqLetters
            }
            onValueChange(limitLength)
        } else if (keyboardType == KeyboardType.Email) {
            val limit = if (maxLength == Int.MAX_VALUE) 128 else maxLength
            val emailReqLetters = new.filter { it.isLetterOrDigit() || it in "@._+-" }
            val limitLength = if (emailReqLetters.length > limit) {
                emailReqLetters.substring(0, limit)
            } else {
                emailReqLetters
            }
            onValueChange(limitLength)
        } else if (keyboardType == KeyboardType.Ascii) {
            val passwordReqLetters = new.filter { it.code <= 127 }
            val limit = if (maxLength != Int.MAX_VALUE) {
                passwordReqLetters.substring(0, min(passwordReqLetters.length, maxLength))
            } else {
                passwordReqLetters
            }
            onValueChange(limit)
        } else {
            val limitLength = if (maxLength != Int.MAX_VALUE) {
                new.substring(0, min(new.length, maxLength))
            } else {
                new
            }
            onValueChange(limitLength)
        }
    }

    val padding = 12.dp
    // The Column centres the text field vertically within the fixed 40dp height. The DropdownMenu
    // after it is shown as a popup rather than taking space in the row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(backgroundColor, shape)
            .padding(horizontal = padding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        BasicTextField(
            value = value,
            onValueChange = {
                filterChange(it)
            },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = enabled,
            singleLine = singleLine,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            decorationBox = { inner ->
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (value.isEmpty() && placeholder.isNotEmpty()) {
                        Text(
                            text = placeholder,
                            color = Color(0xFF838383),
                            fontSize = 14.sp,
                        )
                    }

                    // With an empty value the menu icon is shown, and with any text the visibility
                    // icon replaces it, so the mask can only be toggled once something is typed.
                    // Clearing the field brings the menu icon back, while passwordVisible keeps
                    // its last value.
                    if (keyboardType == KeyboardType.Password) {
                        if (value.isEmpty()) {
                            // 密码格式提示按钮
                            Image(
                                painter = painterResource(
                                    id = R.drawable.ic_msg
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 4.dp)
                                    .size(16.dp)
                                    .pointerInput(Unit, AIHTextFieldAIHPasswordTextFieldClosure1x3x1x1x1(isDropdownVisibleState))
                            )
                        } else {
                            // 密码显隐按钮
                            Image(
                                painter = painterResource(
                                    id = if (passwordVisible) {
                                        R.drawable.img_password_show
                                    } else {
                                        R.drawable.img_password_hide
                                    }
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 4.dp)
                                    .size(16.dp)
                                    .pointerInput(Unit, AIHTextFieldAIHPasswordTextFieldClosure1x3x1x2x1(passwordVisibleState))
                            )
                        }
                    }
                    inner()
                }
            }
        )
        // expanded follows isDropdownVisible. A tap outside the menu or a back press calls
        // onDismissRequest, which closes it by writing false through the delegate.
        DropdownMenu(
            expanded = isDropdownVisible,
            onDismissRequest = { isDropdownVisible = false },
            modifier = Modifier
                .background(Color(0x99000000), shape = RoundedCornerShape(8.dp))
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
        ) {
            // Fixed hint text that is not derived from maxLength or keyboardType.
            Text(
                text = "8-20位字母 需包含字母、数字、符号的至少2种",
                color = Color(0xFFF0F0F0),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * An outlined variant with a transparent default background, a 1dp border in borderColor and its
 * shape from the theme's shapes.large. It is multi-line by default and colours the typed text with
 * textColor; filtering and the password icon behave as in AIHTextField.
 */
@Composable
fun AIHOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    placeholder: String = "",
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = Color(0xFF888888),
    shape: Shape = shapes.large,
    enabled: Boolean = true,
    textColor: Color = Color.Black,
) {

    val passwordVisibleState = remember { mutableStateOf(false) }
    val passwordVisible by passwordVisibleState

    // Same transformation choice as the other two fields; toggling passwordVisible recomposes the
    // field with or without the mask.
    val visualTransformation = when {
        keyboardType == KeyboardType.Phone -> VisualTransformation { text ->
            phoneFilter(text)
        }

        keyboardType == KeyboardType.Password && !passwordVisible -> PasswordVisualTransformation()
        else -> VisualTransformation.None
    }

    // Same filtering as the other fields. Because singleLine defaults to false here, note which
    // branches keep line breaks: Text, Ascii and Password keep them (a newline's code is 10),
    // while Number, Phone and Email strip them.
    val filterChange = { new: String ->
        if (keyboardType == KeyboardType.Number) {
            val cleaned = new.filter { it.isDigit() }
            val limit = if (maxLength != Int.MAX_VALUE) {
                cleaned.substring(0, min(cleaned.length, maxLength))
            } else {
                cleaned
            }
            onValueChange(limit)
        } else if (keyboardType == KeyboardType.Phone) {
            val limit = new.filter { it.isDigit() }
            onValueChange(if (limit.length > 11) limit.substring(0, 11) else limit)
        } else if (keyboardType == KeyboardType.Password) {
            val limit = if (maxLength == Int.MAX_VALUE) 20 else maxLength
            val passwordReqLetters = new.filter { it.code <= 127 }
            val limitLength = if (passwordReqLetters.length > limit) {
                passwordReqLetters.substring(0, limit)
            } else {
                passwordReqLetters
            }
            onValueChange(limitLength)
        } else if (keyboardType == KeyboardType.Email) {
            val limit = if (maxLength == Int.MAX_VALUE) 128 else maxLength
            val emailReqLetters = new.filter { it.isLetterOrDigit() || it in "@._+-" }
            val limitLength = if (emailReqLetters.length > limit) {
                emailReqLetters.substring(0, limit)
            } else {
                emailReqLetters
            }
            onValueChange(limitLength)
        } else if (keyboardType == KeyboardType.Ascii) {
            val passwordReqLetters = new.filter { it.code <= 127 }
            val limit = if (maxLength != Int.MAX_VALUE) {
                passwordReqLetters.substring(0, min(passwordReqLetters.length, maxLength))
            } else {
                passwordReqLetters
            }
            onValueChange(limit)
        } else {
            val limitLength = if (maxLength != Int.MAX_VALUE) {
                new.substring(0, min(new.length, maxLength))
            } else {
                new
            }
            onValueChange(limitLength)
        }
    }

    val padding = 12.dp
    // The border is drawn after the background with the same shape and before the 12dp inset, so
    // the outline follows the rounded corners and the text stays clear of it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(backgroundColor, shape)
            .border(1.dp, borderColor, shape)
            .padding(horizontal = padding),
        contentAlignment = Alignment.CenterStart
    ) {
        BasicTextField(
            value = value,
            onValueChange = {
                filterChange(it)
            },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = enabled,
            textStyle = TextStyle(color = textColor),
            singleLine = singleLine,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            decorationBox = { inner ->
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Unlike the other fields, the placeholder Text is placed whenever value is
                    // empty, even when placeholder is the empty default.
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = Color(0xFFE8E8E9),
                            fontSize = 14.sp,
                        )
                    }

                    // Password trailing icon as in AIHTextField, shown whether or not any text has
                    // been entered.
                    if (keyboardType == KeyboardType.Password) {
                        Image(
                            painter = painterResource(
                                id = if (passwordVisible) {
                                    R.drawable.img_password_show
                                } else {
                                    R.drawable.img_password_hide
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 4.dp)
                                .size(16.dp)
                                .pointerInput(Unit, AIHTextFieldAIHOutlinedTextFieldClosure1x3x1x1x1(passwordVisibleState))
                        )
                    }
                    inner()
                }
            }
        )
    }
}
