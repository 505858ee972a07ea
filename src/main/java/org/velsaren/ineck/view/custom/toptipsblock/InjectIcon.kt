/*
 * Shows a drawable with no content description, stretched to fill whatever size its parent, such
 * as an inline-text placeholder, gives it.
 */
package org.velsaren.ineck.view.custom.toptipsblock

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * An icon drawn inline in a text (fills its placeholder).
 */
@Composable
fun InjectIcon(@DrawableRes resId: Int) {
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
    )
}
