/*
 * Holds Compose-observable pull-to-refresh state, so composables reading any field recompose when
 * it changes.
 */
package org.velsaren.ineck.view.custom.refreshlayout

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class AIHRefreshState constructor(refresh: Boolean) {
    var offset: Float by mutableFloatStateOf(0f)

    var refreshing by mutableStateOf(refresh)

    internal var indicatorHeight by mutableFloatStateOf(1f)

    /**
     * Chosen once from the constructor flag; later writes to refreshing do not change it.
     */
    internal var refreshType by mutableStateOf(
        if (refreshing) AIHRefreshType.REFRESHING
        else AIHRefreshType.PULL
    )
}
