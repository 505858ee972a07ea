/*
 * Shows a demo screen inside MaterialTheme: a row with a logo image that spins endlessly around
 * its vertical axis next to a label, then a fixed gap, then a single-line outlined text field with
 * a number keyboard. A LaunchedEffect drives one remembered Animatable, and the image's
 * graphicsLayer reads that same instance on every frame.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.R
import timber.log.Timber

@Composable
fun TestScreen() {
    MaterialTheme {
        Column (modifier = Modifier.fillMaxWidth()) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // remember keeps the same Animatable across recompositions. Without it, each
                // recomposition would build a new one at 0 that the running effect does not drive.
                val rotation = remember {
                    Animatable(0f)
                } // 角度
                // Keyed on Unit, the effect starts once when the row enters composition and is
                // cancelled when the row leaves. animateTo with an infinite spec never returns.
                LaunchedEffect(Unit) {
                    // A linear 2000 ms tween from 0 to 360 makes one full turn every 2 seconds,
                    // for example 180 degrees after 1 second. Restart jumps from 360 back to 0,
                    // which is the same visual angle, so the loop shows no seam.
                    rotation.animateTo(
                        targetValue = 360f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(2000, easing = LinearEasing),
                            repeatMode = RepeatMode.Restart // 重新开始
                        )
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_login_logo),
                    "start_img",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(50.dp, 50.dp)
                        .graphicsLayer {
                            // Reading rotation.value inside the graphicsLayer block updates only
                            // the layer on each frame, not the whole composable.
                            rotationY = rotation.value // 旋转角度
                        }
                )
                Text("测试")
            }
            MySpacer()
            // onValueChange only logs each proposed text through Timber, and the displayed text is
            // whatever is passed as value.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = "1111",
                onValueChange = {
                    Timber.i("TestScreen: $it")
                },
                label = { Text(text = "Label") },
                placeholder = { Text(text = "placeholder") },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Favorite,
                        modifier = Modifier.clickable { },
                        contentDescription = "icon"
                    )
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),

                )
        }
    }
}

/**
 * Fixed 20 dp vertical gap between the logo row and the text field.
 */
@Composable
private fun MySpacer() {
    Spacer(modifier = Modifier.height(20.dp))
}
