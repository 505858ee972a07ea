/*
 * Draws one row of a swipe-to-delete list of followed people inside a constrained box: a red
 * delete button sits behind the row and a content row sits in front. Both the delete button and
 * the content row take their horizontal position from offset providers built from the shared
 * swipeable state in stateDelegate, so dragging the row moves both together. The content row shows
 * the follow's photo, name, title, gender and hospital details, plus a send button. Each callback
 * passed in is wrapped once in a remembered handler.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.Follow
import org.velsaren.ineck.model.angles.Gender
import org.velsaren.ineck.view.custom.AIHButton

/**
 * Implements the composable function type taking BoxWithConstraintsScope, so an instance can be
 * passed wherever such content is expected and be called with the box scope. The swipeable state
 * is held in a MutableState, so the row reads whichever SwipeableState the holder currently
 * stores. The constructor's three callbacks are only wired to the delete button, taps on the row
 * and the send button.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class MyAttentionScreenItemClosure2x1(
    private val stateDelegate: MutableState<SwipeableState<SwappableValue>>,
    private val onDeleteClick: () -> Unit,
    private val onClick: () -> Unit,
    private val follow: Follow,
    private val onSendClick: () -> Unit,
): @Composable (BoxWithConstraintsScope) -> Unit {

    /**
     * Emits the delete button first and the content row second, so in a Box the row is drawn above
     * it and covers it until swiped aside.
     */
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
        // Delete action revealed behind the item when it is swiped
        Box(
            modifier = Modifier
                .width(50.dp)
                .fillMaxHeight()
                .offset(remember(boxScope, stateDelegate) { MyAttentionScreenItemClosure2x1x1x1(boxScope, stateDelegate) })
                .background(Color(0xFFF5795E))
                .clickable(onClick = remember(onDeleteClick) { MyAttentionScreenItemClosure2x1x2x1(onDeleteClick) }),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.delete),
                color = Color.White,
                fontSize = 11.sp,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp, 0.dp)
                .offset(remember(stateDelegate) { MyAttentionScreenItemClosure2x1x4x1(stateDelegate) })
                .pointerInput(Unit, remember(onClick) { MyAttentionScreenItemClosure2x1x5x1(onClick) }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // An empty photo string shows the bundled placeholder drawable; any other value is
            // passed to Coil as the image model.
            if (follow.photo == "") {
                Image(
                    painter = painterResource(id = R.drawable.img_myattention_photo),
                    contentDescription = null,
                    modifier = Modifier
                        .size(54.dp)
                        .clip(CircleShape)
                )
            } else {
                // Coil loads the photo asynchronously; it is clipped to a 54dp circle, the same as
                // the placeholder, so the layout does not shift.
                AsyncImage(
                    model = follow.photo,
                    contentDescription = null,
                    modifier = Modifier
                        .size(54.dp)
                        .clip(CircleShape)
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            // Weight 1f lets the text column take all width left after the photo, spacer and
            // fixed-size button, keeping the button at the row's end.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = follow.name,
                        color = Color(0xFF666666),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = follow.doctor_title,
                        color = Color(0xFF666666),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // Only the exact string "F" maps to Gender.F; every other value, including an
                    // empty one, is displayed as Gender.M.
                    val gender = if (follow.gender == "F") Gender.F else Gender.M
                    Text(
                        text = gender.text,
                        color = Color(0xFF666666),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                Row(
                    verticalAlignment = Alignment.Top,
                ) {
                    // The level badge is shown only when hospital_level has non-whitespace text;
                    // the spacer after it is drawn either way.
                    if (follow.hospital_level.isNotBlank()) {
                        Text(
                            text = follow.hospital_level,
                            modifier =
                                Modifier
                                    .background(
                                        shape = RoundedCornerShape(3.dp),
                                        color = Color(0xFFF4F4F4),
                                    )
                                    .padding(
                                        horizontal = 6.dp,
                                        vertical = 2.dp,
                                    ),
                            color = Color(0xFF999999),
                            fontSize = 10.sp,
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = follow.hospital,
                        color = Color(0xFF999999),
                        fontSize = 10.sp,
                    )
                }
            }
            // The send button is fixed at 60 by 24dp; its click handler is remembered and rebuilt
            // only when onSendClick changes.
            AIHButton(
                text = stringResource(id = R.string.send_report) ,
                onClick = remember(onSendClick) { MyAttentionScreenItemClosure2x1x6x2x1(onSendClick) },
                modifier = Modifier
                    .size(60.dp, 24.dp),
                fontSize = 10.sp,
                shape = RoundedCornerShape(3.dp),
            )
        }
    }
}
