/*
 * Shows a device-mode choice during the questionnaire. A two-option selector decides which
 * illustration, label and tip text appear below it, and a start button finishes the step. The
 * chosen index is held in remembered Compose state, so each selector click recomposes the image
 * box and the tip text. Pressing start first writes the QuestionnaireTypeFour flag to userSP, then
 * calls startScreen with the QuestionnaireResult route.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHSelectButton

/**
 * Takes no parameters: storage and navigation go through the imported userSP and startScreen
 * rather than through callbacks from the caller.
 */
@Composable
fun QuestionnaireModeSettingScreen(){
    // selectedIndex starts at 0 and is kept only by remember. It resets when the screen leaves
    // composition, and in this code it is never read back from or written to userSP.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //auto setting
        var selectedIndex by remember { mutableIntStateOf(0) }
        Text(text = stringResource(R.string.questionnaire_auto),
            modifier = Modifier.padding(top = 30.dp),
            style = TextStyle(
                color = Color(0xFF3888FF),
                fontSize = 24.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.24.sp))
        // onClick stores the tapped index in selectedIndex. The image box and tip text read that
        // state, so they update on the next recomposition.
        AIHSelectButton(
            selectedIndex = selectedIndex,
            array = stringArrayResource(R.array.device_mode),
            onClick = { index ->
                selectedIndex = index
            }, Modifier
                .padding(top = 40.dp, bottom = 35.dp)
                .size(168.dp, 38.dp)
                .align(Alignment.CenterHorizontally))
        //image
        Box(modifier = Modifier.size(187.dp,243.dp),
            contentAlignment = Alignment.TopStart){
            // Only index 0 is handled specially and means intervention mode. Any other index, for
            // example 1, falls to the else branch and shows the passive content.
            if(selectedIndex == 0){
                // The image fills the 187 by 243dp box. The label overrides the box's TopStart
                // alignment with TopCenter, so it sits centred 23dp below the top, on top of the
                // image.
                Image(painter = painterResource(R.drawable.img_devicemode_intervention),
                    contentDescription = null,
                    Modifier.size(187.dp,243.dp))
                Text(text = stringResource(R.string.intervention_mode),
                    modifier = Modifier
                        .padding(top = 23.dp)
                        .align(Alignment.TopCenter),
                    color = Color.White,
                    fontSize = 20.sp
                )
            }else{
                // Uses the same layout as the intervention branch; only the drawable and the label
                // string differ.
                Image(painter = painterResource(R.drawable.img_devicemode_passive),
                    contentDescription = null,
                    Modifier.size(187.dp,243.dp))
                Text(text = stringResource(R.string.passive_mode),
                    modifier = Modifier
                        .padding(top = 23.dp)
                        .align(Alignment.TopCenter),
                    color = Color.White,
                    fontSize = 20.sp
                )
            }
        }
        //text
        Text(text = stringResource(if(selectedIndex == 0) R.string.intervention_mode_tip else R.string.passive_mode_tip),
            modifier = Modifier
                .padding(top = 22.dp)
                .width(190.dp),
            color = Color(0xFF444444),
            fontSize = 18.sp)
        //button
        AIHButton(text = stringResource(R.string.welcome_start),
            onClick = {
                userSP.edit().putBoolean("QuestionnaireTypeFour", true).apply()
                startScreen(Screen.QuestionnaireResult.route, true)
            },
            modifier = Modifier
                .padding(top = 59.dp)
                .width(190.dp)
                .height(42.dp),
            backgroundColor = Color(0xFFF7F7F7), fontSize = 20.sp)
    }
}
