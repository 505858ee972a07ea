/*
 * Draws the VIP banners of the "my" screen as 64dp-high Compose cards. Each is a Box that stacks a
 * cropped background image, a clickable call-to-action row pinned to the top-end corner, a badge
 * with a greeting at the top start, and a description. VipMessageNoVipZh and VipMessageZh share
 * one layout that differs only in background drawable; both take the badge as a resource id and
 * let the caller fill a white rounded panel along the bottom edge through the context slot.
 * VipMessageNoVipZhSliver and VipMessageZhGold fix their badges, carry default texts, and stack
 * greeting and description in one column. None of them hold state; each tap goes straight to the
 * caller's callback.
 */
package org.velsaren.ineck.view.screen.my

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

/**
 * Parameter id is handed to painterResource for the badge, so it must be a drawable resource id.
 * The context lambda is composed inside the bottom panel, and onClick fires only for taps on the
 * top-end button row.
 */
@Composable
fun VipMessageNoVipZh(
    id: Int, vipHelloString: String, vipDescriptionString: String, nextDescriptionString: String,
    onClick: () -> Unit,
    context: @Composable () -> Unit
) {
    // Modifier order matters here: clip comes before paint, so the background is drawn inside the
    // 12dp rounded corners. ContentScale.Crop fills the full-width by 64dp area and cuts off
    // overflow instead of stretching the image.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(shape = RoundedCornerShape(12.dp))
            .paint(
                painter = painterResource(R.drawable.vip_my_bg_no),
                contentScale = ContentScale.Crop
            ),
        contentAlignment = Alignment.TopStart
    ) {
        //开通
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .paint(painter = painterResource(R.drawable.vip_in_bg_2))
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button row is sized by its painted drawable, since paint keeps its default
            // sizing to the painter's intrinsic size. Because clickable follows paint, the whole
            // painted area is the tap target. This label sits 18dp in from the row's start edge.
            Text(
                text = nextDescriptionString,
                modifier = Modifier.padding(start = 18.dp),
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF6B4B14),
                    letterSpacing = 0.46.sp,
                )
            )
            // The arrow keeps its own intrinsic size; the 11dp end padding holds it off the card's
            // end edge.
            Image(
                painter = painterResource(id = R.drawable.ic_next_step),
                contentDescription = "next step",
                modifier = Modifier.padding(end = 11.dp)
            )
        }


        // The badge and greeting sit on one line, 12dp below the top and 8dp in from the start,
        // centred vertically against each other.
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 8.dp, top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Padding applied after size is taken out of the 22dp box, so the icon is drawn in
            // 20dp by 22dp, leaving a 2dp gap before the greeting.
            Image(
                painter = painterResource(id = id),
                contentDescription = "ic_vip",
                modifier = Modifier
                    .size(22.dp, 22.dp)
                    .padding(end = 2.dp)
            )
            Text(
                text = vipHelloString,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFFFFFFFF),
                    letterSpacing = 0.56.sp,
                )
            )
        }

        // Top padding of 40dp places this line under the greeting row, which starts at 12dp and is
        // 22dp tall, ending at 34dp. That leaves a 6dp gap between the two.
        Text(
            text = vipDescriptionString,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 21.dp, top = 40.dp),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                color = Color(0xFFF1F1F1),
                letterSpacing = 0.42.sp,
            )
        )
        // Box draws its children in order, so this panel is drawn last, over the lower part of the
        // banner, 9dp above the bottom and 8dp in on each side. Background comes after padding, so
        // the white 6dp rounded fill covers only the inset area.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, top = 7.dp, bottom = 9.dp)
                .background(color = Color.White, shape = RoundedCornerShape(6.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Whatever the caller emits is centred both ways. If it emits nothing, the column's
            // size is only its 7dp + 9dp of padding, and the white fill inside has zero height.
            context()
        }
    }
}


/**
 * Fixed silver version with the vip_silver_badge badge and Chinese default texts. The default
 * onClick is empty, so without a handler a tap shows only the click feedback.
 */
@Composable
fun VipMessageNoVipZhSliver(
    vipHelloString: String = "Hi，成为 aiSpine会员",
    vipDescriptionString: String = "科学专业“预防”、“矫正”、“锻炼”，让您拥有健康颈椎腰椎",
    nextDescriptionString: String = "立即开通",
    onClick: () -> Unit = {},
) {
    // Corners here are 6dp rather than 12dp; the same clip-then-paint order keeps the cropped
    // background inside them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(shape = RoundedCornerShape(6.dp))
            .paint(
                painter = painterResource(R.drawable.vip_my_bg_no),
                contentScale = ContentScale.Crop
            ),
        contentAlignment = Alignment.TopStart
    ) {
        //开通
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clip(shape = RoundedCornerShape(0.dp, 4.dp, 0.dp, 0.dp))
                .paint(
                    painter = painterResource(R.drawable.vip_my_bg_no_sliver),
                    contentScale = ContentScale.Crop
                )
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button row behind this text is clipped with RoundedCornerShape(0, 4, 0, 0). Its
            // arguments run top-start, top-end, bottom-end, bottom-start, so only the top-end
            // corner is rounded, by 4dp. The row is clipped before vip_my_bg_no_sliver is painted
            // with Crop.
            Text(
                text = nextDescriptionString,
                modifier = Modifier.padding(start = 18.dp),
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF535353),
                    letterSpacing = 0.46.sp,
                )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_next_step),
                contentDescription = "next step",
                modifier = Modifier.padding(end = 11.dp)
            )
        }


        // This row fills the full width and is drawn after the button row, so where the two
        // overlap the greeting and description are painted above the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .padding(start = 8.dp, top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Size then padding again yields a 20dp by 22dp badge with a 2dp trailing gap.
            Image(
                painter = painterResource(id = R.drawable.vip_silver_badge),
                contentDescription = "ic_vip",
                modifier = Modifier
                    .size(22.dp, 22.dp)
                    .padding(end = 2.dp)
            )
            // The greeting and description are stacked and centred vertically inside a fixed 38dp
            // height. The 8dp end padding stops the text short of the card's end edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .padding(start = 8.dp, end = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = vipHelloString,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600,
                        color = Color(0xFF535353),
                        letterSpacing = 0.56.sp,
                    )
                )
                // fillMaxWidth lets the description take all width left after the badge and
                // paddings, and wrap within it.
                Text(
                    text = vipDescriptionString,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                        color = Color(0xFF7B8092),
                        letterSpacing = 0.42.sp,
                    )
                )
            }

        }

    }
}


/**
 * Same layout as VipMessageNoVipZh except for the vip_bg_1 background. The callback parameter is
 * spelled onclick here, so callers that pass it by name must use that spelling.
 */
@Composable
fun VipMessageZh(
    id: Int, vipHelloString: String, vipDescriptionString: String, nextDescriptionString: String, onclick: () -> Unit,
    context: @Composable () -> Unit
) {
    // The vip_bg_1 background is clipped to 12dp corners before it is painted, the same order as
    // the non-member card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(shape = RoundedCornerShape(12.dp))
            .paint(
                painter = painterResource(R.drawable.vip_bg_1),
                contentScale = ContentScale.Crop
            ),
        contentAlignment = Alignment.TopStart
    ) {
        //开通
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .paint(painter = painterResource(R.drawable.vip_in_bg_2))
                .clickable(onClick = onclick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = nextDescriptionString,
                modifier = Modifier.padding(start = 18.dp),
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF6B4B14),
                    letterSpacing = 0.46.sp,
                )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_next_step),
                contentDescription = "next step",
                modifier = Modifier.padding(end = 11.dp)
            )
        }


        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 8.dp, top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The caller-supplied drawable id becomes the 20dp by 22dp badge.
            Image(
                painter = painterResource(id = id),
                contentDescription = "ic_vip",
                modifier = Modifier
                    .size(22.dp, 22.dp)
                    .padding(end = 2.dp)
            )
            Text(
                text = vipHelloString,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFFFFFFFF),
                    letterSpacing = 0.56.sp,
                )
            )
        }

        Text(
            text = vipDescriptionString,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 21.dp, top = 40.dp),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                color = Color(0xFFF1F1F1),
                letterSpacing = 0.42.sp,
            )
        )
        // This panel is drawn over the banner's lower part, with the white fill confined to the
        // padded inset, as in the non-member card.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, top = 7.dp, bottom = 9.dp)
                .background(color = Color.White, shape = RoundedCornerShape(6.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            context()
        }
    }
}

/**
 * Gold version. Here vipDescriptionString is not shown as a description: it becomes the day count
 * inside the styled sentence built below. With the default "4" the sentence reports four days.
 */
@Composable
fun VipMessageZhGold(
    vipHelloString: String = "Hi，aiSpine会员",
    vipDescriptionString: String = "4",
    nextDescriptionString: String = "我的会员",
    onclick: () -> Unit = {}
) {
    // The sentence is rebuilt on each recomposition from three spans, each with its own colour and
    // size. The Text that shows it sets no TextStyle, so these span styles alone decide its look.
    val string: AnnotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color(0xFFE9E9E9), fontWeight = FontWeight.W400, fontSize = 10.sp)) {
            // The Chinese prefix is used only when currentLocale equals Locale.CHINESE; any other
            // value gets the English wording. The same test picks the unit word at the end.
            if (currentLocale == Locale.CHINESE) append("距离上次跟练已过去") else append("It's been ")
        }
        withStyle(
            style = SpanStyle(
                color = Color(0xFFEEC570),
                fontWeight = FontWeight.W400,
                fontSize = 12.sp,
                fontStyle = FontStyle.Italic
            )
        ) {
            // The count is wrapped in spaces and drawn larger, italic and gold. For example, "4"
            // with a non-Chinese locale joins as "It's been " + " 4 " + "days", giving two spaces
            // before 4 and one after it.
            append(" $vipDescriptionString ")
        }
        withStyle(
            style = SpanStyle(
                color = Color(0xFFE9E9E9),
                fontWeight = FontWeight.W400,
                fontSize = 10.sp,
            )
        ) {
            // The English unit is always "days", whatever the count, including a count of "1".
            if (currentLocale == Locale.CHINESE) append("天") else append("days")
        }
    }
    // The vip_my_bg_gold background is clipped to 6dp corners before it is painted with Crop.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(shape = RoundedCornerShape(6.dp))
            .paint(
                painter = painterResource(R.drawable.vip_my_bg_gold),
                contentScale = ContentScale.Crop
            ),
        contentAlignment = Alignment.TopStart
    ) {
        //开通
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clip(shape = RoundedCornerShape(0.dp, 4.dp, 0.dp, 0.dp))
                .paint(
                    painter = painterResource(R.drawable.vip_in_bg_2),
                    contentScale = ContentScale.Crop
                )
                .clickable(onClick = onclick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As on the silver card, the button row clips only its top-end corner by 4dp before
            // painting vip_in_bg_2 with Crop. The label keeps the brown 0xFF6B4B14 used by the
            // 12dp cards.
            Text(
                text = nextDescriptionString,
                modifier = Modifier.padding(start = 18.dp),
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF6B4B14),
                    letterSpacing = 0.46.sp,
                )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_next_step),
                contentDescription = "next step",
                modifier = Modifier.padding(end = 11.dp)
            )
        }


        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 8.dp, top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The vip_gold_badge drawable is drawn at 20dp by 22dp after the trailing 2dp padding.
            Image(
                painter = painterResource(id = R.drawable.vip_gold_badge),
                contentDescription = "ic_vip",
                modifier = Modifier
                    .size(22.dp, 22.dp)
                    .padding(end = 2.dp)
            )
            // Unlike the silver column, this one has only start padding, so the text may run to
            // the card's end edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = vipHelloString,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600,
                        color = Color(0xFFFFFFFF),
                        letterSpacing = 0.56.sp,
                    )
                )
                // The empty Modifier adds nothing, so the annotated sentence takes its natural
                // width within the column.
                Text(string, Modifier)
            }

        }

    }
}
