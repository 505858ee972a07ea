/*
 * Draws one improvement-program card inside an inline ConstraintLayout: a 96dp rounded background,
 * the title, a row with duration and participation count, and a devices-required chip that appears
 * only when the program needs devices. The class acts as the layout's content lambda. On each
 * invoke it marks the content tracker, resets the scope, creates four references and constrains
 * each child with a remembered constraint block. It then hands the scope, the start and end
 * constraint-set states and the channel to a SideEffect that runs after composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.membershipcenter

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.TimeUtil

/**
 * Holds what the content needs across recompositions. The program and context supply the displayed
 * data, while start, end and channel are not read in the body and are only passed on to the
 * SideEffect block.
 */
internal class EnImprovementProgramCardSuccessContentWithVipEnOnlyInvokeInlinedConstraintLayoutClosure2x2x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val program: ImproveProgram,
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writing the tracker each time the content runs invalidates any measure pass that read
        // it, so the layout remeasures after the children change.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; a value already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's state from the previous pass before the references are created again
        // below.
        scope.reset()
        with(scope) {

            // The four references are created in this order, and devicesRef only gets constraints
            // when the chip is composed.
            val (cardRef, titleRef, durationRef, devicesRef) = createRefs()
            //背景
            Surface(
                modifier = Modifier
                    .size(96.dp)
                    .constrainAs(cardRef, EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x1),
                shape = RoundedCornerShape(6.dp), // 圆角矩形背景
                content = { EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x2(program)() }
            )

            // 标题
            Text(
                text = program.title,
                fontWeight = FontWeight.Medium,
                fontSize = 15.sp,
                color = Color(0xFF666666),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.constrainAs(titleRef, remember(cardRef) {
                    // Keying remember on cardRef keeps the same constraint block until the card
                    // reference changes, so constrainAs gets an equal block across recompositions.
                    EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x3x1(cardRef)
                })
            )
            // 时长、频次
            Row(
                modifier = Modifier.constrainAs(durationRef, remember(cardRef, titleRef) {
                    EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x4x1(cardRef, titleRef)
                }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val annotatedString1 = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Color(0xFFF8C847), fontSize = 10.sp, fontWeight = FontWeight.Normal)) {
                        append(context.getString(R.string.vip_exclusive))
                    }
                }
                // The duration text comes from TimeUtil with the composition's local context,
                // while the other strings are read through the stored context.
                val annotatedString2 = TimeUtil.convertSecondsToAnnotatedString(program.duration, LocalContext.current)
                // The frequency shows as a larger blue number followed by a space and the grey
                // participated unit; for example, 12 becomes "12 " plus that unit.
                val annotatedString3 = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Color(0xFF2B56D7), fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
                        append(program.frequency.toString())
                        append(" ")
                    }
                    withStyle(style = SpanStyle(color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
                        append(context.getString(R.string.unit_participated))
                    }
                }

                // Only membership programs get the VIP icon. Every child of the row is weighted,
                // so with weights 1.7, 3 and 4 the duration gets 3/8.7 of the width when the icon
                // is shown and 3/7 when it is not.
                if (program.isMembershipRequired) {
                    Row(modifier = Modifier.weight(1.7f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically){
                        Image(
                            painter = painterResource(id = R.drawable.ic_vip),
                            contentDescription = "持续时间",
                            modifier = Modifier.size(14.dp)
                        )
                    }
                }
                Text(
                    text = annotatedString2,
                    modifier = Modifier
                        .padding(horizontal = 4.dp) // 添加一些间距
                        .weight(3f),
                    maxLines = 2
                )
                Text(
                    text = annotatedString3,
                    modifier = Modifier
                        .padding(horizontal = 4.dp) // 添加一些间距
                        .weight(4f),
                    maxLines = 2
                )
            }

            // With enabled set to false the chip ignores clicks and uses its disabled colors,
            // which are set equal to the normal container color so it looks the same.
            if (program.isDevicesRequired) {
                // 只有在设备要求时才渲染 SuggestionChip
                SuggestionChip(
                    onClick = EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x7,
                    label = {
                        Text(text = stringResource(id = R.string.devices_required))
                    },
                    modifier = Modifier
                        .height(36.dp)
                        .padding(8.dp)
                        .constrainAs(devicesRef, remember(cardRef, durationRef) {
                            EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x6x1(cardRef, durationRef)
                        }),
                    enabled = false,
                    shape = RoundedCornerShape(17.dp), // 圆角矩形
                    colors = SuggestionChipDefaults.suggestionChipColors(
                        containerColor = Color(0xFFE1E7FB),
                        disabledContainerColor = Color(0xFFE1E7FB)
                    ),
                    border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                        borderColor = Color(0xFF5777D4), // 边框颜色
                        borderWidth = 1.dp // 设置边框宽度
                    )
                )
            }
        }
        // SideEffect runs after each successful composition, so the block sees the constraints
        // that the children have just registered in the scope.
        SideEffect(
            EnImprovementProgramCardSuccessContentWithVipEnOnlyInvokeInlinedConstraintLayoutClosure2x2x1x1(
                scope, start, end, channel
            )
        )
    }
}
