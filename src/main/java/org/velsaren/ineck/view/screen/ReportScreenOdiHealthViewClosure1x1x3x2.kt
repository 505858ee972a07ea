/*
 * Draws a guideline popup: a gray, rounded, 200 dp wide card holding a centered title and the
 * scoring-guideline text, followed by a small triangle of the same gray, right-aligned under the
 * card and rotated 180 degrees. The outer column records its own measured height into the shared
 * int state, so whoever holds that state can read the popup's size. Colors, spacing and font sizes
 * are fixed values, not theme values.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.Triangle

/**
 * The state passed in is written on each size change of the popup and never read here.
 */
class ReportScreenOdiHealthViewClosure1x1x3x2(
    private val height: MutableIntState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // onSizeChanged reports in pixels, not dp, and runs after layout whenever the size differs
        // from the last one, including the first measure.
        Column(
            modifier = Modifier.onSizeChanged { height.intValue = it.height },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // background
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .width(200.dp)
                    .background(Color(0xFFE9E9E9), RoundedCornerShape(12.dp))
                    .padding(horizontal = 14.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 제목
                Text(
                    text = stringResource(id = R.string.odi_scoring_guideline_title),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )

                // 설명
                Spacer(modifier = Modifier.height(20.dp))
                // The 16.8 sp line height is 1.4 times the 12 sp font size.
                Text(
                    text = stringResource(id = R.string.odi_scoring_guideline_content),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp
                )
            }
            // 삼각형
            Triangle(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 14.dp)
                    .rotate(180f),
                color = Color(0xFFE9E9E9),
            )
        }
    }
}
