// helpersHashCode, reset() and the content tracker belong to the ConstraintLayout internals
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

/**
 * Composable function object that builds the card's four children inside the given
 * ConstraintLayoutScope: a title, an arrow icon, the caller's content and a record button. Each
 * run rebuilds all references and guidelines from scratch.
 */
class VitalSignsCardVitalSignsCardInnerModelInvokeInlinedConstraintLayoutClosure1x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val title: String,
    private val onRecordEvent: () -> Unit,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // remembered so that a change of the helpers after the content ran can be reported
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first means the references and guidelines below are created fresh on
        // each run and do not pile up on those from earlier compositions.
        scope.reset()
        with(scope) {
            // The first four references from createRefs are bound in order: t1 to the title, t2 to
            // the icon, t3 to the content box and t4 to the button.
            val (t1, t2, t3, t4) = createRefs()
            // Guidelines sit at fractions of the parent. On a 200dp-tall card, 0.2 from the top is
            // 40dp, 0.25 from the top is 50dp and 0.25 from the bottom is 150dp. The end guideline
            // sits a quarter of the width in from the end edge.
            val topGuideline = createGuidelineFromTop(0.2f)
            val endGuideline = createGuidelineFromEnd(0.25f)
            val topGuide = createGuidelineFromTop(0.25f)
            val bottomGuide = createGuidelineFromBottom(0.25f)
            val valueTextStyle = TextStyle(
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
            )
            // The title is start-aligned, capped at two lines and placed against topGuideline and
            // endGuideline.
            Text(
                modifier = Modifier
                    .constrainAs(
                        t1,
                        remember(topGuideline, endGuideline) {
                            VitalSignsCardVitalSignsCardInnerModelClosure1x2x1x1(topGuideline, endGuideline)
                        }
                    ),
                text = title,
                style = valueTextStyle,
                textAlign = TextAlign.Start,
                maxLines = 2
            )
            // Because size comes before constrainAs, the icon is always 14dp square. Its placement
            // depends on topGuideline alone.
            Icon(
                modifier = Modifier
                    .size(14.dp)
                    .constrainAs(
                        t2,
                        remember(topGuideline) {
                            VitalSignsCardVitalSignsCardInnerModelClosure1x2x2x1(topGuideline)
                        }
                    ),
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = stringResource(id = R.string.to_view_the_history),
                tint = Color(0xFF6B6C70)
            )

            // The box wraps the caller's content at its own size, between topGuide and
            // bottomGuide.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(
                        t3,
                        remember(topGuide, bottomGuide) {
                            VitalSignsCardVitalSignsCardInnerModelClosure1x2x3x1(topGuide, bottomGuide)
                        }
                    ),
                content = { content() }
            )

            // The label comes from checking currentLocale for equality with Locale.CHINESE. Any
            // locale that is not equal to it gets "Record".
            AIHOutlinedButton(
                text = if (currentLocale == Locale.CHINESE) "记录" else "Record",
                modifier = Modifier
                    .width(60.dp)
                    .height(22.dp)
                    .constrainAs(
                        t4,
                        remember(bottomGuide) {
                            VitalSignsCardVitalSignsCardInnerModelClosure1x2x5x1(bottomGuide)
                        }
                    ),
                borderColor = Color(0xFF1E4BDF).copy(alpha = 0.8f),
                fontColor = Color.Black,
                fontSize = 13.sp,
                onClick = remember(onRecordEvent) {
                    VitalSignsCardVitalSignsCardInnerModelClosure1x2x6x1(onRecordEvent)
                },
            )
        }

        // The hash saved before reset is compared with the hash after the block has built its
        // helpers. When they differ, onHelpersChanged is not called during composition; SideEffect
        // runs it after this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
