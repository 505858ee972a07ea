/*
 * Reusable Compose buttons styled around a shared blue and grey palette. A filled pill, an
 * outlined pill, a full-width row with a trailing arrow icon, and a segmented selector with a
 * sliding highlight. Each clips its content to the given shape before drawing the background, so
 * the fill, border and click ripple follow that outline. None holds its own selection or enabled
 * state: callers pass the current values in and get taps back through onClick.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

@Composable
fun AIHButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = Color(0xFF1E4BDF),
    fontColor: Color = Color.White,
    fontSize: TextUnit = 14.sp,
    shape: Shape = CircleShape
) {
    // When disabled, backgroundColor is ignored in favour of a fixed grey, and no clickable is
    // attached, so taps do nothing.
    val bgModifier = if (enabled) {
        Modifier.background(backgroundColor).clickable { onClick() }
    } else {
        Modifier.background(Color(0xFFAAAAAA))
    }

    // The caller's modifier comes first, so it sets the size, while the clip is applied before the
    // background so the fill takes the shape.
    Box(
        modifier = modifier
            .clip(shape)
            .then(bgModifier)
    ) {
        // Text is kept to one line so a long label cannot grow the button's height.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = fontColor,
            fontSize = fontSize,
            maxLines = 1
        )
    }
}

@Composable
fun AIHOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = Color(0xFF1E4BDF),
    fontColor: Color = Color(0xFF1E4BDF),
    fontSize: TextUnit = 14.sp,
    shape: Shape = CircleShape
) {
    // The border reuses the clip shape so the outline matches the clipped edge; this button has no
    // disabled state and always responds to taps.
    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .border(1.dp, borderColor, shape)
            .clickable { onClick() }
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = fontColor,
            fontSize = fontSize
        )
    }
}

@Composable
fun AIHTextButton(
    text: String,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    enabled: Boolean = true,
    backgroundColor: Color = Color(0xFFF0F0F0),
    fontColor: Color = Color(0xFF666666),
    fontSize: TextUnit = 14.sp,
) {
    // Padding comes after clickable, so the whole 40dp row, padding included, is tappable, while
    // the text and icon are inset from its edges.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(shape)
            .background(backgroundColor)
            .clickable(enabled = enabled) { onClick() }
            .padding(start = 16.dp, end = 10.dp)
    ) {
        // Disabling only blocks clicks here; the colours stay unchanged, unlike AIHButton.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterStart),
            color = fontColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium
        )
        // The arrow is decorative, so contentDescription is null and screen readers skip it.
        Icon(
            painter = painterResource(R.drawable.img_next),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(20.dp),
            tint = Color(0xFF999999)
        )
    }
}

@Composable
fun AIHSelectButton(
    selectedIndex: Int,
    array: Array<String>,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFFE6E6E6),
    selectedColor: Color = Color.White,
    padding: PaddingValues = PaddingValues(3.dp),
) {
    // The remembered state is overwritten with the parameter on every recomposition, so a tap
    // alone does not move the highlight; the caller must pass the new selectedIndex back.
    var inputSelectIndex = remember { mutableIntStateOf(selectedIndex) }
    inputSelectIndex.intValue = selectedIndex

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(38.dp)
            .background(backgroundColor, CircleShape)
            .padding(padding)
    ) {
        // The highlight slides to the slot of the selected entry
        val targetValue = this.maxWidth * inputSelectIndex.intValue / array.size
        // The offset is measured inside the padding; with a 300dp inner width and 3 entries, index
        // 2 targets 200dp and animates there from the previous value.
        val animatedOffset by animateDpAsState(targetValue = targetValue, label = "")

        // The highlight is drawn before the Row, so it sits behind the labels, one slot wide and
        // the full inner height.
        Box(
            modifier = Modifier
                .offset(x = animatedOffset, y = 0.dp)
                .size(width = this@BoxWithConstraints.maxWidth / array.size, height = this@BoxWithConstraints.maxHeight)
                .background(selectedColor, CircleShape)
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each entry takes an equal weighted share of the width, which matches the slot width
            // used for the highlight.
            for ((index, value) in array.withIndex()) {
                Box(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // Tap detection reports the slot's own index and adds no ripple,
                            // unlike clickable.
                            detectTapGestures {
                                onClick(index)
                            }
                        }
                        .fillMaxHeight()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = value, fontSize = 14.sp)
                }
            }
        }
    }
}
