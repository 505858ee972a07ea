/*
 * Draws the body of an improvement-program card inside a ConstraintLayout: a 96 dp cover, the
 * program title, a row with duration and participation count, and a disabled device chip when the
 * program needs devices. The class is a composable function object built from the layout scope, a
 * tracker state, a helpers callback, the program and a Context. Each run writes the tracker,
 * resets the scope, makes four references, and gives each child a constraint block tied to the
 * references it depends on. At the end it compares the scope's helpers hash with the value taken
 * at the start and reports any change after composition. Text sizes, colours and labels switch on
 * whether currentLocale is Chinese.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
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
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.DimenUtils
import org.velsaren.ineck.util.TimeUtil

/**
 * The scope must be the one the surrounding layout measures, since references and helpers are
 * created in it. The program supplies the cover, title, duration, frequency and device flag. The
 * context is used for string resources and the pixel-to-sp sizes.
 */
class ZhImprovementProgramCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val program: ImproveProgram,
    private val context: Context,
) : @Composable () -> Unit
{
    @Composable
    override fun invoke() {
        // Signals that the content has been recomposed so the layout gets measured again
        contentTracker.value = Unit
        // Read before reset() and before any reference is made, so that the hash after this pass
        // can be compared against it at the end.
        val helpersHashCode = scope.helpersHashCode
        with(scope) {
            // Restarts reference creation, so that createRefs hands out the same references in the
            // same order on every recomposition.
            reset()
            // The chip reference is created even when the chip is not drawn, so the other three
            // references keep the same positions either way.
            val (cover, title, description, chip) = createRefs()
            Surface(
                modifier = Modifier
                    .size(96.dp)
                    .constrainAs(
                        ref = cover,
                        constrainBlock = ZhImprovementProgramCardSuccessContentClosure1x2x1x1
                    ),
                shape = RoundedCornerShape(6.dp),
                content = { ZhImprovementProgramCardSuccessContentClosure1x2x1x2(program)() }
            )
            Text(
                modifier = Modifier
                    .constrainAs(
                        ref = title,
                        constrainBlock = remember(cover) {
                            // Keyed on cover, so the same block instance is reused across
                            // recompositions until the cover reference changes, and the constraint
                            // modifier is not rebuilt each time.
                            ZhImprovementProgramCardSuccessContentClosure1x2x1x3x1(cover)
                        }
                    ),
                text = program.title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF666666),
                overflow = TextOverflow.Ellipsis
            )
            Row(
                modifier = Modifier
                    .constrainAs(
                        ref = description,
                        constrainBlock = remember(cover, title) {
                            // A new block is built only when the cover or title reference changes.
                            ZhImprovementProgramCardSuccessContentClosure1x2x1x4x1(cover, title)
                        }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Built from program.duration in seconds, using the composition's current context
                // for resources.
                val durationText = TimeUtil.convertSecondsToAnnotatedString(
                    seconds = program.duration,
                    context = LocalContext.current
                )
                val frequencyText = buildAnnotatedString {
                    // In Chinese, the count is blue at the size pxToSp gives for 12 and the unit
                    // label is grey at the size for 14. Otherwise both are blue and the label
                    // shrinks to the size for 9. In both cases the trailing space sits inside the
                    // count's span.
                    if (currentLocale == Locale.CHINESE) {
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF2B56D7),
                                fontSize = DimenUtils.pxToSp(context, 12).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(program.frequency.toString())
                            append(" ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF999999),
                                fontSize = DimenUtils.pxToSp(context, 14).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(context.getString(R.string.unit_participated))
                        }
                    } else {
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF2B56D7),
                                fontSize = DimenUtils.pxToSp(context, 12).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(program.frequency.toString())
                            append(" ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF2B56D7),
                                fontSize = DimenUtils.pxToSp(context, 9).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(context.getString(R.string.unit_participated))
                        }
                    }
                }
                // Weights are 1, 3 and 4 across the three children, so the row is split in
                // eighths. For example, a 240 dp row gives slots of 30, 90 and 120 dp.
                Image(
                    modifier = Modifier
                        .size(14.dp)
                        .weight(1f),
                    painter = painterResource(id = R.drawable.img_duration_time),
                    contentDescription = if (currentLocale == Locale.CHINESE) "持续时间" else "Duration Time"
                )
                // Takes three eighths of the row, padded 4 dp on each side, and wraps to at most
                // two lines.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 0.dp)
                        .weight(3f),
                    text = durationText,
                    maxLines = 2,
                )
                // Takes half of the row, the largest share, because the count and its unit label
                // can run longer.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 0.dp)
                        .weight(4f),
                    text = frequencyText,
                    maxLines = 2
                )
            }
            // When the flag is false, nothing is placed for the chip reference.
            if (program.isDevicesRequired) {
                SuggestionChip(
                    modifier = Modifier
                        .height(36.dp)
                        .padding(8.dp)
                        .constrainAs(
                            ref = chip,
                            constrainBlock = remember(cover, description) {
                                // Positioned from the cover and the description row, and recreated
                                // only when either of those references changes.
                                ZhImprovementProgramCardSuccessContentClosure1x2x1x6x1(cover, description)
                            }
                        ),
                    onClick = ZhImprovementProgramCardSuccessContentClosure1x2x1x7,
                    enabled = false,
                    label = {
                        when(currentLocale) {
                            // Only the Chinese and English locales give the chip label text.
                            // English uses 9 sp against 11 sp for Chinese.
                            Locale.CHINESE -> {
                                Text(
                                    modifier = Modifier.padding(PaddingValues(horizontal = 6.dp)),
                                    text = "需要使用设备",
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = Color(0xFF1C8BD7)
                                )
                            }
                            Locale.ENGLISH -> {
                                Text(
                                    modifier = Modifier.padding(PaddingValues(horizontal = 6.dp)),
                                    text = "Devices required",
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = Color(0xFF1C8BD7)
                                )
                            }
                        }
                    },
                    shape = RoundedCornerShape(17.dp),
                    colors = SuggestionChipDefaults.suggestionChipColors(
                        containerColor = Color(0xFFE1E7FB),
                        disabledContainerColor = Color(0xFFE1E7FB),
                    ),
                    border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                        borderColor = Color(0xFF5777D4),
                        borderWidth = 1.dp
                    )
                )
            }
            // SideEffect defers onHelpersChanged until this composition is applied, and it is
            // requested only when creating children changed the helpers hash.
            if (scope.helpersHashCode != helpersHashCode) SideEffect(onHelpersChanged)
        }
    }
}
