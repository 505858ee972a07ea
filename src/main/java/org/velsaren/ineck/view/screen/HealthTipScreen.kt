/*
 * Builds a scrollable health-tips page inside BasePageView, with its title taken from a string
 * resource. All content sits in one vertical Column of styled texts and images. A shared intro
 * with two side-by-side pictures is always drawn first. After it, one of two tip sequences is
 * chosen by reading viewModel.homeScreen.currentDeviceType during composition. The only state the
 * screen holds itself is the remembered scroll position.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * The view model is only read here to pick which tip sequence to draw, and nothing is written back
 * to it.
 */
@Composable
fun HealthTipScreen(viewModel: MainViewModel) {
    BasePageView(title = stringResource(id = R.string.health_tip)) {
        // Padding comes before verticalScroll, so the 20dp side inset belongs to the scroll
        // container. Inside verticalScroll the Column gets unbounded height, which lets the long
        // content scroll. rememberScrollState keeps the offset across recompositions.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 40dp vertical padding spaces this heading from the title bar above and from the
            // grey text below.
            Text(
                text = stringResource(id = R.string.health_tip_1),
                modifier = Modifier.padding(vertical = 40.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            // Grey 0xFF444444 at 16sp sets this intro text apart from the black 18sp headings.
            Text(
                text = stringResource(id = R.string.health_tip_2),
                color = Color(0xFF444444),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(10.dp))
            // The Box stacks its children. The first image stays at TopStart and the second is
            // pushed to the right edge. Both are 196dp, so they need 392dp of width to sit apart.
            // On a 360dp-wide screen the padded width is 320dp, so they overlap by 72dp.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_1),
                    contentDescription = null,
                    modifier = Modifier.size(196.dp)
                )
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_2),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(196.dp)
                )
            }
            // Only aiNeck gets this longer sequence. Every other device type value falls through
            // to the else branch.
            if (viewModel.homeScreen.currentDeviceType == DeviceType.aiNeck) {
                // The 40dp top padding separates this heading from the intro images. The 8dp
                // bottom padding applies only below this first heading.
                Text(
                    text = stringResource(id = R.string.health_tip_3),
                    modifier = Modifier.padding(top = 40.dp, bottom = 8.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(id = R.string.health_tip_4),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(id = R.string.health_tip_5),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // align(CenterHorizontally) is available because this is ColumnScope. Padding is
                // applied before size, so the picture stays 152dp and the block takes 202dp of
                // height (10 + 152 + 40).
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_3),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 10.dp, bottom = 40.dp)
                        .size(152.dp)
                )
                // No spacer is needed above this heading, because the previous image's 40dp bottom
                // padding already gives the gap.
                Text(
                    text = stringResource(id = R.string.health_tip_6),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.health_tip_7),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // Vertical padding of 10dp on each side keeps this image close to the texts around
                // it, unlike the 40dp gaps before the next heading.
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_4),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 10.dp)
                        .size(156.dp)
                )
                Text(
                    text = stringResource(id = R.string.health_tip_8),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_5),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 10.dp)
                        .size(210.dp)
                )
                Text(
                    text = stringResource(id = R.string.health_tip_9),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The 40dp bottom padding leaves space at the end of the aiNeck sequence before
                // the scroll content ends.
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_6),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 10.dp, bottom = 40.dp)
                        .size(170.dp)
                )
            } else {
                // An explicit 40dp spacer stands in for the 40dp top padding the aiNeck branch
                // puts on its first heading, so both branches start at the same distance below the
                // images.
                Spacer(Modifier.height(40.dp))
                Text(
                    text = stringResource(id = R.string.health_tip_10),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.health_tip_11),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(id = R.string.health_tip_12),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // This is the only image with a non-square size, 138 by 201dp. Its 40dp bottom
                // padding separates it from the next heading.
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_7),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 10.dp, bottom = 40.dp)
                        .size(width = 138.dp, height = 201.dp)
                )
                Text(
                    text = stringResource(id = R.string.health_tip_13),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(id = R.string.health_tip_14),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The else branch ends with only 10dp below its last image, unlike the 40dp that
                // ends the aiNeck branch.
                Image(
                    painter = painterResource(id = R.drawable.img_health_tip_8),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 10.dp)
                        .size(236.dp)
                )
            }
        }
    }
}
