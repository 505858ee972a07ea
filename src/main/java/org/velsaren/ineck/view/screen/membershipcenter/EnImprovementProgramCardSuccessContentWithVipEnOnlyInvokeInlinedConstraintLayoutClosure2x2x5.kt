/*
 * Builds the content of a constraint layout that shows one improvement program: a 96 dp rounded
 * surface, the title, a row with an optional VIP icon, the duration and participation count, and a
 * disabled chip when devices are required. Each call writes the content tracker, records the
 * helpers hash, resets the scope and makes four fresh references. It then constrains each child
 * with constraint blocks remembered against the references they depend on. After every child is
 * emitted, a changed helpers hash schedules onHelpersChanged as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.membershipcenter

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Surface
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

/**
 * Instances are invoked as composable lambdas; scope is where references are created, program
 * fills every child, and context resolves the string resources.
 */
internal class EnImprovementProgramCardSuccessContentWithVipEnOnlyInvokeInlinedConstraintLayoutClosure2x2x5(val contentTracker: MutableState<Unit>,
                                        val scope: ConstraintLayoutScope,
                                        val changed: Int,
                                        val onHelpersChanged: () -> Unit,
                                        val program: ImproveProgram,
                                        val context: Context) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value is always Unit, so this write notifies readers during the same pass as this
        // content only if the state treats equal writes as changes.
        contentTracker.value = Unit
        // Helpers hash before rebuilding the references, to detect helper changes
        val componentHashCode = scope.helpersHashCode
        // Reset must come before createRefs so the previous pass's references and helpers are
        // dropped before new ones are made.
        scope.reset()
        // Only the first four references are taken; devicesRef gets constraints only when the
        // program requires devices.
        val (positionRef, titleRef, deviceRef, devicesRef) = scope.createRefs()
        // The surface is fixed at 96 dp square, and its content closure is rebuilt from program
        // and invoked right away on every composition.
        Surface(
            modifier = with(scope) { Modifier.size(96.dp).constrainAs(positionRef, EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x1) },
            shape = RoundedCornerShape(6.dp),
            content = { EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x2(program)() }
        )
        Text(
            text = program.title,
            modifier = with(scope) { Modifier.constrainAs(titleRef, remember(positionRef) {
                EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x3x1(positionRef)
            }) },
            color = Color(0xff666666),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
        )
        Row(
            modifier = with(scope) { Modifier.constrainAs(deviceRef, remember(positionRef, titleRef) {
                EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x4x1(positionRef, titleRef)
            }) },
            verticalAlignment = Alignment.CenterVertically,
            content = {
                // Built but not shown
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xfff8c847),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(context.getString(R.string.vip_exclusive))
                    }
                }
                val durationText = TimeUtil.convertSecondsToAnnotatedString(
                    program.duration,
                    LocalContext.current
                )
                val frequencyText = buildAnnotatedString {
                    // For a frequency of 12 this yields "12 " in blue at 14 sp, followed by the
                    // participation unit string in grey at 12 sp.
                    withStyle(
                        style = SpanStyle(
                            color = Color(
                                0xff2b56d7
                            ), fontSize = 14.sp, fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(program.frequency.toString())
                        append(" ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xff999999),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(context.getString(R.string.unit_participated))
                    }
                }
                if (program.isMembershipRequired) {
                    // The icon cell exists only for programs that require membership, and it
                    // changes the weights. With it, the weights total 8.7, so duration gets about
                    // 34% of the row and frequency about 46%. Without it, they split 3:4, about
                    // 43% and 57%.
                    Row(
                        modifier = Modifier.weight(1.7f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_vip),
                            contentDescription = "\u6301\u7eed\u65f6\u95f4",
                            modifier = Modifier.size(14.dp)
                        )
                    }
                }
                Text(
                    durationText,
                    modifier = Modifier.padding(horizontal = 4.dp).weight(3f),
                    maxLines = 2
                )
                Text(
                    frequencyText,
                    modifier = Modifier.padding(horizontal = 4.dp).weight(4f),
                    maxLines = 2
                )
            }
        )
        if (program.isDevicesRequired) {
            // The chip is disabled and has an empty label, so only its shape, fill and border
            // show; both container colors are the same, so the enabled state does not change the
            // fill.
            SuggestionChip(
                onClick = EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x7,
                label = @Composable {},
                modifier = with(scope) { Modifier.height(36.dp).padding(8.dp).constrainAs(devicesRef,
                    remember(positionRef, deviceRef) {
                        EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x6x1(positionRef, deviceRef)
                    }) },
                enabled = false,
                shape = RoundedCornerShape(17.dp),
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = Color(0xffe1e7fb),
                    disabledContainerColor = Color(0xffe1e7fb)
                ),
                border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                    borderColor = Color(0xff5777d4),
                    borderWidth = 1.dp
                )
            )
        }
        // A hash that differs from the one read before the reset means this pass changed the
        // helpers; SideEffect runs onHelpersChanged after the composition is applied, not during
        // it.
        if (scope.helpersHashCode != componentHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
