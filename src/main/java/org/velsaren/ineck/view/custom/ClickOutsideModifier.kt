/*
 * Turns every tap inside the region this input scope covers into a dismiss request.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectClickOutside(
    onDismissRequest: () -> Unit,
) {
    detectTapGestures(
        onTap = { onDismissRequest() }
    )
}
