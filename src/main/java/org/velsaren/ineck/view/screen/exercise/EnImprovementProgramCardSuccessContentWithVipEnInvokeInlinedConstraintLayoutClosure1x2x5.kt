/*
 * Builds one improvement program card inside a ConstraintLayout scope: a 96dp image surface, the
 * title, a row with duration and participation count, and a disabled device chip when the program
 * needs devices. Each composition writes the content tracker, saves the scope's helper hash,
 * resets the scope and creates four fresh references before placing any child. Each child is
 * positioned with a constrainAs block built by a sibling closure class and remembered against the
 * references it uses. At the end the saved hash is compared with the current one, and
 * onHelpersChanged is scheduled if they differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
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
 * program and context provide the displayed data. scope, contentTracker and onHelpersChanged link
 * this content to the enclosing layout's reference and helper bookkeeping.
 */
internal class EnImprovementProgramCardSuccessContentWithVipEnInvokeInlinedConstraintLayoutClosure1x2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val program: ImproveProgram,
    private val context: Context
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override operator fun invoke() {
        // The value is Unit and carries no data, so any effect on readers comes from the
        // assignment happening in this pass, not from what is stored.
        contentTracker.value = Unit
        // Read before reset so the hash from the previous pass survives for the comparison at the
        // end of this method.
        val helpersHashCode = scope.helpersHashCode
        // Must run before createRefs so this pass's references and constraints start from an empty
        // scope instead of adding to the last pass.
        scope.reset()
        // All four references are created on every pass, including the chip reference, which stays
        // unused when the program needs no devices.
        val (constraintImage, constraintTitle, constraintFrequency, constraintChipDevice) =  scope.createRefs()
        // Fixed 96dp square with 6dp rounded corners; its placement and inner content both come
        // from sibling closures, and the latter receives the program.
        Surface(
            modifier = with(scope) {
                Modifier.size(96.dp).constrainAs(
                    constraintImage,
                    EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x1
                )
            },
            shape = RoundedCornerShape(6.dp),
            content = { EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x2(program)() }
        )
        Text(
            text = program.title,
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        constraintTitle,
                        remember(constraintImage) {
                            // Keyed on the image reference, so the same constraint block is reused
                            // across recompositions until that key compares unequal.
                            EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x3x1(constraintImage)
                        }
                    )
            },
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF666666),
            overflow = TextOverflow.Ellipsis,
        )
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(
                    constraintFrequency,
                    remember(constraintImage, constraintTitle) {
                        // Rebuilt only when the image or title reference changes, since this row's
                        // constraints depend on both.
                        EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x4x1(
                            constraintImage,
                            constraintTitle
                        )
                    }
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Built but never displayed
            buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFF8C847),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium,
                    )
                ) {
                    append(context.getString(R.string.vip_exclusive))
                }
            }
            val durationText = TimeUtil.convertSecondsToAnnotatedString(
                program.duration,
                LocalContext.current
            )
            // Count and unit label share one blue but differ in size. For example, a frequency of
            // 25 gives "25 " at 12sp followed by the unit string at 9sp. The space belongs to the
            // larger span.
            val frequencyText = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(program.frequency.toString())
                    append(" ")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(context.getString(R.string.unit_participated))
                }
            }
            // The VIP icon cell is present only for programs that need membership, and it takes
            // part in the weight split below only when present.
            if (program.isMembershipRequired) {
                Row(
                    modifier = Modifier.weight(1.7f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_vip),
                        contentDescription = "Duration Time",
                        modifier = Modifier.size(14.dp)
                    )
                }
            }
            // Weights split the row width that is left after unweighted children. With the VIP
            // cell the shares are 1.7, 3 and 4 out of 8.7, about 20%, 34% and 46%. Without it they
            // are 3 and 4 out of 7, about 43% and 57%.
            Text(
                text = durationText,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(3f),
                maxLines = 2,
            )
            Text(
                text = frequencyText,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(4f),
                maxLines = 2,
            )
        }
        if (program.isDevicesRequired) {
            // Disabled, so it does not respond to clicks. Its disabled container color is set
            // equal to the normal one, which keeps the chip's fill the same as in the enabled
            // state.
            SuggestionChip(
                onClick = EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x7,
                label = { Text("Thiết bị", fontSize = 10.sp) },
                modifier = with(scope) {
                    Modifier
                        .height(36.dp)
                        .padding(8.dp)
                        .constrainAs(
                            constraintChipDevice,
                            remember(constraintImage, constraintFrequency) {
                                EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x6x1(
                                    constraintImage,
                                    constraintFrequency
                                )
                            }
                        )
                },
                enabled = false,
                shape = RoundedCornerShape(17.dp),
                border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                    borderColor = Color(0xFF5777D4),
                    borderWidth = 1.dp
                ),
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = Color(0xFFE1E7FB),
                    disabledContainerColor = Color(0xFFE1E7FB)
                )
            )
        }
        // A change in the helper hash during this pass means helpers were added or changed.
        // SideEffect defers the callback until the composition is applied rather than running it
        // mid-composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
