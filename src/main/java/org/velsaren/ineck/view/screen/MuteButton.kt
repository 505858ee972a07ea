/*
 * Draws an icon button that holds no state of its own. The caller owns the muted State and the
 * toggle, and the icon is chosen again each time that State changes.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import org.velsaren.ineck.R

/**
 * Sound switch of a video page: shows whether the sound is off and toggles it on [onClick]
 */
@Composable
fun MuteButton(
    modifier: Modifier = Modifier,
    isMuted: State<Boolean>,
    onClick: () -> Unit
) {
    // onClick is passed straight through, so the button never changes isMuted itself.
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        // The content description is R.string.mute in both icon states.
        Icon(
            imageVector = if (isMuted.value) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
            contentDescription = stringResource(id = R.string.mute),
            tint = Color(0xFF333333)
        )
    }
}
