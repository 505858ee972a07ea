/*
 * Builds the Compose pieces for the improvement-program area of the exercise screen: two member
 * header cards, two card frames with a two-label heading row, and three renderers for program
 * lists. The frames take composable slots, so a caller nests a header card into vipContent and a
 * list renderer into content or lessonContent. The frames keep no state of their own beyond
 * animations keyed on the type argument. Each list renderer walks ImprovementProgramsData.programs
 * in order, draws a Divider before every item after the first, and hands each item's body to
 * ConstraintLayoutContent inside a full-width ConstraintLayout. Only
 * ImprovementProgramCardSuccessContentWithVipZh navigates when a card is tapped.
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
 * Stacks a greeting, a description and a tappable strip in a full-width Column painted with
 * vip_header_bg, so the drawable sits behind all three rows. onclick is the only callback, and it
 * fires from anywhere on the strip.
 */
@Composable
fun VipMessageCardZh(
    vipHelloString: String,
    vipDescriptionString: String,
    descriptionString: String,
    nextDescriptionString: String,
    onclick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .paint(
                painter = painterResource(id = R.drawable.vip_header_bg)
            )
    ) {
        // The greeting alone gets top padding (18.dp), so it sets the gap between the top of the
        // painted background and the first line of text.
        Text(
            text = vipHelloString,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 18.dp
                ),
            style = TextStyle(
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.56.sp
            )
        )

        Text(
            text = vipDescriptionString,
            modifier = Modifier
                .padding(
                    start = 16.dp
                ),
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.56.sp
            )
        )

        Spacer(
            modifier = Modifier
                .size(7.dp)
        )

        // The whole strip forwards taps to onclick. indication = null suppresses the press ripple,
        // and the remembered MutableInteractionSource keeps one instance across recompositions
        // instead of creating a new one each time.
        Box(
            modifier = Modifier
                .padding(
                    start = 12.dp,
                    end = 25.dp
                )
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onclick() }
        ) {
            // Box stacks its children and places each one on its own, so this text is pinned
            // CenterStart while the Row below is pinned TopEnd. The Box height comes from the
            // taller of the two.
            Text(
                text = descriptionString,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start = 10.dp
                    ),
                style = TextStyle(
                    color = Color(0xFF3C2200),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.49.sp
                )
            )

            // The Row is painted with vip_in_bg, so that second drawable frames only
            // nextDescriptionString and the arrow, not the description at the start.
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .paint(
                        painter = painterResource(id = R.drawable.vip_in_bg)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = nextDescriptionString,
                    modifier = Modifier
                        .padding(
                            start = 18.dp
                        ),
                    style = TextStyle(
                        color = Color(0xFF6B4B14),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.46.sp
                    )
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_next_step),
                    contentDescription = "next step",
                    modifier = Modifier
                        .padding(
                            end = 11.dp
                        )
                )
            }
        }
    }
}

/**
 * A variant with no nextDescriptionString label. The header drawable is a separate Image layered
 * under the Column, cropped to fill the width, rather than a paint modifier on the Column.
 */
@Composable
fun VipMessageCardNoVipZh(
    vipHelloString: String,
    vipDescriptionString: String,
    descriptionString: String,
    onclick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Declared first so it draws beneath the Column, because Box draws later children on top.
        Image(
            painter = painterResource(id = R.drawable.vip_header_bg),
            contentDescription = "background image",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop // Fill entire space
        )

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = vipHelloString,
                modifier = Modifier
                    .padding(start = 16.dp, top = 18.dp)
                    .background(Color.Unspecified),
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.56.sp
                )
            )

            Text(
                text = vipDescriptionString,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .background(Color.Unspecified),
                style = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.56.sp
                )
            )
            // The spacer is 13.dp here, against 7.dp in VipMessageCardZh, and the row below adds a
            // further 24.dp top padding on both of its children.
            Spacer(modifier = Modifier.size(13.dp))
            // The whole row is the tap target, with no ripple. SpaceBetween puts the description
            // at the start and the arrow at the end, and both sit 24.dp lower because of their own
            // top padding.
            Row(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .background(Color.Unspecified)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onclick() },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = descriptionString,
                    modifier = Modifier
                        .padding(start = 35.dp, top = 24.dp)
                        .background(Color.Unspecified),
                    style = TextStyle(
                        color = Color(0xFF3C2200),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.49.sp
                    )
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_next_step),
                    contentDescription = "next step",
                    modifier = Modifier
                        .padding(start = 3.dp, top = 24.dp, end = 35.dp)
                        .background(Color.Unspecified)
                )
            }
        }
    }
}

/**
 * Wraps content in an AIHCard headed by two labels, and type decides which label is highlighted.
 * The labels have no click handler, so the highlight changes only when a caller passes a different
 * type. Color and size are animated state, so a change fades between the two looks instead of
 * jumping.
 */
@Composable
fun ImprovementProgramCardsZh(
    type: ImprovementCardProgramsType,
    content: @Composable () -> Unit,
) {
    // For RecommendFromExperts, this label gets 0xFFD2B27B and 15 sp while the other stays
    // 0xFF666666 at 14 sp; TailoredForYou mirrors that. A type equal to neither leaves both labels
    // at 0xFF666666 and 14 sp.
    val recommendFromExpertsTabColor by animateColorAsState(
        if (type == ImprovementCardProgramsType.RecommendFromExperts) Color(
            0xFFD2B27B
        ) else Color(0xFF666666),
        label = ""
    )

    val tailoredForYouTabColor by animateColorAsState(
        if (type == ImprovementCardProgramsType.TailoredForYou) Color(
            0xFFD2B27B
        ) else Color(0xFF666666),
        label = ""
    )

    // The size is animated as a plain Float and turned into sp with .sp where it is used, because
    // animateFloatAsState works on floats, not TextUnit.
    val recommendFromExpertsTabFontSize by animateFloatAsState(
        if (type == ImprovementCardProgramsType.RecommendFromExperts) 15F else 14F,
        label = "",
    )

    val tailoredForYouTabFontSize by animateFloatAsState(
        if (type == ImprovementCardProgramsType.TailoredForYou) 15F else 14F,
        label = "",
    )

    // animateContentSize on the inner Column eases height changes whenever content() grows or
    // shrinks, for example when it swaps to a list of a different length.
    AIHCard(
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp, end = 18.dp, top = 18.dp, bottom = 16.dp
                    )
                    .fillMaxWidth()
                    .animateContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.recommend_from_experts),
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        fontSize = recommendFromExpertsTabFontSize.sp,
                        fontWeight = FontWeight.Medium,
                        color = recommendFromExpertsTabColor,
                    )

                    // A 2.dp square clipped with 1.dp corner radius renders as a small black dot
                    // separating the two labels.
                    Box(
                        modifier = Modifier
                            .size(width = 2.dp, height = 2.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(color = Color.Black)
                    )

                    Text(
                        text = stringResource(id = R.string.tailored_for_you),
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        fontSize = tailoredForYouTabFontSize.sp,
                        fontWeight = FontWeight.Medium,
                        color = tailoredForYouTabColor,
                    )
                }
                // content is placed below the label row, inside the same padding and centered
                // horizontally by the Column.
                content()
            }
        },
    )
}

/**
 * Stacks vipContent in a padded Box above an AIHCard. The card's heading shows two fixed labels
 * instead of the animated pair, and lessonContent sits beneath that heading.
 */
@Composable
fun ImprovementProgramCardsWithVipZh(
    vipContent: @Composable () -> Unit,
    lessonContent: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The heading text is a hard-coded literal in 0xFF333333 rather than a string resource, so it
    // reads the same in every locale. Its trailing middle dot separates it from the resource label
    // that follows.
    val vipExclusive = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color(0xFF333333), fontSize = 15.sp, fontWeight = FontWeight.SemiBold
            )
        ) {
            append("专家推荐 ·")
        }
    }

    // This label gets its text from resources through the composition's Context, unlike
    // vipExclusive, and uses the lighter 0xFF999999 at the same 15 sp SemiBold.
    val tagExclusive = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color(0xFF999999), fontSize = 15.sp, fontWeight = FontWeight.SemiBold
            )
        ) {
            append(context.getString(R.string.targeted_improvement))
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here. The transparent background covers the outer area, then
        // padding insets everything, and the clip comes after the padding. So the rounded top
        // corners clip only the inner region holding vipContent, not the 16 to 18.dp margin around
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(
                    start = 16.dp, end = 18.dp, top = 18.dp, bottom = 16.dp
                )
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            vipContent()
        }

        AIHCard(
            content = {
                Column(
                    modifier = Modifier
                        .padding(
                            start = 16.dp, end = 18.dp, top = 18.dp, bottom = 16.dp
                        )
                        .fillMaxWidth()
                        .animateContentSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Only the first label gets start padding (8.dp). The second follows it
                        // directly, with no spacing beyond what the first label's text itself
                        // contains.
                        Text(
                            modifier = Modifier.padding(start = 8.dp),
                            text = vipExclusive,
                        )
                        Text(
                            text = tagExclusive,
                        )
                    }
                    // lessonContent is expected to be one of the list renderers below; it is
                    // placed under the label row within the card's padding.
                    lessonContent()
                }
            },
        )
    }
}

/**
 * Draws every program in order as a white, flat Card with 16.dp corners around
 * ConstraintLayoutContent. Its dividers have vertical padding only.
 */
@Deprecated("No Vip")
@Composable
fun ImprovementProgramCardSuccessContent(programsData: ImprovementProgramsData) {
    // This sits in the composable body, so it serializes and logs the whole data set at error
    // level each time this function recomposes.
    LogUtil.e("JSON:" + programsData.toJson())
    val context = LocalContext.current
    // Checking index != 0 means dividers only ever sit between items. Three programs get dividers
    // before items 1 and 2, two in all; an empty list draws nothing, not even a divider.
    programsData.programs.forEachIndexed { index, item ->
        if (index != 0) {
            Divider(
                modifier = Modifier.padding(vertical = 2.dp)
            )
        }
        Card(
            modifier = Modifier.clickable {

            },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(),
                content = {
                    ConstraintLayoutContent(item, context)
                }
            )
        }
    }
}

/**
 * Renders the same cards as the deprecated version, but its dividers are also inset 8.dp
 * horizontally, and tapping a card opens that program's detail screen.
 */
@Composable
fun ImprovementProgramCardSuccessContentWithVipZh(programsData: ImprovementProgramsData) {
    LogUtil.e("JSON:" + programsData.toJson())
    val context = LocalContext.current
    programsData.programs.forEachIndexed { index, item ->
        if (index != 0) {
            Divider(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }
        Card(
            modifier = Modifier.clickable {
                // Converts the tapped program into the parcelable detail model and builds the
                // navigation action that carries it. The action is then passed to startScreen with
                // false as its second argument.
                val parcelableModel = item.toImprovementDetailModel()
                val action = ImprovementDetailDirections.actionToImprovementDetailCompose(
                    parcelableModel
                )
                startScreen(action, false)
            },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(),
                content = {
                    ConstraintLayoutContent(item, context)
                }
            )
        }
    }
}

@Composable
fun ImprovementProgramCardSuccessContentWithVipZhOnly(programsData: ImprovementProgramsData) {
    // Only programs with isMembershipRequired true are kept, and divider placement uses indices in
    // the filtered list. For programs [free, member, member], the list becomes [member, member],
    // so exactly one divider appears, before the second member card.
    val list = programsData.programs.filter { it.isMembershipRequired }
    val context = LocalContext.current
    // Logs the filtered list rather than the full programsData, so the output shows only the
    // programs that will be drawn.
    LogUtil.e("JSON:" + list.toJson())
    list.forEachIndexed { index, item ->
        if (index != 0) {
            Divider(
                modifier = Modifier.padding(vertical = 2.dp)
            )
        }
        Card(
            modifier = Modifier.clickable {

            },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(),
                content = {
                    ConstraintLayoutContent(item, context)
                }
            )
        }
    }
}

/**
 * 改善方案卡片的内容：封面、标题、时长和参与人数、需要设备
 */
@Composable
fun ConstraintLayoutScope.ConstraintLayoutContent(program: ImproveProgram, context: Context) {
    // the ConstraintLayout runs its own content tracking around this content
    ZhImprovementProgramCardSuccessContentWithVipZhInvokeInlinedConstraintLayoutClosure1x2x1(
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
