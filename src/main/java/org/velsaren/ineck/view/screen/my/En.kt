/*
 * Draws the membership banners for the "my" screen with Compose, each a Box whose background is a
 * cropped drawable and whose children are stacked in declaration order. Each banner places a
 * tappable tab in the top-end corner with a label and an arrow that invokes the caller's click
 * lambda. Each also places a badge row with greeting text in the top-start corner. The banners
 * differ in height, colours and drawables. The gold banner adds a day-count sentence built from
 * styled spans. The 160dp card adds a white panel that hosts caller-supplied content.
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

/**
 * Banner for a user without membership, 64dp tall. Every parameter has a default, so a caller can
 * pass only onClick. The click handler is attached only to the top-end tab, not to the whole
 * banner.
 */
@Composable
fun VipMessageNoVipEnSliver(vipHelloString : String = "Join the membership!",
                                   vipDescriptionString: String = "Scientifical && Professional prevention, Correction, exercise",
                                   nextDescriptionString: String = "Free trial",
                                   onClick :() -> Unit = {}) {
    // The width fills the parent and the height is fixed, so the painted background is cropped to
    // that box rather than sizing it.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(64.dp)
        .clip(RoundedCornerShape(6.dp))
        .paint(
            painterResource(id = R.drawable.vip_my_bg_no),
            contentScale = ContentScale.Crop
        ),
        contentAlignment =  Alignment.TopStart){

        //背景下面 next
        Row (modifier = Modifier
            .align(Alignment.TopEnd)
            .paint(painterResource(id = R.drawable.vip_my_bg_no_sliver),
                contentScale = ContentScale.Crop
            )
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 4.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .clickable { onClick() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            // The Text's 18dp start padding and the arrow's 11dp end padding keep both away from
            // the tab's edges. SpaceBetween pushes them to opposite ends of whatever width the
            // tab's painted background gives the Row.
            Text(text = nextDescriptionString,
                modifier = Modifier.padding(start = 18.dp),
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0XFF535353),
                    letterSpacing = 0.46.sp
                ),
            )

            // The drawable is shown at its own size, because only padding is applied and no size.
            Image(  painterResource(id =  R.drawable.ic_next_step),
                contentDescription = "next step",
                modifier = Modifier.padding(end = 11.dp),
            )
        }


        // badge with greeting and description
        Row (modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 8.dp, top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            // The padding is applied inside the 22dp size, so the badge graphic is fitted into
            // about 20dp of width, leaving a 2dp gap before the text column.
            Image(painterResource(id = R.drawable.vip_silver_badge),
                contentDescription = "ic_vip",
                modifier = Modifier
                    .size(22.dp)
                    .padding(end = 2.dp)
            )

            // The Row starts 12dp from the top and this column is 38dp tall with centred content,
            // so the two text lines sit roughly between 12dp and 50dp of the 64dp banner.
            Column(modifier = Modifier
                .fillMaxWidth()
                .height(38.dp)
                .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start) {
                // The greeting uses weight 600 at 14sp over the 10sp description, setting the two
                // lines apart by size and weight.
                Text(
                    text =vipHelloString,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        color = Color(0XFF535353),
                        letterSpacing = 0.56.sp
                    )
                )
                // An empty Modifier is passed, so the line takes the width the column gives it.
                Text(
                    text = vipDescriptionString,
                    modifier = Modifier,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0XFF7B8092),
                        letterSpacing = 0.42.sp
                    )
                )
            }

        }








    }
}


/**
 * Larger 160dp membership card. id is a drawable resource used for the badge, and context is a
 * composable slot rendered inside the white panel at the bottom. None of the parameters has a
 * default, so every caller must supply all six.
 */
@Composable
fun VipMessageEn(id: Int,
                               vipHelloString :String ,
                               vipDescriptionString :String ,
                               nextDescriptionString :String ,
                               onclick :() -> Unit,
                               context :@Composable () -> Unit){
    // The 12dp corner clip is applied before paint, so the background image is drawn inside the
    // rounded shape.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(160.dp)
        .clip(RoundedCornerShape(12.dp))
        .paint(
            painterResource(id = R.drawable.vip_bg_1),
            contentScale = ContentScale.Crop
        ),
        contentAlignment =  Alignment.TopStart){

        //背景下面 next
        Row (modifier = Modifier
            .align(Alignment.TopEnd)
            .paint(painterResource(id = R.drawable.vip_in_bg_2))
            .clickable { onclick() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            // The label colour here is a brown, unlike the grey used in the silver banner.
            Text(text = nextDescriptionString,
                modifier = Modifier.padding(start = 18.dp),
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0XFF6B4B14),
                    letterSpacing = 0.46.sp
                ),
            )

            // This is the same arrow drawable as the silver banner. The gold banner switches to
            // ic_next_step_2.
            Image(  painterResource(id =  R.drawable.ic_next_step),
                contentDescription = "next step",
                modifier = Modifier.padding(end = 11.dp),
            )
        }


        // badge with greeting
        Row (modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 8.dp, top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            // The caller's resource id is passed straight to painterResource, so it must name a
            // drawable or other resource that painterResource accepts.
            Image(painterResource(id = id),
                contentDescription = "ic_vip",
                modifier = Modifier.size(22.dp).padding(end = 2.dp)
            )

            // The greeting is white so that it stands out on the card background, and it sits on
            // one line beside the badge.
            Text(text =  vipHelloString,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    color = Color(0XFFFFFFFF),
                    letterSpacing = 0.56.sp
                )
            )
        }
        // The description is placed by absolute padding within the Box rather than inside the
        // greeting Row. Its top of 40dp falls below the row's span from 12dp to about 34dp, and
        // its 21dp start roughly follows the badge.
        Text(
            text = vipDescriptionString,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 21.dp, top = 40.dp),
            style = TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                color = Color(0XFFF1F1F1),
                letterSpacing = 0.42.sp
            )
        )


            // The padding comes before background, so the white rounded panel is inset 8dp at each
            // side, 7dp at the top and 9dp at the bottom. The panel has no fixed height, so it
            // grows with the slot content from the bottom of the 160dp card.
            Column(modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 8.dp, top = 7.dp, end = 8.dp, bottom = 9.dp)
                .background(Color.White, RoundedCornerShape(6.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment =  Alignment.CenterHorizontally){
                // The caller's content is centred horizontally in the panel, and vertically within
                // the panel's own height.
                context()

            }





    }
}

/**
 * Gold-tier banner, 64dp tall like the silver one. vipDescriptionString carries the day count that
 * is shown inside a sentence, and it is not shown as a standalone description.
 */
@Composable
fun VipMessageEnGold(vipHelloString: String = "Hi, aiSpine member!",
                     vipDescriptionString: String = "4",
                     nextDescriptionString: String = "My member",
                     onclick: () -> Unit = {}){

    // The sentence is assembled from three spans so that the number can carry its own colour, size
    // and italic style while the surrounding words stay at 10sp.
    val string = buildAnnotatedString {
        withStyle(SpanStyle( color = Color(0XFFE9E9E9), fontSize = 10.sp, fontWeight = FontWeight.Normal)){
            // The Chinese prefix is chosen only when currentLocale equals Locale.CHINESE. Any
            // other value yields the English wording, and this check is repeated for the suffix.
            if (currentLocale == Locale.CHINESE){
                append("距离上次跟练已过去")
            }else{
                append("It's been ")
            }

        }
        // Spaces are added around the number so that it is separated in both languages. With "4"
        // in English the text becomes "It's been " + " 4 " + "days", which gives two spaces before
        // the number.
        withStyle(SpanStyle( color = Color(0XFFEEC570), fontSize = 12.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic)){
            append(" ${vipDescriptionString} ")
        }
        // The suffix is fixed, so a count of "1" still reads "days" in English.
        withStyle(SpanStyle( color = Color(0XFFE9E9E9), fontSize = 10.sp, fontWeight = FontWeight.Normal)){
            if (currentLocale == Locale.CHINESE){
                append("天")
            }else{
                append("days")
            }
        }
    }


    // The structure matches the silver banner, but with the gold background drawable.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(64.dp)
        .clip(RoundedCornerShape(6.dp))
        .paint(
            painterResource(id = R.drawable.vip_my_bg_gold),
            contentScale = ContentScale.Crop
        ),
        contentAlignment =  Alignment.TopStart){
        // The tab reuses the vip_in_bg_2 background from the 160dp card instead of a
        // silver-specific drawable.
        Row (modifier = Modifier
            .align(Alignment.TopEnd)
            .paint(painterResource(id = R.drawable.vip_in_bg_2),
                contentScale = ContentScale.Crop
            )
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 4.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .clickable { onclick() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            // The label uses the same brown as the 160dp card's tab.
            Text(text = nextDescriptionString,
                modifier = Modifier.padding(start = 18.dp),
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0XFF6B4B14),
                    letterSpacing = 0.46.sp
                ),
            )

            // This arrow is ic_next_step_2, which differs from the arrow in the other two banners.
            Image(  painterResource(id =  R.drawable.ic_next_step_2),
                contentDescription = "next step",
                modifier = Modifier.padding(end = 11.dp),
            )
        }

        // The layout mirrors the silver banner: a 22dp badge followed by a 38dp-tall column
        // holding two lines.
        Row (modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 8.dp, top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            // The gold badge is fixed here and cannot be chosen by the caller.
            Image(painterResource(id = R.drawable.vip_gold_badge),
                contentDescription = "ic_vip",
                modifier = Modifier
                    .size(22.dp)
                    .padding(end = 2.dp)
            )

            // The column fills the remaining width, so the annotated day-count line can use the
            // rest of the banner.
            Column(modifier = Modifier
                .fillMaxWidth()
                .height(38.dp)
                .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start) {
                // The greeting is white on the gold background, where the silver banner used grey.
                Text(
                    text = vipHelloString,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        color = Color(0XFFFFFFFF),
                        letterSpacing = 0.56.sp
                    )
                )
                // No TextStyle is given, so the colours and sizes come only from the span styles
                // built above.
                Text(
                    text = string,
                    modifier = Modifier
                )
            }

        }

    }
}
