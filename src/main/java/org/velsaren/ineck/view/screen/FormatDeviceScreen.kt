/*
 * Shows a two-option mode picker inside a titled page, and keeps the chosen index in remembered
 * Compose state so the preview card, its label and the tip text all switch together. Index 0 means
 * intervention mode and any other index means passive mode. The bottom button writes that choice
 * to the view model's device screen as a vibration flag and then opens the calibration screen.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHSelectButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MainViewModel

import java.util.Locale

/**
 * Device mode selection page
 */
@Composable
fun FormatDeviceScreen(viewModel: MainViewModel) {
    // This runs each time the function recomposes, so the message can be logged more than once.
    LogUtil.i("FormatDeviceScreen MainViewModel:$viewModel")
    BasePageView(
        title = stringResource(id = R.string.mode_selection)
    ) {
        // The whole array goes to the select button, but the code below only tells index 0 apart
        // from the rest, so a third entry would show the passive card.
        val modeList = stringArrayResource(id = R.array.device_mode)
        // The remembered index survives recomposition but starts again at 0 (intervention)
        // whenever this content enters composition.
        var modeIndex by remember {
            mutableIntStateOf(0)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // onClick stores the tapped index, and that recomposes the card and tip below. The
            // button is 122 dp wide only when currentLocale equals Locale.CHINESE, otherwise 200
            // dp, and its height stays 38 dp.
            AIHSelectButton(
                selectedIndex = modeIndex,
                array = modeList,
                onClick = { modeIndex = it },
                modifier = Modifier
                    .padding(top = 40.dp, bottom = 35.dp)
                    .size(if (currentLocale == Locale.CHINESE) 122.dp else 200.dp, 38.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // The box is the same size as the images, 187 by 243 dp, so the label aligned
            // TopCenter with 23 dp top padding lands over the picture.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.size(187.dp, 243.dp)
            ) {
                // The image comes before the text, so the white label is drawn on top of it.
                if (modeIndex == 0) {
                    Image(
                        painter = painterResource(id = R.drawable.img_devicemode_intervention),
                        modifier = Modifier.size(187.dp, 243.dp),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.intervention_mode),
                        color = Color.White,
                        fontSize = 20.sp,
                        modifier = Modifier
                            .padding(top = 23.dp)
                            .align(Alignment.TopCenter),
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.img_devicemode_passive),
                        modifier = Modifier.size(187.dp, 243.dp),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.passive_mode),
                        color = Color.White,
                        fontSize = 20.sp,
                        modifier = Modifier
                            .padding(top = 23.dp)
                            .align(Alignment.TopCenter),
                    )
                }
            }

            // The tip uses the same index test as the card, and its 190 dp width keeps the text
            // wrapped near the card's width.
            Text(
                text = stringResource(
                    id = if (modeIndex == 0) R.string.intervention_mode_tip else R.string.passive_mode_tip
                ),
                fontSize = 18.sp,
                color = Color(0xFF444444),
                modifier = Modifier
                    .padding(top = 22.dp)
                    .width(190.dp)
            )

            // The weight takes up the leftover column height, which pushes the button to the
            // bottom above its 72 dp margin.
            Spacer(modifier = Modifier.weight(1F))

            // setVibration gets true only for index 0, and it is called before startScreen, so the
            // flag is set before the route changes.
            AIHButton(text = stringResource(id = R.string.next_step),
                fontSize = 20.sp,
                backgroundColor = Color(0xFFF7F7F7),
                modifier = Modifier
                    .padding(bottom = 72.dp)
                    .size(278.dp, 42.dp),
                onClick = {
                    viewModel.deviceScreen.setVibration(modeIndex == 0)
                    startScreen(Screen.CalibrationDevice.route)
                }
            )
        }
    }
}
