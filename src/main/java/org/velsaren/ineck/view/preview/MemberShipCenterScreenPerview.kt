/*
 * Holds stateless pieces of the membership center and a preview that assembles them. The pieces
 * are a header (the normal one, or the special one with a renew button laid over it), a row of
 * benefit items, an order section with two tabs and a horizontal list of orders, an agreement row
 * with a pay button, and an agreement dialog. Selection, check state and dialog visibility all
 * come in as parameters, and taps leave through callbacks, so the caller owns the state and must
 * pass new values back for the UI to change. Per-item content and tap handlers come from the
 * MemberShipCenterScreenPerview…Closure functions, each given the list, index or callback it
 * needs.
 */
package org.velsaren.ineck.view.preview

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.screen.membershipcenter.OrderData

/**
 * One membership benefit: its icon and its name.
 */
data class VipBenefitObject(
    @DrawableRes
    val id: Int,
    val title: String,
)

/**
 * The kind of order list the membership center shows.
 */
enum class OrderListType {
    /**
     * Only Wearable is tested in the code here: it highlights the Wearable tab, and every other
     * entry, including None, HasOne and HasMultiple, highlights Vision.
     */
    Vision,
    Wearable,
    None,
    HasOne,
    HasMultiple,
}

/**
 * Design-time preview only: a fixed name, an empty order list, a no-op onSelect and the box shown
 * unchecked.
 */
@Preview
@Composable
fun MemberShipCenterScreenPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MemberShipCenterHeaderSpecial(
            "",
            "aiSpine",
            "",
            ComposableSingletonsMemberShipCenterScreenPerviewKt.lambda_1 as @Composable () -> Unit,
            MemberShipCenterScreenPerviewMemberShipCenterScreenPreviewClosure1x1
        )
        // With an empty list the order row gets a count of 0 and draws nothing.
        MemberShipCenterContent(
            OrderListType.Vision,
            listOf(),
            {},
            MemberShipCenterScreenPerviewMemberShipCenterScreenPreviewClosure1x3,
            false,
            MemberShipCenterScreenPerviewMemberShipCenterScreenPreviewClosure1x4,
            ComposableSingletonsMemberShipCenterScreenPerviewKt.lambda_2 as @Composable () -> Unit
        )
    }
}

/**
 * The benefits of the membership in a row; a tap gives the index of the benefit.
 */
@Composable
fun VipBenefitsInMemberShipCenter(
    vipBenefitsList: List<VipBenefitObject>,
    onClick: (Int) -> Unit
) {
    LazyRow(modifier = Modifier.fillMaxWidth()) {
        // Composes one entry per benefit, each built from the list, onClick and its index.
        items(
            count = vipBenefitsList.size,
            itemContent = { MemberShipCenterScreenPerviewVipBenefitsInMemberShipCenterClosure2x1(vipBenefitsList, onClick)(this, it) }
        )
    }
}

/**
 * The benefits shown in the header of the membership center.
 */
@Composable
fun VipBenefitsContent(vipBenefitsList: List<VipBenefitObject>) {
    // Passes a no-op onClick, so benefits shown through this function ignore taps.
    VipBenefitsInMemberShipCenter(vipBenefitsList, {})
}

/**
 * Header of the membership center: the user's photo, name and membership state, then the benefits.
 */
@Composable
fun MemberShipCenterHeaderNormal(
    photo: String,
    name: String,
    subtitle: String,
    benefits: @Composable () -> Unit
) {
    // Rounded panel with 16dp side and 14dp vertical padding around the avatar row and the
    // benefits.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0xFFEBF4FF), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Coil loads whatever the photo string points at; Crop fills the 54dp square and the
            // circle clip rounds it.
            AsyncImage(
                model = photo,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(54.dp)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                Text(
                    text = name,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600
                )
                Text(
                    text = subtitle,
                    color = Color(0xFF666666),
                    fontSize = 12.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        benefits()
    }
}

/**
 * Header of the membership center for a membership about to end, with the renewal button.
 */
@Composable
fun MemberShipCenterHeaderSpecial(
    photo: String,
    name: String,
    subtitle: String,
    benefits: @Composable () -> Unit,
    onClick: () -> Unit
) {
    // The button is drawn after the header in the same Box, so it lies on top of it. With a 14dp
    // top padding the 54dp avatar row spans 14 to 68dp, centre 41, and the 30dp button at 26dp
    // spans 26 to 56dp, also centre 41. It therefore lines up with the avatar, provided the name
    // and subtitle are no taller than 54dp, and sits 16dp from the right like the header's own
    // padding.
    Box(contentAlignment = Alignment.TopStart) {
        MemberShipCenterHeaderNormal(photo, name, subtitle, benefits)
        AIHButton(
            text = stringResource(id = R.string.renew_now),
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 26.dp, end = 16.dp)
                .height(30.dp)
        )
    }
}

/**
 * The order part of the membership center: the Vision / Wearable tabs, the packages to choose from,
 * the agreement and the pay button.
 */
@Composable
fun MemberShipCenterContent(
    type: OrderListType,
    orders: List<OrderData>,
    onSelect: (OrderListType) -> Unit,
    onPay: () -> Unit,
    isChecked: Boolean,
    onCheckedChange: () -> Unit,
    agreement: @Composable () -> Unit
) {
    // Laid out from top to bottom: the two tabs spread with SpaceAround, the order row, the
    // agreement row, then a full-width 44dp pay button.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The selected tab's text takes the highlight colour; with type Wearable only the
                // second tab has it, and with any other type the first.
                Text(
                    text = stringResource(id = R.string.Vision),
                    modifier = Modifier.pointerInput(Unit) {
                        // Taps go to a handler built from onSelect; this composable never changes
                        // type itself.
                        detectTapGestures(onTap = MemberShipCenterScreenPerviewMemberShipCenterContentClosure1x1x1x1x1x1(onSelect))
                    },
                    color = if (type == OrderListType.Wearable) Color(0xFF999999) else Color(0xFF3A67AB),
                    fontSize = 16.sp
                )
                Text(
                    text = stringResource(id = R.string.Wearable),
                    modifier = Modifier.pointerInput(Unit) {
                        detectTapGestures(onTap = MemberShipCenterScreenPerviewMemberShipCenterContentClosure1x1x1x2x1x1(onSelect))
                    },
                    color = if (type == OrderListType.Wearable) Color(0xFF3A67AB) else Color(0xFF999999),
                    fontSize = 16.sp
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // One item per order, each built from orders and its index.
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                items(
                    count = orders.size,
                    itemContent = { MemberShipCenterScreenPerviewMemberShipCenterContentClosure1x1x2x1x1(orders)(this, it) }
                )
            }
        }
        // isChecked and onCheckedChange are used only by the agreement row.
        OrderAgreementView(isChecked, onCheckedChange, agreement)
        Spacer(modifier = Modifier.height(10.dp))
        // onPay is passed to the button as given; nothing here checks isChecked first.
        AIHButton(
            text = stringResource(id = R.string.open_immediately),
            onClick = onPay,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
        )
    }
}

/**
 * The check box of the agreement, followed by the agreement's link.
 */
@Composable
fun OrderAgreementView(
    checked: Boolean,
    onCheckedChanged: () -> Unit,
    agreement: @Composable () -> Unit
) {
    Row(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image only mirrors checked. onCheckedChanged takes no value, so the caller decides
        // the new state and passes it back as checked.
        Image(
            painter = painterResource(id = if (checked) R.drawable.img_check else R.drawable.img_uncheck),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = MemberShipCenterScreenPerviewOrderAgreementViewClosure1x1x1x1(onCheckedChanged))
                }
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(id = R.string.I_have_read_and_agreed_to_),
            color = Color(0xFF838383),
            fontSize = 14.sp
        )
        // The caller's agreement content follows the label in the same row.
        agreement()
    }
}

/**
 * Asks to agree to the privacy terms and the user agreement before paying.
 */
@Composable
fun MemberShipAgreementDialog(
    visible: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // When not visible, nothing is composed here, the Dialog included.
    if (visible) {
        // Dismiss requests such as back press or an outside tap go to
        // MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure, which receives neither
        // onConfirm nor onCancel.
        Dialog(onDismissRequest = MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // A fixed 250dp white card with 16dp side padding, centred by the full-size Box.
                Column(
                    modifier = Modifier
                        .width(250.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(10.dp))
                        .padding(horizontal = 16.dp, vertical = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.user_agreement_and_privacy_statement),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Rebuilt on each recomposition: plain lead-in text, then two titles in 《》
                    // joined by 、. Each title is colour-styled and covered by a string annotation
                    // tagged ystk or mzsm, whose value equals the visible title.
                    val annotatedText = buildAnnotatedString {
                        withStyle(style = SpanStyle()) {
                            append(stringResource(id = R.string.in_order_to_better_protect_your_legitimate))
                        }
                        pushStringAnnotation(tag = "ystk", annotation = "《${stringResource(id = R.string.ystk)}》")
                        withStyle(style = SpanStyle(color = Color(0xFF1E4BDF))) {
                            append("《${stringResource(id = R.string.ystk)}》")
                        }
                        // pop closes the annotation opened by pushStringAnnotation, so the 、 and
                        // any later text carry no ystk tag; withStyle closes its own style by
                        // itself.
                        pop()
                        withStyle(style = SpanStyle()) {
                            append("、")
                        }
                        pushStringAnnotation(tag = "mzsm", annotation = "《${stringResource(id = R.string.user_agreement)}》")
                        withStyle(style = SpanStyle(color = Color(0xFF1E4BDF))) {
                            append("《${stringResource(id = R.string.user_agreement)}》")
                        }
                        pop()
                    }
                    // AnnotatedString compares by content, so remember keeps the same handler
                    // across recompositions until the text or onCancel actually changes. The
                    // handler receives annotatedText, so it can look up the tag under the tapped
                    // offset.
                    ClickableText(
                        text = annotatedText,
                        onClick = remember(annotatedText, onCancel) {
                            MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure2x1x1x1x1(annotatedText, onCancel)
                        }
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(verticalAlignment = Alignment.Top) {
                        // Both buttons are 90 by 40dp, and each handler is remembered against the
                        // single callback it is built from.
                        AIHOutlinedButton(
                            text = stringResource(id = R.string.disagree),
                            onClick = remember(onCancel) {
                                MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure2x1x1x2x1x1(onCancel)
                            },
                            modifier = Modifier.size(width = 90.dp, height = 40.dp)
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        AIHButton(
                            text = stringResource(id = R.string.agree),
                            onClick = remember(onConfirm) {
                                MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure2x1x1x2x2x1(onConfirm)
                            },
                            modifier = Modifier.size(width = 90.dp, height = 40.dp)
                        )
                    }
                }
            }
        }
    }
}
