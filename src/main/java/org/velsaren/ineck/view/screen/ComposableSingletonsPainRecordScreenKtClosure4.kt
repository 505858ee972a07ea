/*
 * Draws captions for the two ends and the middle of a pain scale inside a BoxWithConstraints,
 * placed by fifths of its maxWidth. All three stack at top-start, so only their widths and offsets
 * separate them.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R

internal object ComposableSingletonsPainRecordScreenKtClosure4 : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val width = scope.maxWidth / 5
        // Spans three steps but is shifted one step left, so with maxWidth 500dp it covers -100 to
        // 200dp and centres at 50dp.
        Text(
            text = stringResource(R.string.pain_record_no_pain),
            modifier = Modifier
                .width(width * 3)
                .offset(x = -(width), y = 0.dp),
            color = Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.pain_record_moderate),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // With a 500dp box this covers 300 to 600dp and centres at 450dp, one step past the right
        // edge, because offset moves only where the text is drawn, not its measured size.
        Text(
            text = stringResource(R.string.pain_record_unbearable_pain),
            modifier = Modifier
                .width(width * 3)
                .offset(x = width * 3, y = 0.dp),
            color = Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
