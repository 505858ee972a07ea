/*
 * Holds reusable composable content blocks as single shared instances in two nested objects, one
 * for the vital signs card and one for the week calendar. Some blocks are plain receiver lambdas
 * on a Row or Column scope. Others are built with composableLambdaInstance and take a Composer
 * plus an Int of change flags. Those either skip their group or draw one Text or Icon, with
 * optional trace start and end calls around the draw.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

object ComposableSingletons {

    /**
     * Shared composable lambdas used by the vital signs card.
     */
    object VitalSignsCard {
        internal var lambda_1: @Composable ColumnScope.() -> Unit = ComposableSingletonsVitalSignsCardKtClosure

        internal var lambda_2: @Composable ColumnScope.() -> Unit = ComposableSingletonsVitalSignsCardKtClosure2

        internal var lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsVitalSignsCardKtClosure3

        internal var lambda_4: @Composable RowScope.() -> Unit = ComposableSingletonsVitalSignsCardKtClosure4

        internal var lambda_5: @Composable RowScope.() -> Unit =
            @Composable {
                // Binds the RowScope receiver to a name so the later with block can reach
                // RowScope-only modifiers such as weight and align.
                val OutlinedButton = this
                    // The label is the Chinese text only when currentLocale equals Locale.CHINESE;
                    // any other value, including other Chinese variants that are not equal to it,
                    // falls back to "Confirm".
                    Text(
                        text = (if (currentLocale == Locale.CHINESE)
                            "确认" else
                            "Confirm"),
                        modifier = with(OutlinedButton) {
                            // weight(1f) makes the text take the row width left after unweighted
                            // siblings are measured. CenterVertically centres it within the row
                            // height.
                            Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically)
                        },
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Light
                    )
            }

        /**
         * Draws the same white, centred, light-weight confirm label as lambda_5.
         */
        internal var lambda_6: @Composable RowScope.() -> Unit =
            @Composable {
                val OutlinedButton = this
                    Text(
                        text = (if (currentLocale == Locale.CHINESE)
                            "确认" else
                            "Confirm"),
                        modifier = with(OutlinedButton) {
                            Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically)
                        },
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Light
                    )
            }

        /**
         * The body runs unless (int and 0b1011) equals 0b0010 and the composer reports skipping;
         * in that case skipToGroupEnd is called instead. For example, int = 6 gives 6 and 11 = 2,
         * so the group is skipped when skipping is true. int = 0 gives 0, so the text is drawn.
         * The number passed first is the lambda's key, and the same number is passed to
         * traceEventStart.
         */
        internal var lambda_7: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -1924223626, false
            ) @Composable { it: Composer, int: Int ->
                if (int and 0b1011 != 0b0010 || !it.skipping) {
                    // Tracing calls happen only while a trace is in progress, so normal
                    // composition pays just this check. Each traceEventStart is paired with the
                    // traceEventEnd below.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1924223626,
                            int,
                            -1,
                            "org.velsaren.ineck.view.custom.ComposableSingletons\$VitalSignsCardKt.lambda-7.<anonymous> (VitalSignsCard.kt:953)"
                        )
                    }
                    // Shows the localised diastolic label in grey on one line, so a long
                    // translation cannot wrap and push the card layout.
                    Text(
                        text = stringResource(R.string.diastolic),
                        modifier = Modifier,
                        color = Color(0xFF999999),
                        maxLines = 1
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the content composed last time and does not redraw it.
                    it.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Same skip and trace logic as lambda_7, with its own key, but the text is the localised
         * systolic label.
         */
        internal var lambda_8: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                859735519, false
            ) @Composable { it: Composer, int: Int ->
                if (int and 0b1011 != 0b0010 || !it.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            859735519,
                            int,
                            -1,
                            "org.velsaren.ineck.view.custom.ComposableSingletons\$VitalSignsCardKt.lambda-8.<anonymous> (VitalSignsCard.kt:981)"
                        )
                    }
                    Text(
                        text = stringResource(R.string.systolic),
                        modifier = Modifier,
                        color = Color(0xFF999999),
                        maxLines = 1
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    it.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Third copy of the confirm label. It must be used inside a RowScope because weight and
         * align are resolved on that receiver.
         */
        internal var lambda_9: @Composable RowScope.() -> Unit =
            @Composable {
                val OutlinedButton = this
                    Text(
                        text = (if (currentLocale == Locale.CHINESE)
                            "确认" else
                            "Confirm"),
                        modifier = with(OutlinedButton) {
                            Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically)
                        },
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Light
                    )
            }
    }

    /**
     * Icon content for the week calendar's navigation controls, using the same skip and trace
     * pattern as the card's label lambdas.
     */
    object WeekCalendarKt {
        /**
         * Draws a white left arrow. Its content description "Previous month" is the text
         * accessibility services read for the control.
         */
        internal var lambda_1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -1679797319, false
            ) @Composable { it: Composer, int: Int ->
                if (int and 0b1011 != 0b0010 || !it.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1679797319,
                            int,
                            -1,
                            "org.velsaren.ineck.view.custom.ComposableSingletons\$WeekCalendarKt.lambda-1.<anonymous> (WeekCalendar.kt:409)"
                        )
                    }
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "Previous month",
                        tint = Color.White
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    it.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Mirror of lambda_1 with a right arrow and the description "Next month". Its separate key
         * keeps its composition group apart from the left arrow's.
         */
        internal var lambda_2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                1897225328, false
            ) @Composable { it: Composer, int: Int ->
                if (int and 0b1011 != 0b0010 || !it.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1897225328,
                            int,
                            -1,
                            "org.velsaren.ineck.view.custom.ComposableSingletons\$WeekCalendarKt.lambda-2.<anonymous> (WeekCalendar.kt:452)"
                        )
                    }
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowRight,
                        contentDescription = "Next month",
                        tint = Color.White
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    it.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>
    }
}
