/*
 * Composes a program card inside a constraint layout: an image surface, a title, an info row and
 * an optional device chip, each placed through its own reference. Each pass first touches the
 * content tracker and records the scope's helper hash. It then resets the scope and recreates the
 * references, so all constraints are rebuilt from scratch. If declaring the children changed the
 * helper hash, the supplied callback is scheduled as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.TimeUtil

class ZhImprovementProgramCardSuccessContentWithVipZhInvokeInlinedConstraintLayoutClosure1x2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val program: ImproveProgram,
    private val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // This is captured before reset so that the check at the end can tell whether this pass
        // changed the helper declarations.
        val helpers = scope.helpersHashCode
        scope.reset()
        // The scope was just reset, so the four references are issued fresh in the same order on
        // each pass, and each name stays bound to the same child.
        val (imgRef, titleRef, messageRef, buttonRef) = scope.createRefs()
        Surface(
            modifier = with(scope) { Modifier.size(96.dp).constrainAs(imgRef, ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x1) },
            shape = RoundedCornerShape(6.dp),
            content = { ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x2(program)() }
        )
        // The constraint block is remembered against imgRef, so it is rebuilt only when that
        // reference changes.
        Text(
            text = program.title,
            color = Color(4284900966),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            modifier = with(scope) { Modifier.constrainAs(titleRef, remember(imgRef) { ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x3x1(imgRef) }) }
        )
        // The row is placed relative to both the image and the title, and its remembered block is
        // keyed on those two references.
        val rowModifier = with(scope) { Modifier.constrainAs(messageRef, remember(imgRef, titleRef) { ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x4x1(imgRef, titleRef) }) }
        Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            val vipText = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(4294494279), fontSize = 10.sp, fontWeight = FontWeight.Normal)) {
                    append(context.getString(R.string.vip_exclusive))
                }
            }
            // Unlike the other strings, this one uses the composition's LocalContext rather than
            // the context passed to the constructor.
            val timeStyle = TimeUtil.convertSecondsToAnnotatedString(program.duration, LocalContext.current)
            // For a frequency of 12, this yields "12 " in the larger span, followed by the
            // participation unit in the smaller span.
            val frequencyText = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(4281030359), fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
                    append(program.frequency.toString())
                    append(" ")
                }
                withStyle(SpanStyle(color = Color(4288256409), fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
                    append(context.getString(R.string.unit_participated))
                }
            }
            // The badge appears only for membership programs. Row weights split the leftover
            // width: with the badge the total is 1.7 + 3 + 4 = 8.7, so duration gets about 34%;
            // without it, duration gets 3/7, about 43%.
            if (program.isMembershipRequired) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.weight(1.7f)) {
                    Image(painter = painterResource(id = R.drawable.ic_vip), contentDescription = "持续时间", modifier = Modifier.size(14.dp))
                    Text(text = vipText)
                }
            }
            Text(text = timeStyle, modifier = Modifier.padding(horizontal = 4.dp).weight(3f), maxLines = 2)
            Text(text = frequencyText, modifier = Modifier.padding(horizontal = 4.dp).weight(4f), maxLines = 2)
        }
        // When devices are not required, buttonRef is still created but stays unconstrained, and
        // no chip is composed.
        if (program.isDevicesRequired) {
            val tmp2_padding = Modifier.height(36.dp).padding(8.dp)
            val constraintAs = with(scope) { tmp2_padding.constrainAs(buttonRef, remember(imgRef, messageRef) { ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x6x1(imgRef, messageRef) }) }
            val tmp4_suggestionChipBorder = SuggestionChipDefaults.suggestionChipBorder(enabled = false, borderColor = Color(4283922388), borderWidth = 1.dp)
            // The chip is disabled and has an empty label, so it serves as a fixed outline that
            // never reacts to clicks. The same container color is given for both states, so it
            // keeps that color while disabled.
            SuggestionChip(
                onClick = ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x7,
                label = {},
                shape = RoundedCornerShape(17.dp),
                colors = SuggestionChipDefaults.suggestionChipColors(containerColor = Color(4292995067), disabledContainerColor = Color(4292995067)),
                border = tmp4_suggestionChipBorder,
                enabled = false,
                modifier = constraintAs
            )
        }
        // SideEffect defers the callback until the composition is applied, so onHelpersChanged
        // never runs in the middle of composition.
        if (scope.helpersHashCode != helpers) {
            SideEffect(onHelpersChanged)
        }
    }
}
