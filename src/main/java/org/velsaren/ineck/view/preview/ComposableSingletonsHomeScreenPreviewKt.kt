/*
 * Holds one composable lambda that draws a membership promotion bar. A tip icon and a two-line
 * message sit on the left, and a tappable free-trial label with an arrow sits on the right.
 * Tapping anywhere in the right part opens the membership center route through startScreen.
 * Because the lambda is kept in a val of a singleton object, every read returns the same instance
 * instead of building a new one.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

object ComposableSingletonsHomeScreenPreviewKt {
    /**
     * The cast narrows the result to a plain two-argument function type, so callers can invoke it
     * directly with a composer and an int.
     */
    internal val lambda_1: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            2079419883,
            false,
            @Composable {
                // The 10dp padding applies on all four sides, so the weighted children share the
                // bar's width minus 20dp.
                Row(
                    modifier =
                        Modifier
                            .padding(
                                10.dp,
                            ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceAround,
                ) {
                    // Weights are relative to their sum: 0.6 against 0.3 gives the left part twice
                    // the right part's width. For example, 300dp of inner width splits into 200dp
                    // and 100dp.
                    Row(
                        modifier = Modifier.weight(0.6f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Material Icon tints its painter with the current content color by
                        // default, so the drawable's own colors are not shown. The Image at the
                        // end of this bar keeps its colors.
                        Icon(
                            painter = painterResource(id = R.drawable.vip_tip),
                            contentDescription = "tip",
                            modifier =
                                Modifier
                                    .padding(
                                        end = 5.dp,
                                    ),
                        )
                        // Text past two lines is cut off. Center alignment applies inside the
                        // text's own bounds within the left part.
                        Text(
                            text = stringResource(R.string.improves_prevention_of_cervical_and_lumbar_pain),
                            maxLines = 2,
                            style =
                                TextStyle(
                                    color = Color(0xFF666666),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    letterSpacing = 0.42.sp,
                                    textAlign = TextAlign.Center,
                                ),
                        )
                    }
                    // The click handler sits on the whole right row, so both the label and the
                    // arrow respond to a tap.
                    Row(
                        modifier =
                            Modifier
                                .weight(0.3f)
                                .clickable {
                                    startScreen(
                                        Screen.MemberShipCenter.route,
                                        false,
                                    )
                                },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceAround,
                    ) {
                        // No line limit is set here, so a long translation wraps within the
                        // narrower right part.
                        Text(
                            text = stringResource(R.string._30_days_free_trial),
                            style =
                                TextStyle(
                                    color = Color(0xFF395AD2),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight(500),
                                    letterSpacing = 0.35.sp,
                                    textAlign = TextAlign.Center,
                                ),
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_blue_next),
                            contentDescription = "tip",
                        )
                    }
                }
            },
        ) as Function2<Composer?, Int, Unit>
}
