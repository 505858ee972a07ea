/*
 * Composable building blocks for an exercise screen. There are two header cards that show greeting
 * and description text over a drawable background, each with a tappable strip that calls back to
 * the caller. There are also two card wrappers that frame caller-supplied composable content: one
 * under a tag row and one under a pair of tab labels. A program list turns each ImproveProgram
 * from ImprovementProgramsData into a card that navigates to a detail screen when tapped. The four
 * top-level TextStyle values are shared by the header cards, and the card body layout is delegated
 * to the constraintContent extension.
 */
package org.velsaren.ineck.view.screen.exercise

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.model.improvement.ImprovementProgramsData
import org.velsaren.ineck.model.improvement.toImprovementDetailModel
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.toJson
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.directions.ImprovementDetailDirections
import org.velsaren.ineck.viewmodel.impl.ImprovementCardProgramsType

/**
 * The header background is painted by the Column's own paint modifier, so the drawable is drawn at
 * the Column's measured size. Only the lower Box reacts to taps, and it forwards them to onclick.
 */
@Composable
fun VipMessageCardEn(
    vipHelloString: String,
    vipDescriptionString: String,
    descriptionString: String,
    nextDescriptionString: String,
    onclick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .paint(painterResource(id = R.drawable.vip_header_bg)),
    ) {
        Text(
            text = vipHelloString,
            modifier = Modifier
                .padding(start = 16.dp, top = 18.dp),
            style = textStyleEnMedium
        )

        // The description is cut off after three lines, unlike the no-VIP variant, which sets no
        // line limit.
        Text(
            text = vipDescriptionString,
            modifier = Modifier
                .padding(start = 16.dp),
            maxLines = 3,
            style = textStyleEnNormal
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The interaction source is remembered so the same instance survives recomposition.
        // Because indication is null, a tap runs onclick without any ripple or press highlight.
        val source = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .padding(start = 10.dp, end = 15.5.dp)
                .fillMaxWidth()
                .clickable(interactionSource = source, indication = null) {
                    onclick.invoke()
                }
        ) {
            Text(
                text = descriptionString,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp),
                style = textStyleEnSmall
            )

            // This Row and the description Text are both children of one Box, so they are stacked
            // rather than placed side by side. The Row is pinned to the top-end corner, and the
            // text is centred vertically at the start.
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .paint(painterResource(id = R.drawable.vip_in_bg)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = nextDescriptionString,
                    modifier = Modifier
                        .padding(start = 18.dp),
                    style = textStyleEnThin
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_next_step),
                    contentDescription = "next step",
                    modifier = Modifier
                        .padding(end = 11.dp)
                )
            }
        }
    }
}


/**
 * Here the background is a separate Image drawn first inside a Box, with the text Column stacked
 * on top. ContentScale.Crop fills the full width and crops instead of stretching. The whole bottom
 * Row is tappable with no visual feedback.
 */
@Composable
fun VipMessageCardNoVipEn(
    vipHelloString: String,
    vipDescriptionString: String,
    descriptionString: String,
    onclick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Image(
            painter = painterResource(id = R.drawable.vip_header_bg),
            contentDescription = "background image",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = vipHelloString,
                modifier = Modifier
                    .padding(start = 16.dp, top = 18.dp)
                    .background(color = Color.Unspecified),
                style = textStyleEnMedium
            )

            Text(
                text = vipDescriptionString,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .background(color = Color.Unspecified),
                style = textStyleEnNormal
            )

            Spacer(modifier = Modifier.size(13.dp))

            val source = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .background(color = Color.Unspecified)
                    .clickable(interactionSource = source, indication = null) {
                        onclick.invoke()
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The fixed 247dp width leaves the rest of the Row for the arrow image.
                // SpaceBetween pushes that image to the far end.
                Text(
                    text = descriptionString,
                    modifier = Modifier
                        .width(247.dp)
                        .padding(start = 10.dp, top = 6.dp)
                        .background(color = Color.Unspecified),
                    style = textStyleEnSmall
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_next_step),
                    contentDescription = "next step",
                    modifier = Modifier
                        .padding(top = 12.dp, end = 50.dp, bottom = 0.dp)
                )
            }
        }
    }
}

/**
 * The header slot vipContent sits in a padded Box above an AIHCard. Inside the card, a tag row is
 * followed by lessonContent. Callers decide what both slots draw; this function only supplies the
 * framing and the tag labels.
 */
@Composable
fun ImprovementProgramCardsWithVipEn(
    vipContent: @Composable () -> Unit,
    lessonContent: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Both annotated strings are rebuilt on every recomposition. The first uses a literal label
    // ending in a middle dot, and the second reads its text from string resources through the
    // current Context.
    val vipExclusive = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color(0xFFF8C847),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        ) {
            append("VIP exclusive \u00b7 ")
        }
    }
    val tagExclusive = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        ) {
            append(context.getString(R.string.targeted_improvement))
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Modifier order matters here. The transparent background and padding come before clip, so
        // the rounded top corners apply to the area inside the padding, which is where vipContent
        // is drawn.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent)
            .padding(start = 16.dp, top = 18.dp, end = 18.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
        ) {
            vipContent.invoke()
        }

        AIHCard {
            // animateContentSize animates the card's height whenever lessonContent changes size,
            // instead of jumping to the new size.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 18.dp, end = 18.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .animateContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_vip_tag),
                        contentDescription = "vip"
                    )
                    Text(
                        text = vipExclusive,
                        modifier = Modifier
                            .padding(start = 8.dp)
                    )

                    Text(
                        text = tagExclusive
                    )
                }

                lessonContent.invoke()
            }
        }
    }
}

/**
 * Every composition logs the whole data set as JSON through LogUtil.e. One card is drawn per
 * program, in list order. An empty list draws nothing.
 */
@Composable
fun ImprovementProgramCardSuccessContentWithVipEn(programsData: ImprovementProgramsData) {
    LogUtil.e("JSON:${programsData.toJson()}")
    val context = LocalContext.current
    // A Divider is added before every entry except the first, so n programs produce n minus 1
    // dividers. For example, three programs give two dividers.
    programsData.programs.forEachIndexed { index, program ->
        if (index != 0) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }

        // Each card has zero elevation and a white container. Tapping it converts the program with
        // toImprovementDetailModel and passes the resulting navigation action to startScreen
        // together with false.
        Card(
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            modifier = Modifier
                .clickable {
                    startScreen(
                        ImprovementDetailDirections
                            .actionToImprovementDetailCompose(
                                program.toImprovementDetailModel()
                            ),
                        false
                    )
                },
            colors = CardDefaults.cardColors(containerColor = Color.White),
            shape = RoundedCornerShape(16.dp)
        ) {
            // The card body is laid out by constraintContent, which extends ConstraintLayoutScope
            // and must therefore be called inside this ConstraintLayout. It receives the program
            // and the Context read once above.
            ConstraintLayout(modifier = Modifier
                .fillMaxWidth()) {
                constraintContent(program, context)
            }
        }

    }
}

/**
 * The two tab labels only display the selection and have no click handling, so switching tabs must
 * come from the caller passing a different type. Each label's colour and size are animated toward
 * a target derived from comparing the type with one enum value.
 */
@Composable
fun ImprovementProgramCardsEn(
    improvementCardRecommendDataType: ImprovementCardProgramsType,
    content: @Composable () -> Unit
) {
    // If the type is RecommendFromExperts, this label animates to 0xFFD2B27B while the other label
    // animates to 0xFF666666. If the type matches neither value, both labels stay at 0xFF666666.
    val recommendFromExpertsTabColor by animateColorAsState(
        targetValue = if (improvementCardRecommendDataType == ImprovementCardProgramsType.RecommendFromExperts) {
            Color(0xFFD2B27B)
        } else {
            Color(0xFF666666)
        }, label = ""
    )
    val tailoredForYouTabColor by animateColorAsState(
        targetValue = if (improvementCardRecommendDataType == ImprovementCardProgramsType.TailoredForYou) {
            Color(0xFFD2B27B)
        } else {
            Color(0xFF666666)
        }, label = ""
    )
    // The selected label targets 15 and the other label 14, and the float is turned into sp at the
    // point of use. During the animation, the font passes through fractional sizes such as 14.5sp.
    val recommendFromExpertsTabFontSize by animateFloatAsState(
        targetValue = if (improvementCardRecommendDataType == ImprovementCardProgramsType.RecommendFromExperts) {
            15f
        } else {
            14f
        }, label = ""
    )
    val tailoredForYouTabFontSize by animateFloatAsState(
        targetValue = if (improvementCardRecommendDataType == ImprovementCardProgramsType.TailoredForYou) {
            15f
        } else {
            14f
        }, label = ""
    )

    AIHCard {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 18.dp, end = 18.dp, bottom = 16.dp)
                .fillMaxWidth()
                .animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.recommend_from_experts),
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    color = recommendFromExpertsTabColor,
                    fontSize = recommendFromExpertsTabFontSize.sp,
                    fontWeight = FontWeight.Medium
                )

                // A 2dp square clipped to 1dp corners, which makes a small black dot between the
                // two labels.
                Box(
                    modifier = Modifier
                        .size(2.dp, 2.dp)
                        .clip(RoundedCornerShape(1.dp))
                        .background(color = Color.Black)
                )

                Text(
                    text = stringResource(id = R.string.tailored_for_you),
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    color = tailoredForYouTabColor,
                    fontSize = tailoredForYouTabFontSize.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // content is drawn below the tabs. The parent's animateContentSize smooths height
            // changes when the content switches with the selected type.
            content.invoke()
        }
    }
}

/**
 * Letter spacing in these styles is about 0.035 times the font size. For example, 10sp gives
 * 0.35sp, and 13sp gives 0.455sp, rounded here to 0.46sp.
 */
val textStyleEnThin: TextStyle = TextStyle(
    color = Color(0xFF6B4B14),
    fontSize = 10.sp,
    fontWeight = FontWeight(400),
    letterSpacing = 0.35.sp,
)

/**
 * Used for the description text inside the tappable strip of both header cards.
 */
val textStyleEnSmall: TextStyle = TextStyle(
    color = Color(0xFF3C2200),
    fontSize = 12.sp,
    fontWeight = FontWeight(400),
    letterSpacing = 0.42.sp,
)

/**
 * Used for the second line of text in both header cards.
 */
val textStyleEnNormal: TextStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 13.sp,
    fontWeight = FontWeight(400),
    letterSpacing = 0.46.sp,
)

/**
 * This is the only style with weight 600, and it is used for the greeting line at the top of both
 * header cards.
 */
val textStyleEnMedium: TextStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 14.sp,
    fontWeight = FontWeight(600),
    letterSpacing = 0.49.sp,
)

/**
 * Content of a program card: cover, title, duration and participants, devices required
 */
@Composable
fun ConstraintLayoutScope.constraintContent(program: ImproveProgram, context: Context) {
    // the ConstraintLayout runs its own content tracking around this content
    EnImprovementProgramCardSuccessContentWithVipEnInvokeInlinedConstraintLayoutClosure1x2x1(
        remember { mutableStateOf(Unit) },
        remember { Ref() },
        this,
        0,
        remember { mutableStateOf(null) },
        remember { mutableStateOf(null) },
        remember { Channel(Channel.CONFLATED) },
        program,
        context
    )()
}
