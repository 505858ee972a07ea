/*
 * Builds a location-picker page and the row used to draw one choice in it. ChangeCityScreen passes
 * BasePageView a localized title and a content lambda held in
 * ComposableSingletonsChangeCityScreenKt. Item draws one tappable row: a flag-style image, the
 * country name, an optional check mark and a bottom divider. Selection is not stored here; the
 * caller supplies isSelected and reacts through onClick.
 */
package org.velsaren.ineck.view.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun ChangeCityScreen() {

    BasePageView(title = stringResource(R.string.location), content = ComposableSingletonsChangeCityScreenKt.lambda_1)
}

@Composable
internal fun Item(
    isSelected: Boolean,
    @DrawableRes drawableId: Int,
    country: String,
    onClick: () -> Unit = {}
) {
    // clickable comes before padding, so the touch target covers the full 52dp row, including the
    // 40dp side insets.
    Column(
        Modifier
            .clickable { onClick() }
            .padding(horizontal = 40.dp)
            .fillMaxWidth()
            .height(52.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the Row all of the 52dp height left over after the Divider below it.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(id = drawableId),
                contentDescription = null
            )

            Spacer(Modifier.width(16.dp))

            Text(
                text = country,
                fontSize = 20.sp
            )
            // This weighted spacer takes all free width, which pins the check mark to the right
            // edge whatever the length of the country text.
            Spacer(Modifier.weight(1f))
            // When isSelected is false nothing is drawn here, and the spacer simply grows, so the
            // image and text do not shift.
            if (isSelected) {
                Image(
                    painter = painterResource(id = R.drawable.img_checked),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .size(24.dp)
                )
            }
        }
        Divider()
    }
}
