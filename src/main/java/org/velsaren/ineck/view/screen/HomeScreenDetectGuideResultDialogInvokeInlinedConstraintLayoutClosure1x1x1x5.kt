/*
 * Draws the body of a detection-result dialog inside a ConstraintLayout and picks its content from
 * the given DetectedResult. Each call to invoke resets the shared ConstraintLayoutScope, then
 * creates three references and three horizontal guidelines. It lays out a title, a subtitle and a
 * button row against those guidelines, or a progress spinner while the result is still None. The
 * button callbacks passed in go straight to onClick, so the caller decides what confirm, retry and
 * dismiss do. After composing, the scope's helpers hash code is compared with the value read
 * before the reset, and onHelpersChanged is scheduled as a side effect when they differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import org.velsaren.ineck.R
import org.velsaren.ineck.viewmodel.DetectedResult

/**
 * A composable lambda object that holds what one dialog body needs: the scope it lays out in, the
 * state it writes on each run, the result that selects a branch and the callbacks for the buttons.
 * It keeps no state of its own between calls, so each invocation rebuilds the layout from these
 * constructor values.
 */
class HomeScreenDetectGuideResultDialogInvokeInlinedConstraintLayoutClosure1x1x1x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val detectedResult: DetectedResult,
    private val onDismissEvent: () -> Unit,
    private val onRetryEvent: () -> Unit,
    private val onConfirmEvent: () -> Unit,
) : @Composable () -> Unit {
    /**
     * Must run inside the ConstraintLayout that owns scope, because the refs, the guidelines and
     * every constrainAs modifier below are recorded on that scope.
     */
    @Composable
    override fun invoke() {
        // Marks the content as recomposed and rebuilds the constraint references from scratch
        contentTracker.value = Unit
        // Read before the reset, so the value from the previous pass can be compared at the end
        // with the one produced by this pass's guidelines.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous pass recorded on the scope, so the refs and guidelines created
        // below describe only this pass.
        scope.reset()
        // Three refs for the title, the subtitle and the button row; the None branch attaches only
        // refSubTitle, to the spinner, and leaves the other two unattached.
        val (refTitle, refSubTitle, refButton) = scope.createRefs()
        // Guidelines are fractions of the parent height: in a layout 400dp tall this one sits
        // 100dp from the top and anchors each title.
        val guide25Percent = scope.createGuidelineFromTop(0.25f)
        // Anchors each subtitle at half height, 200dp from the top in a layout 400dp tall.
        val guide50Percent = scope.createGuidelineFromTop(0.5f)
        // Measured from the bottom, so 0.3 puts it at 70% of the height from the top: 280dp in a
        // layout 400dp tall, which is where the bottom edge of the button row lands.
        val guide70Percent = scope.createGuidelineFromBottom(0.3f)
        // with(scope) brings constrainAs and parent into reach for every composable placed below.
        with(scope) {
            // Failure and timeout share the title string and differ only in the subtitle; success
            // shows a single confirm button. Any result not listed here falls into the empty else
            // and draws nothing inside the dialog.
            when (detectedResult) {
                is DetectedResult.DetectedSuccess -> {
                    Text(
                        text = stringResource(id = R.string.detect_guide_success),
                        style = TextStyle(
                            color = Color(0xFF464646),
                            fontSize = 18.sp,
                            letterSpacing = 0.63.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        modifier = Modifier.constrainAs(refTitle) {
                            top.linkTo(guide25Percent)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // fillToConstraints stretches the text between the parent's start and
                            // end, so TextAlign.Center centres it across the full width rather
                            // than inside a box that wraps the text.
                            width = Dimension.fillToConstraints
                        },
                        textAlign = TextAlign.Center
                    )
                    // The subtitle starts at the half-height guideline; maxLines 2 with Ellipsis
                    // caps it at two lines and cuts any longer text with an ellipsis.
                    Text(
                        text = stringResource(id = R.string.detect_guide_success_complete),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                            letterSpacing = 0.49.sp,
                            fontWeight = FontWeight.W400
                        ),
                        modifier = Modifier.constrainAs(refSubTitle) {
                            top.linkTo(guide50Percent)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        maxLines = 2,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    /*Button layout*/
                    Row(
                        modifier = Modifier
                            .border(1.dp, Color(0xFFD9D9D9))
                            .constrainAs(refButton) {
                                // Only the bottom edge is constrained vertically, so the row's
                                // height comes from its buttons and it extends upward from the 70%
                                // guideline.
                                bottom.linkTo(guide70Percent)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                            },
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // With a single weighted child, weight(1f) gives the confirm button the
                        // whole row width, and onConfirmEvent is the only action offered on
                        // success.
                        TextButton(
                            onClick = onConfirmEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(Color.Transparent)
                                .weight(1f)
                        ) {
                            Text(
                                text = stringResource(id = R.string.detect_guide_confirm),
                                color = Color(0xff0a1056),
                                fontSize = 16.sp,
                                letterSpacing = 0.36.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                    /*Button layout*/
                }
                DetectedResult.None -> {
                    // The spinner takes refSubTitle because this branch places nothing else. A
                    // fixed 58dp size, 16dp margins on both sides and equal start and end links
                    // centre it horizontally at the top of the parent.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(58.dp)
                            .constrainAs(refSubTitle) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                            },
                        color = Color(0xFF6181E9)
                    )
                }
                // Uses the same title as success's layout pattern, but swaps the single confirm
                // button for dismiss and retry actions separated by a divider.
                DetectedResult.DetectedFailure -> {
                    Text(
                        text = stringResource(id = R.string.detect_guide_failure),
                        style = TextStyle(
                            color = Color(0xFF464646),
                            fontSize = 18.sp,
                            letterSpacing = 0.63.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        modifier = Modifier.constrainAs(refTitle) {
                            top.linkTo(guide25Percent)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.detect_guide_no_face),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                            letterSpacing = 0.49.sp,
                            fontWeight = FontWeight.W400
                        ),
                        modifier = Modifier.constrainAs(refSubTitle) {
                            top.linkTo(guide50Percent)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        maxLines = 2,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    /*Button layout*/
                    Row(
                        modifier = Modifier
                            .border(1.dp, Color(0xFFD9D9D9))
                            .constrainAs(refButton) {
                                bottom.linkTo(guide70Percent)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                            },
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Dismiss and retry both carry weight 1f, so once the 1dp divider is
                        // measured they split the rest of the width equally: a 301dp row gives
                        // each button 150dp.
                        TextButton(
                            onClick = onDismissEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(Color.Transparent)
                                .weight(1f)
                        ) {
                            Text(
                                text = stringResource(id = R.string.hint_popup_action_later),
                                color = Color(0xff0a1056),
                                fontSize = 16.sp,
                                letterSpacing = 0.36.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // An unweighted 1dp vertical divider; Row measures it first and the two
                        // weighted buttons share whatever width remains.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp)
                                .background(Color(0xFFD9D9D9))
                        )
                        TextButton(
                            onClick = onRetryEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(Color.Transparent)
                                .weight(1f)
                        ) {
                            Text(
                                text = stringResource(id = R.string.detect_guide_try_again),
                                color = Color(0xff2c6ea9),
                                fontSize = 16.sp,
                                letterSpacing = 0.36.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                    /*Button layout*/
                }
                // Repeats the failure layout exactly, down to the callbacks, with only the
                // subtitle string changed, so a change to one branch's buttons usually needs the
                // same change here.
                DetectedResult.DetectedTimeout -> {
                    Text(
                        text = stringResource(id = R.string.detect_guide_failure),
                        style = TextStyle(
                            color = Color(0xFF464646),
                            fontSize = 18.sp,
                            letterSpacing = 0.63.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        modifier = Modifier.constrainAs(refTitle) {
                            top.linkTo(guide25Percent)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.detect_guide_time_out),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                            letterSpacing = 0.49.sp,
                            fontWeight = FontWeight.W400
                        ),
                        modifier = Modifier.constrainAs(refSubTitle) {
                            top.linkTo(guide50Percent)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        maxLines = 2,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    /*Button layout*/
                    Row(
                        modifier = Modifier
                            .border(1.dp, Color(0xFFD9D9D9))
                            .constrainAs(refButton) {
                                bottom.linkTo(guide70Percent)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                            },
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TextButton(
                            onClick = onDismissEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(Color.Transparent)
                                .weight(1f)
                        ) {
                            Text(
                                text = stringResource(id = R.string.hint_popup_action_later),
                                color = Color(0xff0a1056),
                                fontSize = 16.sp,
                                letterSpacing = 0.36.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp)
                                .background(Color(0xFFD9D9D9))
                        )
                        TextButton(
                            onClick = onRetryEvent,
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(Color.Transparent)
                                .weight(1f)
                        ) {
                            Text(
                                text = stringResource(id = R.string.detect_guide_try_again),
                                color = Color(0xff2c6ea9),
                                fontSize = 16.sp,
                                letterSpacing = 0.36.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                    /*Button layout*/
                }
                else -> {}
            }
        }
        // Helpers changed during this composition, so the layout has to be re-measured
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged only after this composition has been applied, not
            // while it is still running, so the layout learns of the changed guidelines at a point
            // where acting on it is allowed.
            SideEffect(onHelpersChanged)
        }
    }
}
