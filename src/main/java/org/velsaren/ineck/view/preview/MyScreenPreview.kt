/*
 * Compose building blocks for a membership section, plus previews that feed fixed Chinese texts
 * and empty callbacks to VipMessageNoVipZh and VipMessageZh. VipBenefits shows a description line
 * above a horizontally scrolling row of benefit cells, and VipBenefitItem draws one
 * icon-over-title cell. VipUsedMessage lays out three tappable columns split by dividers, and each
 * tap sends its column index (0, 1 or 2) to one shared onClick. Labels are picked at composition
 * time by comparing currentLocale with Locale.CHINESE, and the private VipButton draws the pill
 * shared by the first two columns.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.view.screen.my.VipMessageNoVipZh
import org.velsaren.ineck.view.screen.my.VipMessageZh

/**
 * Each entry pairs a drawable resource id with a fixed Chinese title, in list order.
 */
val vipBenefitsList = listOf(
    VipBenefitObject(R.drawable.ic_practiced_first, "新课抢先练"),
    VipBenefitObject(R.drawable.ic_vip_select_class, "VIP精选课"),
    VipBenefitObject(R.drawable.ic_24_hours_training, "24小时跟练"),
    VipBenefitObject(R.drawable.ic_member_benefits, "会员福利")
)



@Preview
@Composable
fun PreviewVipMessageNoVip() {
    // Arguments are positional: an icon resource, three texts, then two empty lambdas, so taps do
    // nothing in the preview.
    VipMessageNoVipZh(
        R.drawable.ic_vip_tag,
        "Hi，成为 aiSpine会员",
        "开启健康生活，随时随地改善预防颈椎病",
        "免费领取",
        { },
        {}
    )
}
@Preview
@Composable
fun PreviewVipMessage() {
    VipMessageZh(
        R.drawable.ic_vip_2,
        "Hi，aiSpine会员",
        "开启健康生活，随时随地改善预防颈椎病",
        "我的会员",
        { },
        {}
    )
}

/**
 * Inside this function the vipBenefitsList parameter shadows the top-level list of the same name,
 * so the caller's list is shown.
 */
@Preview
@Composable
fun VipBenefits(
    vipDescriptionString: String,
    vipBenefitsList: List<VipBenefitObject>,
    onClick: (Int) -> Unit
) {
    Text(
        text = vipDescriptionString,
        modifier = Modifier.padding(start = 7.dp, top = 7.dp),
        style = TextStyle(
            color = Color(0xFF3C2200),
            fontSize = 13.sp,
            fontWeight = FontWeight(400),
            letterSpacing = TextUnit(0.46f, TextUnitType.Sp)
        )
    )

    LazyRow {
        // One item is created per list entry. Each item is drawn by the function that
        // MyScreenPreviewVipBenefitsClosure1x1 returns for the list and callback, invoked with the
        // item scope and the item index.
        items(
            count = vipBenefitsList.size,
            itemContent = { MyScreenPreviewVipBenefitsClosure1x1(vipBenefitsList, onClick)(this, it) }
        )
    }
}

@Preview
@Composable
fun VipUsedMessage(
    day: String,
    onClick: (Int) -> Unit
) {
    // The three columns each take weight 0.3f, so they share the width left after the two 1dp
    // dividers equally.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The interaction source is remembered so it survives recomposition, and clickable gets a
        // null indication, so a press draws no ripple.
        val source = remember {
            MutableInteractionSource()
        }
        Column(
            modifier = Modifier
                .padding(top = 15.dp)
                .weight(0.3f)
                .clickable(source, null) {
                    onClick.invoke(0)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val vipPractice = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF666666),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400)
                    )
                ) {
                    // The check is plain equality with Locale.CHINESE, which has a language only.
                    // A locale that also carries a country is not equal to it under Locale.equals,
                    // so it gets the English text.
                    if (currentLocale == Locale.CHINESE) append("距离上次跟练") else append("It's been")
                }
            }
            // Three spans are joined. For day = "3" in Chinese, the result is "已过去", then " 3 " in
            // gold italic 12sp, then "天" in grey 10sp.
            val vipPracticeDay = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF666666),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400)
                    )
                ) {
                    if (currentLocale == Locale.CHINESE) append("已过去") else append("")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFEEC570),
                        fontWeight = FontWeight(400),
                        fontSize = 12.sp,
                        fontStyle = FontStyle.Italic
                    )
                ) {
                    // The day is padded with one space on each side, so it stays apart from the
                    // neighbouring spans.
                    append(" $day ")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF666666),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400)
                    )
                ) {
                    if (currentLocale == Locale.CHINESE) append("天") else append("days")
                }
            }
            Text(text = vipPractice)
            Text(text = vipPracticeDay)
            // VipButton only draws the pill. The tap is handled by the enclosing column's
            // clickable.
            VipButton(vipDescription = if (currentLocale == Locale.CHINESE) "去跟练" else "GO")
        }
        Image(
            painter = painterResource(id = R.drawable.vip_myscreen_divier),
            contentDescription = "divider",
            modifier = Modifier
                .width(1.dp)
                .height(48.dp)
        )


        val source2 = remember {
            MutableInteractionSource()
        }
        // This column starts 10dp lower than the first, which has two text lines instead of one. A
        // tap reports index 1.
        Column(
            modifier = Modifier
                .padding(top = 25.dp)
                .weight(0.3f)
                .clickable(source2, null) { onClick.invoke(1) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val vipSubDayQuestion =
                if (currentLocale == Locale.CHINESE) "超级会员日" else "Super Member Day"
            // maxLines = 2 lets the longer English label wrap within its third of the row width.
            Text(
                text = vipSubDayQuestion,
                modifier = Modifier,
                maxLines = 2,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                )
            )
            VipButton(vipDescription = if (currentLocale == Locale.CHINESE) "去查看" else "GO")
        }
        Image(
            painter = painterResource(id = R.drawable.vip_myscreen_divier),
            contentDescription = "divider",
            modifier = Modifier
                .width(1.dp)
                .height(48.dp)
        )
        val source3 = remember {
            MutableInteractionSource()
        }
        // A tap on this column reports index 2.
        Column(
            modifier = Modifier
                .padding(top = 25.dp)
                .weight(0.3f)
                .clickable(source3, null) {
                    onClick.invoke(2)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val newClass =
                if (currentLocale == Locale.CHINESE) "新课抢先练" else "The new lesson is practiced first"
            Text(
                text = newClass,
                maxLines = 2,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                )
            )
            // 33dp equals the full height of a VipButton: 1dp top padding, plus 20dp body, plus
            // 12dp bottom padding. This keeps this column the same height as the other two.
            Spacer(modifier = Modifier.height(33.dp))
        }
    }
}

@Composable
private fun VipButton(vipDescription: String) {
    // Padding comes before the size and background, so the 13dp of padding stays transparent and
    // only the 47×20dp area gets the rounded fill.
    Column(
        modifier = Modifier
            .padding(top = 1.dp, bottom = 12.dp)
            .width(47.dp)
            .height(20.dp)
            .background(
                Color(0xFFD6C196),
                shape = RoundedCornerShape(10.dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = vipDescription,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 9.sp,
                fontWeight = FontWeight(400),
                letterSpacing = TextUnit(0.32f, TextUnitType.Sp)
            )
        )
    }
}

/**
 * The caller supplies the outer modifier, the image resource id and the click action. The title
 * serves both as the visible label and as the icon's content description.
 */
@Composable
fun VipBenefitItem(modifier: Modifier, id: Int, title: String, onClick: () -> Unit) {
    val source2 = remember { MutableInteractionSource() }

    // The column wraps its content, so its width comes from the fixed 80dp title, because the icon
    // is only 26dp wide.
    Column(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clickable(source2, null) { onClick.invoke() },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        Image(
            painter = painterResource(id = id),
            contentDescription = title,
            modifier = Modifier
                .width(26.dp)
                .height(18.74419f.dp)
        )
        // The fixed 80dp width with centred text keeps every cell in the row the same width,
        // whatever its title length.
        Text(
            text = title,
            modifier = Modifier
                .width(80.dp)
                .wrapContentHeight(),
            style = TextStyle(
                color = Color(0xFF777777),
                fontSize = 10.sp,
                fontWeight = FontWeight(400)
            ),
            textAlign = TextAlign.Center
        )
    }
}
