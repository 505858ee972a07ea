/*
 * Composable content of a ConstraintLayout that draws an improvement-program card: a 96 dp image
 * surface, the title, a row with an optional VIP badge, the duration and a participation count,
 * and an optional device-required chip. Each run writes the content tracker, resets the scope,
 * creates four references and attaches each child through constrainAs, using a remembered
 * constraint block keyed on the references it depends on. The scope's helper hash is read before
 * the reset and compared at the end. When it differs, onHelpersChanged is scheduled as a side
 * effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayoutScope

import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.TimeUtil

/**
 * The program supplies the title, the duration, the frequency and the two flags that decide which
 * optional children appear. The context resolves two of the string resources.
 */
class ZhImprovementProgramCardSuccessContentWithVipZhOnlyInvokeInlinedConstraintLayoutClosure2x2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val program: ImproveProgram,
    private val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the tracker state on every run of this content, so code that reads it can observe
        // that the content was composed again.
        contentTracker.value = Unit

        // Remember the helpers hash so a change after layout can be reported
        val helpersHashCode = scope.helpersHashCode
        // Reset clears the references and helpers from the previous pass, so createRefs starts
        // from an empty scope. The hash must be read before this call, or the final comparison
        // would only see post-reset state.
        scope.reset()

        // Exactly four references are created. Each child below consumes one, and menuLabel stays
        // unconstrained whenever the device chip is skipped.
        val (menuProgram, menuTitle, menuSubtitle, menuLabel) = scope.createRefs()

        Surface(
            modifier = with(scope) {
                // The image is a fixed 96 dp square. Its constraint block takes no references, so
                // it is a shared object rather than a remembered one.
                Modifier.size(96.dp).constrainAs(
                    menuProgram,
                    ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x1
                )
            },
            shape = RoundedCornerShape(6.dp),
            content = { ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x2(program)() }
        )


        Text(
            text = program.title,
            modifier = with(scope) {
                Modifier.constrainAs(
                    menuTitle,
                    remember(menuProgram) {
                        ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x3x1(menuProgram)
                    })
            },
            color = Color(0XFF666666),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis
        )

        // The subtitle modifier is resolved in the scope before the Row is built. It is keyed on
        // both the image and title references that its block receives.
        val constrainAs = with(scope) {
            Modifier.constrainAs(
                menuSubtitle,
                remember(menuProgram, menuTitle) {
                    ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x4x1(menuProgram, menuTitle)
                })
        }
        Row(
            modifier = constrainAs,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The gold 10 sp VIP label is built on every run. It is only shown when the membership
            // branch below is taken.
            val vipExclusiveAnnotatedString: AnnotatedString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0XFFF8C847),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(context.getString(R.string.vip_exclusive))
                }
            }

            // With the badge, the weights are 1.7, 3 and 4 out of a total of 8.7, which is about
            // 20%, 34% and 46% of the row. Without it, the two texts split the row 3 to 4, about
            // 43% and 57%.
            if (program.isMembershipRequired) {
                Row(
                    modifier = Modifier.weight(1.7f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_vip),
                        contentDescription = "持续时间",
                        modifier = Modifier.size(14.dp)
                    )
                    Text(text = vipExclusiveAnnotatedString)
                }
            }

            // TimeUtil turns program.duration, passed as seconds, into styled text. The maxLines
            // of 2 below lets it wrap inside its weight-3 slot.
            val durationAnnotatedString: AnnotatedString =
                TimeUtil.convertSecondsToAnnotatedString(
                    seconds = program.duration,
                    context = LocalContext.current
                )
            Text(
                text = durationAnnotatedString,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(3f),
                maxLines = 2
            )


            // Participated Count with Unit in Smaller Font
            Text(
                text = buildAnnotatedString {
                    // Participated Count
                    withStyle(
                        style = SpanStyle(
                            fontSize = 14.sp,
                            color = Color(0XFF2B56D7),
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        // The space sits inside the blue 14 sp span, so the gap takes the larger
                        // style before the grey 12 sp unit. For example, frequency 25 renders as
                        // "25 " followed by the unit string.
                        append(program.frequency.toString())
                        append(" ")
                    }
                    // Unit in Smaller Font
                    withStyle(
                        style = SpanStyle(
                            fontSize = 12.sp, color = Color(0XFF999999),
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(context.getString(R.string.unit_participated))
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(4f),
                maxLines = 2
            )

        }


        // The chip is composed only when devices are required. Otherwise menuLabel is created but
        // never constrained.
        if (program.isDevicesRequired) {
            SuggestionChip(
                modifier = with(scope) {
                    Modifier
                        .height(36.dp)
                        .padding(8.dp)
                        .constrainAs(
                            menuLabel,
                            remember(menuProgram, menuSubtitle) {
                                // Keyed on the image and subtitle references, this block is
                                // rebuilt only when either reference changes.
                                ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x6x1(menuProgram, menuSubtitle)
                            }
                        )
                },
                onClick = ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x7,
                label = { Text(text = stringResource(id = R.string.device_required)) },
                shape = RoundedCornerShape(17.dp),
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = Color(0XFFE1E7FB),
                    disabledContainerColor = Color(0XFFE1E7FB)
                ),
                enabled = false,
                border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                    borderWidth = 1.dp,
                    borderColor = Color(0XFF5777D4)
                )
            )
        }

        // Compares against the hash read before the reset. A different value means the helpers
        // changed during this pass. SideEffect then runs onHelpersChanged after the composition is
        // applied instead of during it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
