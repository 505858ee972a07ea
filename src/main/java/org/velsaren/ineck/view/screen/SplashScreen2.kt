/*
 * Shows a four-page swipeable intro and defines a consent dialog. Each intro page is a full-screen
 * image with a caption, and a bottom indicator shows dots that become a button on the last page.
 * SplashScreen2 owns the pager state and passes its currentPage to Indicator, so the dots and the
 * button follow the swipe. The status bar is hidden while the intro is on screen. DisclaimerDialog
 * keeps its own visibility state: agreeing stores a preference flag and hides the dialog, and
 * tapping a highlighted title in its text opens the matching screen through startScreen.
 */
package org.velsaren.ineck.view.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHOutlinedButton

@Composable
fun SplashScreen2() {
    val systemUiController = rememberSystemUiController()
    // With Unit as the key this effect runs once when the screen enters composition, not on
    // recomposition. onDispose brings the status bar back when the screen leaves, so other screens
    // are not left without it.
    DisposableEffect(Unit) {
        systemUiController.isStatusBarVisible = false
        onDispose {
            systemUiController.isStatusBarVisible = true
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The same state object drives the pager and is read by Indicator below, which ties the
        // dots to the page the user has swiped to.
        val pagerState = rememberPagerState()
        // The count must stay at 4 to match the when branches below and the repeat(4) and page ==
        // 3 checks in Indicator. Otherwise a page would render empty or the dots would not line up
        // with the pages.
        HorizontalPager(count = 4, state = pagerState) { page ->
            when (page) {
                0 -> ImageItem(
                    id = R.drawable.ic_splash_2_1,
                    text = stringResource(R.string.splash_first_text1)
                )

                1 -> ImageItem(
                    id = R.drawable.ic_splash_2_2,
                    text = stringResource(R.string.splash_first_text2)
                )

                2 -> ImageItem(
                    id = R.drawable.ic_splash_2_3,
                    text = stringResource(R.string.splash_first_text3)
                )

                3 -> ImageItem(
                    id = R.drawable.ic_splash_2_4,
                    text = stringResource(R.string.splash_first_text4)
                )
            }
        }
        // Indicator is placed after the pager inside the Box, so it is drawn on top of the page
        // images.
        Indicator(page = pagerState.currentPage)
    }
}

/**
 * Stacks a caption over an image that fills the parent. ContentScale.FillBounds stretches the
 * image to the full size without keeping its aspect ratio. The caption is centred 40dp from the
 * top in white. It uses 36sp when currentLocale equals Locale.CHINESE and 30sp otherwise. Locale
 * equality compares all fields, so a Chinese locale that also carries a country is not equal and
 * gets 30sp.
 */
@Composable
internal fun ImageItem(
    @DrawableRes id: Int,
    text: String
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(top = 40.dp)
                .align(Alignment.TopCenter),
            color = Color.White,
            fontSize = if (currentLocale == Locale.CHINESE) 36.sp else 30.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Declared on BoxScope so it can align itself to the bottom centre of the caller's Box. It takes a
 * fixed 120dp by 60dp area 50dp above the bottom edge.
 */
@Composable
private fun BoxScope.Indicator(page: Int) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 50.dp)
            .size(width = 120.dp, height = 60.dp)
    ) {
        // Page index 3 is the last of the four pages, so the dots are replaced by the outlined
        // button there.
        if (page == 3) {
            AIHOutlinedButton(
                text = stringResource(id = R.string.experience_now),
                onClick = SplashScreen2IndicatorClosure1x1,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 121.dp, height = 40.dp),
                fontColor = Color.White,
                fontSize = 14.sp
            )
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
            ) {
                // The Canvas gets no size modifier, and the circles are drawn from its origin at
                // the Row's start.
                Canvas(modifier = Modifier) {
                    // 10.dp.value is the plain float 10, which the DrawScope uses directly as
                    // pixels without density scaling. Circles therefore have radius 10 and centre
                    // y = 10.
                    val strokeWidth = 10.dp.value
                    var start = strokeWidth
                    repeat(4) {
                        // Only the circle whose index equals the current page is white; the other
                        // three are grey.
                        if (it == page) {
                            drawCircle(
                                color = Color.White,
                                radius = 10.dp.value,
                                center = Offset(start, strokeWidth)
                            )
                        } else {
                            drawCircle(
                                color = Color(0xFFC4C4C4),
                                radius = 10.dp.value,
                                center = Offset(start, strokeWidth)
                            )
                        }
                        // Each step moves the centre 40 to the right. Starting at 10, the four
                        // centres are at x = 10, 50, 90 and 130, which leaves a gap of 20 between
                        // neighbouring circles of diameter 20.
                        start += strokeWidth * 4
                    }
                }
            }
        }
    }
}

/**
 * Full-screen consent overlay that shows on first composition and stays until the user agrees.
 * visible lives in remember, so it survives recomposition but resets to true if the dialog leaves
 * composition and comes back.
 */
@Composable
private fun DisclaimerDialog() {
    var visible by remember {
        mutableStateOf(true)
    }
    if (visible) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x50000000))
                // consume taps so they don't reach the content behind the dialog
                .pointerInput(Unit) {
                    // An empty onTap still claims the tap. This is what keeps taps on the dimmed
                    // area from reaching the content behind it.
                    detectTapGestures(
                        onTap = {}
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .size(width = 250.dp, height = 350.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(12.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(
                        id = R.string.splash_first_dialog_title
                    ),
                    modifier = Modifier.padding(vertical = 20.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // weight(1f) gives this column whatever height the fixed 350dp card has left after
                // the title, spacers and button. verticalScroll lets longer text scroll inside
                // that space instead of pushing the button out of the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The text is built from plain segments and highlighted titles. Each
                    // highlighted title is wrapped in a string annotation so a tap can be mapped
                    // back to a tag.
                    val annotatedText = buildAnnotatedString {
                        withStyle(SpanStyle()) {
                            append(stringResource(id = R.string.splash_first_dialog_content1))
                        }
                        // The annotation spans everything appended until the matching pop(). The
                        // highlighted title must therefore be appended between the push and the
                        // pop for its characters to carry the "ystk" tag.
                        pushStringAnnotation(
                            "ystk",
                            "\u300a" + stringResource(id = R.string.privacy_statement) + "\u300b"
                        )
                        withStyle(SpanStyle(color = Color(0xFF1E4BDF))) {
                            append("\u300a" + stringResource(id = R.string.privacy_statement) + "\u300b")
                        }
                        // Without this pop the annotation would extend over the following plain
                        // text, and taps there would also open the linked screen.
                        pop()
                        withStyle(SpanStyle()) {
                            append(stringResource(id = R.string.and))
                        }
                        pushStringAnnotation(
                            "mzsm",
                            "\u300a" + stringResource(id = R.string.user_agreement) + "\u300b"
                        )
                        withStyle(SpanStyle(color = Color(0xFF1E4BDF))) {
                            append("\u300a" + stringResource(id = R.string.user_agreement) + "\u300b")
                        }
                        pop()
                        withStyle(SpanStyle()) {
                            append(stringResource(id = R.string.splash_first_dialog_content2))
                        }
                        // The privacy title appears a second time with the same "ystk" tag, so a
                        // tap on either copy is handled by the same branch in onClick.
                        pushStringAnnotation(
                            "ystk",
                            "\u300a" + stringResource(id = R.string.privacy_statement) + "\u300b"
                        )
                        withStyle(SpanStyle(color = Color(0xFF1E4BDF))) {
                            append("\u300a" + stringResource(id = R.string.privacy_statement) + "\u300b")
                        }
                        pop()
                        withStyle(SpanStyle()) {
                            append(stringResource(id = R.string.splash_first_dialog_content3))
                        }
                    }
                    // onClick gets the character offset of the tap. Querying from offset to offset
                    // returns only the annotations that cover that character, so taps on plain
                    // text match no tag and do nothing.
                    ClickableText(
                        text = annotatedText,
                        onClick = { offset ->
                            annotatedText.getStringAnnotations("ystk", offset, offset).firstOrNull()?.let {
                                // Only the tag is checked; the annotation's stored value, the
                                // bracketed title, is not used for navigation.
                                startScreen(Screen.PrivateTerm.route)
                            }
                            annotatedText.getStringAnnotations("mzsm", offset, offset).firstOrNull()?.let {
                                startScreen(Screen.UserAgreement.route)
                            }
                        }
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The flag is written before the dialog is hidden. Setting visible to false
                // recomposes the overlay away, including the tap-blocking layer.
                AIHButton(
                    text = stringResource(id = R.string.agree),
                    onClick = {
                        SPUtil.putBoolean("isfirststart", false)
                        visible = false
                    },
                    modifier = Modifier.size(width = 200.dp, height = 40.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.disagree),
                    modifier = Modifier.clickable(onClick = {}),
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
