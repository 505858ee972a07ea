/*
 * Composes the profession data card inside a ConstraintLayout: a title, a pill-shaped entry at the
 * title's end and a 152dp card body. Each run first writes contentTracker and, on the first run
 * only, marks compositionSource as Content; these are states shared with whoever built this
 * object. It then resets the scope, declares three references and constrains each child. Last, a
 * SideEffect receives the scope, the start and end constraint-set holders and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.view.custom.AIHCard

/**
 * Content of the ConstraintLayout used by the profession data card: a title,
 * a "check it out" entry at the end of the title and the card body below.
 */
internal class ImprovementScreenViewProfessionDataCardInlinedConstraintLayoutClosure(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    changed: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // This write happens on every recomposition, so anything reading contentTracker sees a
        // fresh write each time the content is rebuilt.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous run declared, so it must stay ahead of createRefs and every
        // constrainAs call.
        scope.reset()
        with(scope) {
            val (cardTitle, viewEntry, cardBody) = createRefs()
            Text(
                text = stringResource(R.string.view_profession_exercise_record_data),
                modifier = Modifier
                    .constrainAs(cardTitle) {
                        // Inside constrainAs the ConstrainScope receiver is innermost, so start
                        // and end here are anchors, not this class's constraint-set fields.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(viewEntry.start)
                        bottom.linkTo(cardBody.top)
                        // With both horizontal ends linked, the title spans from the parent start
                        // to the entry's start, and the later padding insets the text 24dp on each
                        // side.
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 24.dp)
                    .offset(y = 8.dp),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            // Shadow covers the full 78 by 32 dp box, while the later padding insets the clip,
            // click area and white background to 73 by 27 dp.
            Box(
                modifier = Modifier
                    .size(78.dp, 32.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(topStartPercent = 50, bottomStartPercent = 50),
                        clip = false,
                        ambientColor = Color.Transparent,
                        spotColor = Color(0xFF1E4BDF)
                    )
                    .padding(start = 5.dp, top = 5.dp)
                    .clip(RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp))
                    .clickable { }
                    .background(Color.White)
                    .constrainAs(viewEntry) {
                        // The title's offset moves only its drawn text, so these links use the
                        // title's unshifted bounds.
                        top.linkTo(cardTitle.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(cardTitle.bottom, (-8).dp)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Chinese text appears only when currentLocale equals Locale.CHINESE; otherwise
                // English.
                Text(
                    text = if (currentLocale == Locale.CHINESE) "去看看" else "Check it out",
                    color = Color(0xFF444444),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // Linked to all four parent sides, the body is centred in the parent.
            AIHCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(152.dp)
                    .constrainAs(cardBody) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
            ) {
            }
        }
        // Runs after each applied composition, handing the callback the scope and the shared
        // start, end and channel values.
        SideEffect(ImprovementScreenViewProfessionDataCardInlinedConstraintLayoutClosure1x1(scope, start, end, channel))
    }
}
