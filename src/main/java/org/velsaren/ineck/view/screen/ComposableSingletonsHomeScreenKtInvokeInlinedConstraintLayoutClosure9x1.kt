/*
 * Composes a health-tip card inside an inlined ConstraintLayout: an illustration constrained
 * against a vertical guideline at the middle of the width, beside a column holding an
 * icon-and-title row, a problem line and an answer line. Each run first writes contentTracker,
 * which the measure policy in this document reads, so the layout is remeasured after the content
 * recomposes. It then records where the constraints come from, rebuilds refs and the guideline on
 * a reset scope, and emits the children. After composition it passes the scope, the start and end
 * constraint-set states and the channel to a SideEffect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import java.util.Locale

internal class ComposableSingletonsHomeScreenKtInvokeInlinedConstraintLayoutClosure9x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val layoutScope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; a source that is already set is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs makes each recomposition hand out refs and helpers
        // in the same order, so text and image keep matching the same constraint entries.
        layoutScope.reset()
        val (text, image) = layoutScope.createRefs()
        // Fraction 0.5 from the absolute right ignores layout direction, so the guideline sits at
        // the horizontal midpoint in both LTR and RTL.
        val guideLine = layoutScope.createGuidelineFromAbsoluteRight(0.5f)

        Image(
            painter = painterResource(id = R.drawable.img_notice_person),
            contentDescription = null,
            modifier = with(layoutScope) {
                Modifier
                    .size(126.dp, 122.dp)
                    .constrainAs(
                        image,
                        remember(guideLine) { ComposableSingletonsHomeScreenKtClosure9x1x1x1(guideLine) }
                    )
            }
        )

        Column(modifier = with(layoutScope) {
            Modifier.constrainAs(text, ComposableSingletonsHomeScreenKtClosure9x1x2)
        }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.img_notice),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp, 17.dp)
                )
                Spacer(modifier = Modifier.width(14.dp))
                Text(
                    text = stringResource(id = R.string.home_health_tip_title),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                modifier = Modifier.width(170.dp),
                text = stringResource(id = R.string.home_health_tip_problem),
                color = Color(0xFF647BD9),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The answer width shrinks only when currentLocale equals Locale.CHINESE: 210 - 42
            // gives 168 dp there, and 210 dp for every other locale.
            var minus = 0.dp
            if (currentLocale == Locale.CHINESE) {
                minus = 42.dp
            }
            Text(
                modifier = Modifier.width(210.dp - minus),
                text = stringResource(id = R.string.home_health_tip_answer),
                color = Color(0xFF666666),
                fontSize = 12.sp
            )
        }

        // SideEffect runs after each successful composition, so the scope it receives already
        // holds the constraints declared above.
        SideEffect(
            ComposableSingletonsHomeScreenKtInvokeInlinedConstraintLayoutClosure9x1x1(layoutScope, start, end, channel)
        )
    }
}
