/*
 * Two composables draw the heading blocks of a tips area, each stacking centered text in a
 * full-width column. InnerTopTopsOfUnConnectedOfAiNeck builds a styled sentence with an icon
 * placed inside it and picks Chinese or English text from currentLocale. It then shows a welcome
 * title, a faint divider and that sentence, with 18dp of space above and below.
 * GuideToNeckImproveOfAiNeckSmartVersion takes both its title and its description from string
 * resources and sets fixed text styles.
 */
package org.velsaren.ineck.view.custom.toptipsblock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

/**
 * Emits, from top to bottom, a spacer, the title, the divider, the icon sentence and a closing
 * spacer. The sentence is built first but shown fourth, because a Column places children in the
 * order they are emitted.
 */
@Composable
fun InnerTopTopsOfUnConnectedOfAiNeck() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A single light, black, 14sp span covers both text parts and the icon slot, so they share
        // one style.
        var text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light)
            ) {
                // Only a value equal to Locale.CHINESE selects the Chinese wording. Every other
                // value falls back to English, and the same check is repeated for the text after
                // the icon.
                if (currentLocale == Locale.CHINESE) {
                    append("通过点击下方 '")
                } else {
                    append("Click '")
                }
                // The id "inlineIcon" must equal the key in inlineContent below, or no icon is
                // drawn in this slot.
                appendInlineContent("inlineIcon", "[icon]")
                if (currentLocale == Locale.CHINESE) {
                    append("' 可以开启视频监测")
                } else {
                    append("' icon to Open Video monitor.")
                }
            }
        }
        // The 16sp by 16sp placeholder is measured in sp, so the icon scales with the font size.
        // It is centered on the line's vertical middle.
        val inlineContent = mapOf(
            "inlineIcon" to InlineTextContent(
                Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.Center),
                children = {
                    InjectIcon(resId = R.drawable.video_flow)
                }
            )
        )
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(id = R.string.welcome_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        // Inset 28dp on each side and drawn at 5% opacity, so it shows as a faint rule.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp, vertical = 10.dp),
            thickness = 1.dp,
            color = Color.Black.copy(alpha = 0.05f)
        )
        // inlineContent supplies the icon for the slot reserved in text.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            textAlign = TextAlign.Center,
            inlineContent = inlineContent
        )
        Spacer(modifier = Modifier.height(18.dp))
    }
}

/**
 * Shows the welcome title, then a 12sp description 15dp below it. There is no spacer after the
 * description, so any following content sits directly under it.
 */
@Composable
fun GuideToNeckImproveOfAiNeckSmartVersion() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(id = R.string.welcome_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                color = Color(0xFF333333),
                letterSpacing = 0.63.sp
            )
        )
        // The padding sets start, top and end to 15dp and bottom to 0, which keeps the gap only
        // between the title and the description.
        Text(
            text = stringResource(id = R.string.vision_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp, 15.dp, 15.dp, 0.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF333333),
                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
            )
        )
    }
}
