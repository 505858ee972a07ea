/*
 * Draws a 45dp circular avatar for a Row slot from the shared user object. It shows the remote
 * photo through Coil's AsyncImage when user.photo holds a real address, and the bundled header_2
 * drawable otherwise.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.viewmodel.user

internal val ComposableSingletonsPersonalDataScreenKtClosure: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .size(45.dp)
            .clip(CircleShape)
            .background(Color(0x70CECECE))
    ) {
        // Default avatars are replaced by the bundled header image
        if (!user.photo.isBlank()
            && user.photo != "https://avatars.example/default_avatar.jpg"
            && user.photo != "https://files.authing.co/authing-console/default-user-avatar.png"
        ) {
            // The 44dp image sits centred in the 45dp clipped box, so the background colour shows
            // as a thin ring around it. ContentScale.Crop fills the circle without stretching the
            // photo.
            AsyncImage(
                model = user.photo,
                contentDescription = null,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
        } else {
            // This branch is taken when photo is blank or equals either fixed default-avatar URL.
            // The image is not clipped itself, but the parent Box's clip keeps it inside the
            // circle.
            Image(
                painter = painterResource(id = R.drawable.header_2),
                contentDescription = null,
                modifier = Modifier
                    .size(44.dp)
                    .align(Alignment.Center)
            )
        }
    }
}
