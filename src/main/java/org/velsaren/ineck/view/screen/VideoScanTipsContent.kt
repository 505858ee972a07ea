/*
 * Draws a centered white tips card that shows caller-supplied styled text above a confirm button,
 * with a separate dismiss icon below the card. The class only holds the two callbacks and the
 * text, and calling the instance builds the layout, so it must be invoked from inside a
 * composable. Tapping confirm forwards to onConfirmEvent and tapping the icon forwards to
 * onDismissEvent. No state of its own is kept between recompositions.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.custom.AIHOutlinedButton

/**
 * Callbacks and text are fixed at construction, and invoke reads them directly, so changing the
 * message or handlers needs a new instance.
 */
class VideoScanTipsContent(
    private val onDismissEvent: () -> Unit,
    private val textString: AnnotatedString,
    private val onConfirmEvent: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The outer column fills the available space with a transparent background and centers its
        // children vertically, so the card and the icon sit mid-screen as one group.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card takes 85% of the parent width at a fixed 165dp height with no elevation, so
            // the text and the button must fit inside that height.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .height(165.dp),
                shape = RoundedCornerShape(17.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.dp
                )
            ) {
                // SpaceEvenly shares the leftover height inside the card equally above, between
                // and below the text and the button.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The text spans 80% of the card width and is capped at two lines; longer
                    // content is cut with an ellipsis instead of growing the card.
                    Text(
                        text = textString,
                        modifier = Modifier.fillMaxWidth(0.8f),
                        style = TextStyle(
                            color = Color(0xFF464646),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.56.sp,
                            textAlign = TextAlign.Center
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // action button
                    AIHOutlinedButton(
                        localeResources.getString(R.string.confirm),
                        { onConfirmEvent() },
                        Modifier
                            .size(104.dp, 34.dp),
                        borderColor = Color(0xFF444444),
                        fontSize = 14.sp,
                    )
                }
            }
            // dismiss icon
            Spacer(modifier = Modifier.height(34.dp))
            // The dismiss control sits outside the card, 34dp below it, and its icon content comes
            // from ImageDismissDialog.
            IconButton(
                onClick = {
                    onDismissEvent()
                },
                modifier = Modifier.size(22.dp),
                content = ImageDismissDialog,
            )
        }
    }
}
