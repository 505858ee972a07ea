/*
 * Draws the body of a detection result dialog inside a ConstraintLayout, choosing its text and
 * buttons from a DetectedResult. Three guidelines are created on every run, and every child is
 * pinned to one of them through a constraint block passed to constrainAs. Clicks go straight to
 * the dismiss, retry or confirm callbacks held by the class. After each composition, a SideEffect
 * hands the layout scope, the start and end constraint-set states and the channel to another
 * closure. The file-level Suppress turns off Kotlin's visibility checks so that library members
 * that are not public can be used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.viewmodel.DetectedResult

/**
 * A composable function object that carries its whole context in constructor fields: the layout
 * scope, the tracker and source refs, and the start, end and channel objects it passes on. Calling
 * invoke inside composition emits the dialog content.
 */
internal class HomeScreenDetectGuideResultDialogInvokeInlinedConstraintLayoutClosure1x1x1x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val detectedResult: DetectedResult,
    private val onDismissEvent: () -> Unit,
    private val onRetryEvent: () -> Unit,
    private val onConfirmEvent: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every run, before any child is emitted, so contentTracker is touched each
        // time this content composes.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content, so a source already recorded elsewhere is not
        // overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before any refs or guidelines are created, so each recomposition builds
        // them from scratch in the same order instead of adding to the previous pass.
        scope.reset()

        scope.apply {
            // One ref per slot: title, message and bottom button row. Every branch below reuses
            // these same three refs.
            val (refTitle, refMessage, refBorder) = createRefs()
            // Fractions are of the layout's height. For a 200dp-tall dialog, this title line sits
            // 50dp from the top and the message line below sits at 100dp.
            val titleGuideline = createGuidelineFromTop(0.25f)
            val messageGuideline = createGuidelineFromTop(0.5f)
            // Measured up from the bottom, so 0.3f sits at 70% of the height, which is 140dp from
            // the top in a 200dp dialog. The button row is pinned here.
            val borderGuideline = createGuidelineFromBottom(0.3f)

            // Title, message and action buttons depending on the detection result
            when (detectedResult) {
                // Failure and timeout share the same title string and the same dismiss and retry
                // buttons. Only the message text differs.
                DetectedResult.DetectedFailure -> {

                    // The constraint block is remembered with the guideline as its key, so it is
                    // rebuilt only when the guideline value changes. The same pattern holds for
                    // every remember below.
                    Text(
                        text = stringResource(id = R.string.detect_guide_failure),
                        modifier = Modifier.constrainAs(
                            refTitle,
                            remember(titleGuideline) {
                                HomeScreenDetectGuideResultDialogClosure1x1x1x1x1x1(titleGuideline)
                            }
                        ),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color(0xFF464646),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.63.sp
                        )
                    )


                    // A message longer than two lines is cut off with an ellipsis instead of
                    // growing toward the button row.
                    Text(
                        text = stringResource(id = R.string.detect_guide_no_face),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.constrainAs(
                            refMessage,
                            remember(messageGuideline) {
                                HomeScreenDetectGuideResultDialogClosure1x1x1x1x2x1(messageGuideline)
                            }
                        ),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            letterSpacing = 0.49.sp
                        )
                    )


                    // Both buttons have weight 1f and the divider is a fixed 1dp. In a 281dp-wide
                    // row, that gives 1dp to the divider and 140dp to each button.
                    Row(
                        modifier = Modifier
                            .border(width = 1.dp, color = Color(0xFFD9D9D9))
                            .constrainAs(
                                refBorder,
                                remember(borderGuideline) {
                                    HomeScreenDetectGuideResultDialogClosure1x1x1x1x3x1(borderGuideline)
                                }
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Only the click target is set here. The button's content lambda is empty.
                        TextButton(
                            onClick = onDismissEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(color = Color.Transparent)
                                .weight(1f),
                        ) {}


                        // A 1dp vertical divider as tall as the row, in the same grey as the row's
                        // border.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp)
                                .background(color = Color(0xFFD9D9D9))
                        )

                        // Retry takes the right half, mirroring dismiss on the left.
                        TextButton(
                            onClick = onRetryEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(color = Color.Transparent)
                                .weight(1f),
                        ) {}

                    }
                }
                is DetectedResult.DetectedSuccess -> {

                    // Success is matched by type with is, unlike the other cases, so any
                    // DetectedSuccess instance takes this branch whatever it carries.
                    Text(
                        text = stringResource(id = R.string.detect_guide_success),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.constrainAs(
                            refTitle,
                            remember(titleGuideline) {
                                HomeScreenDetectGuideResultDialogClosure1x1x1x1x5x1(titleGuideline)
                            }
                        ),
                        style = TextStyle(
                            color = Color(0xFF464646),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.63.sp
                        )
                    )


                    // Same message styling and two-line limit as the failure branch. Only the
                    // string changes.
                    Text(
                        text = stringResource(id = R.string.detect_guide_success_complete),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.constrainAs(
                            refMessage,
                            remember(messageGuideline) {
                                HomeScreenDetectGuideResultDialogClosure1x1x1x1x6x1(messageGuideline)
                            }
                        ),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            letterSpacing = 0.49.sp
                        )
                    )


                    // This row has a single button, so its weight of 1f gives it the full row
                    // width and no divider is drawn.
                    Row(
                        modifier = Modifier
                            .border(width = 1.dp, color = Color(0xFFD9D9D9))
                            .constrainAs(
                                refBorder,
                                remember(borderGuideline) {
                                    HomeScreenDetectGuideResultDialogClosure1x1x1x1x7x1(borderGuideline)
                                }
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Confirm is the only action offered after a success.
                        TextButton(
                            onClick = onConfirmEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(color = Color.Transparent)
                                .weight(1f),
                        ) {}

                    }
                }
                // Looks the same as the failure branch, with the same title and buttons, but shows
                // the timeout message.
                DetectedResult.DetectedTimeout -> {

                    // Reuses the failure title string, so a timeout is titled as a failure.
                    Text(
                        text = stringResource(id = R.string.detect_guide_failure),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.constrainAs(
                            refTitle,
                            remember(titleGuideline) {
                                HomeScreenDetectGuideResultDialogClosure1x1x1x1x9x1(titleGuideline)
                            }
                        ),
                        style = TextStyle(
                            color = Color(0xFF464646),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.63.sp
                        )
                    )


                    // Only this string distinguishes the timeout case from the failure case.
                    Text(
                        text = stringResource(id = R.string.detect_guide_time_out),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.constrainAs(
                            refMessage,
                            remember(messageGuideline) {
                                HomeScreenDetectGuideResultDialogClosure1x1x1x1x10x1(messageGuideline)
                            }
                        ),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            letterSpacing = 0.49.sp
                        )
                    )


                    // Same two-button layout as the failure row: dismiss on the left and retry on
                    // the right, split evenly around a 1dp divider.
                    Row(
                        modifier = Modifier
                            .border(width = 1.dp, color = Color(0xFFD9D9D9))
                            .constrainAs(
                                refBorder,
                                remember(borderGuideline) {
                                    HomeScreenDetectGuideResultDialogClosure1x1x1x1x11x1(borderGuideline)
                                }
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Dismiss on the left half.
                        TextButton(
                            onClick = onDismissEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(color = Color.Transparent)
                                .weight(1f),
                        ) {}

                        // Divider between the two halves, matching the row border colour.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp)
                                .background(color = Color(0xFFD9D9D9))
                        )

                        // Retry on the right half.
                        TextButton(
                            onClick = onRetryEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(color = Color.Transparent)
                                .weight(1f),
                        ) {}

                    }
                }
                // With no result yet, only a spinner is shown. The title and button refs are left
                // unused in this pass.
                DetectedResult.None -> {
                    // The spinner is fixed at 58dp and takes the message slot. Its constraint
                    // block is passed as is, without remember, and takes no guideline.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(58.dp)
                            .constrainAs(refMessage, HomeScreenDetectGuideResultDialogClosure1x1x1x1x13),
                        color = Color(0xFF6181E9)
                    )
                }
                else -> {}
            }

        }

        // SideEffect runs after each composition that is applied. It is placed after scope.apply,
        // so by the time the closure receives the scope, start, end and channel, this pass's
        // constrainAs calls have all been made.
        SideEffect(
            effect = HomeScreenDetectGuideResultDialogInvokeInlinedConstraintLayoutClosure1x1x1x1x1(
                scope,
                start,
                end,
                channel
            )
        )
    }
}
