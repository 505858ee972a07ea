/*
 * Builds a Compose payment screen. PaymentScreen gets a PaymentViewModel, uses initNumber to pick
 * one or two entries from its goodList, and passes their fields as plain parameters to the goods
 * cards, the SumMoney price summary and the PayWay list of payment methods. Data moves one way,
 * from the view model's goodList and payWayList down into composables that keep no selection state
 * of their own. The only write is in PayWay's click handler, which changes isCheck on the
 * PayWayItem objects it was given. The top bar comes from
 * ComposableSingletonsPaymentScreenKt.lambda_2, and the bottom bar content from
 * PaymentScreenPaymentScreenClosure1x1, which gets initNumber and the view model.
 */
package org.velsaren.ineck.view.screen.payment

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.PayWayItem
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.PaymentViewModel

/**
 * Lint warning StateFlowValueCalledInComposition is suppressed for this whole function. initNumber
 * must be at least 1 and at most goodList.size, because it is used as a 1-based index. For
 * example, 2 reads goodList[1]. When initNumber is 3, goodList also needs a fourth entry, because
 * index 3 is read.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun PaymentScreen(initNumber: Int) {

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same goodList and payWayList rather than building new ones.
    val paymentVM: PaymentViewModel = viewModel()

    // The bottom bar lambda runs with BottomAppBar's RowScope as receiver. It passes that receiver
    // on by invoking the result of PaymentScreenPaymentScreenClosure1x1 with this.
    Scaffold(topBar = {
        ComposableSingletonsPaymentScreenKt.lambda_2()
    }, bottomBar = {
        BottomAppBar (
            containerColor = Color.White,
            contentColor = MaterialTheme.colorScheme.primary,
            content = { PaymentScreenPaymentScreenClosure1x1(initNumber, paymentVM)(this) }
        )
    }) {
        // The Scaffold's content padding it is applied before the grey background, so the
        // background does not extend under the top and bottom bars. Children are spaced 16dp
        // apart.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
                .background(Color(0xFFF5F6F8))
        ) {
            // Only initNumber 3 shows two goods cards: entry 2 as ChosenGoods and entry 3 as
            // ChosenGoodsT. Every other value shows a single ChosenGoodsT for entry initNumber -
            // 1.
            if (initNumber == 3) {
                // ChosenGoods gets goodPrice as its large top text and goodSalePrice as its
                // goodNumber parameter, which is drawn beside the ic_payment_x icon.
                ChosenGoods(
                    goodIcon = paymentVM.goodList[2].goodIcon,
                    goodName = paymentVM.goodList[2].goodName,
                    goodPrice = paymentVM.goodList[2].goodPrice,
                    goodNumber = paymentVM.goodList[2].goodSalePrice
                )
                // This second card reads index 3, so with initNumber 3 the list must hold at least
                // four goods, or an IndexOutOfBoundsException is thrown.
                ChosenGoodsT(
                    goodIcon = paymentVM.goodList[3].goodIcon,
                    goodName = paymentVM.goodList[3].goodName,
                    goodSalePrice = paymentVM.goodList[3].goodSalePrice,
                    goodPrice = paymentVM.goodList[3].goodPrice
                )
            } else {
                // Converts the 1-based initNumber to a list index. For example,
                // PreviewPaymentScreen passes 4, which shows goodList[3] with its sale price large
                // and its regular price struck through.
                ChosenGoodsT(
                    goodIcon = paymentVM.goodList[initNumber - 1].goodIcon,
                    goodName = paymentVM.goodList[initNumber - 1].goodName,
                    goodSalePrice = paymentVM.goodList[initNumber - 1].goodSalePrice,
                    goodPrice = paymentVM.goodList[initNumber - 1].goodPrice
                )
            }
            // goodMoney and totalMoney get the same value, so both rows show the same figure. For
            // initNumber 3 that value is goodList[2].goodPrice; otherwise it is the selected
            // entry's goodSalePrice. For example, initNumber 1 shows goodList[0].goodSalePrice
            // twice. The shipping row always shows the postal_rates string resource.
            SumMoney(
                goodMoney = if (initNumber == 3) paymentVM.goodList[2].goodPrice else paymentVM.goodList[initNumber - 1].goodSalePrice,
                shippingService = stringResource(id = R.string.postal_rates),
                totalMoney = if (initNumber == 3) paymentVM.goodList[2].goodPrice else paymentVM.goodList[initNumber - 1].goodSalePrice
            )

            // The view model's own list is passed, so the isCheck changes made inside PayWay land
            // on the view model's PayWayItem objects.
            PayWay(paymentVM.payWayList)
        }
    }
}

/**
 * Draws a white rounded card with a pay_way title row, then one PayItem per entry in
 * payWayItemList, in list order.
 */
@Composable
fun PayWay(payWayItemList: List<PayWayItem>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(6.dp))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.pay_way), style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                    letterSpacing = 0.38.sp,
                )
            )
        }
        for (item in payWayItemList) {
            // The checkmark shown comes from item.isCheck as read during this composition. The
            // onClick lambda captures both item and the whole list.
            PayItem(isCheck = item.isCheck, onClick = {
                LogUtil.i("click item ${item.payName}")
                for (payItem in payWayItemList) {
                    // Clears every entry before setting the clicked one, so after a click exactly
                    // one item has isCheck true, even if several were true before.
                    payItem.isCheck = false
                }
                item.isCheck = true
            }, payName = item.payName, payIcon = item.payIcon)
        }
    }
}

/**
 * Draws one payment-method row: icon and name on the left, a checked or unchecked drawable on the
 * right. The whole row is the click target. Nothing is stored here; the checkmark depends only on
 * the isCheck parameter.
 */
@Composable
private fun PayItem(
    isCheck: Boolean = true,
    onClick: () -> Unit = PaymentScreenPayItemClosure,
    payName: String,
    payIcon: Int,
) {
    // remember keeps the same MutableInteractionSource across recompositions of this row, so
    // clickable does not get a new source each time.
    val source = remember {
        MutableInteractionSource()
    }
    // The 16dp horizontal and 8dp vertical padding is applied before clickable, so taps on the
    // padding area fall outside the click target. indication = null turns off the visual press
    // feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 8.dp)
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = { onClick() }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // payIcon must be a drawable resource id that painterResource can load. The
            // contentDescription is the fixed string "wechat pay" for every item, whatever payName
            // is.
            Image(
                painterResource(id = payIcon),
                contentDescription = "wechat pay",
                modifier = Modifier.padding(end = 5.dp)
            )
            Text(
                text = payName,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF333333),
                    letterSpacing = 0.38.sp,
                )
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Chooses between ic_payment_check and ic_payment_no_check on each composition, using
            // only the isCheck argument.
            Image(
                painter = if (isCheck) painterResource(id = R.drawable.ic_payment_check) else painterResource(
                    id = R.drawable.ic_payment_no_check
                ),
                contentDescription = "is check?"
            )
        }
    }
}

/**
 * Shows three label–value rows (goods amount, shipping, total) separated by dividers. The values
 * are displayed exactly as the String arguments are given; nothing is added up or formatted here.
 */
@Composable
private fun SumMoney(
    goodMoney: String,
    shippingService: String,
    totalMoney: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(6.dp))
    ) {
        // SpaceBetween puts the label at the start and the amount at the end of the row. The
        // amount uses 16sp against the label's 14sp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.payment_total_money), style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                    letterSpacing = 0.38.sp,
                )
            )
            Text(
                text = goodMoney, style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF333333),
                    letterSpacing = 0.38.sp,
                )
            )
        }
        // The divider gets 16dp horizontal padding, so it lines up with the 16dp inset of the
        // rows' text. It is also drawn with a 0.5dp light-grey border around its bounds.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .border(width = 0.5.dp, color = Color(0xFFE4E4E4))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.send_service), style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                    letterSpacing = 0.38.sp,
                )
            )
            Text(
                text = shippingService, style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF333333),
                    letterSpacing = 0.38.sp,
                )
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .border(width = 0.5.dp, color = Color(0xFFE4E4E4))
        )
        // The last row labels its value with goods_total but shows totalMoney, which PaymentScreen
        // sets to the same string as goodMoney.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.goods_total), style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                    letterSpacing = 0.38.sp,
                )
            )
            Text(
                text = totalMoney, style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF333333),
                    letterSpacing = 0.38.sp,
                )
            )
        }
    }
}

/**
 * A 78dp-high white goods card. The left 70% holds the icon and name; the right 30% holds
 * goodPrice at 24sp above goodNumber, which has the ic_payment_x icon before it.
 */
@Composable
fun ChosenGoods(goodIcon: Int, goodName: String, goodPrice: String, goodNumber: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .background(Color(0xFFFFFFFF)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Inside a Row, weight(0.7f) and weight(0.3f) share the width in a 7:3 ratio, because
        // these are the only weighted children.
        Row(
            modifier = Modifier
                .weight(0.7f)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Size is set before padding, so the 56dp box loses 10dp on each side. The image and
            // its rounded white background are then drawn in a 36dp by 56dp area.
            Image(
                painter = painterResource(id = goodIcon),
                contentDescription = "goods",
                modifier = Modifier
                    .width(56.dp)
                    .height(56.dp)
                    .padding(horizontal = 10.dp)
                    .background(Color.White, shape = RoundedCornerShape(3.dp))
            )
            Text(
                text = goodName, style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF333333),
                    letterSpacing = 0.38.sp,
                )
            )
        }
        // horizontalAlignment End aligns both price rows to the right edge of the 30% column,
        // after its 22dp padding.
        Column(
            modifier = Modifier
                .weight(0.3f)
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = goodPrice, style = TextStyle(
                        fontSize = 24.sp,
                        lineHeight = 25.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF333333),
                        letterSpacing = 0.38.sp,
                    )
                )
            }
            // Bottom alignment puts the 14dp ic_payment_x icon on the text's bottom edge, not its
            // centre.
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_payment_x),
                    contentDescription = "img",
                    modifier = Modifier
                        .width(14.dp)
                        .height(14.dp)
                )
                Text(
                    text = goodNumber, style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 25.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF666666),
                        letterSpacing = 0.38.sp,
                    )
                )
            }
        }
    }
}

/**
 * Same layout as ChosenGoods, but the right column shows goodSalePrice at 24sp with goodPrice
 * beneath it, struck through, in place of an icon-and-number row.
 */
@Composable
fun ChosenGoodsT(goodIcon: Int, goodName: String, goodSalePrice: String, goodPrice: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .background(Color(0xFFFFFFFF)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .weight(0.7f)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = goodIcon),
                contentDescription = "goods",
                modifier = Modifier
                    .width(56.dp)
                    .height(56.dp)
                    .padding(horizontal = 10.dp)
                    .background(Color.White, shape = RoundedCornerShape(3.dp))
            )
            Text(
                text = goodName, style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF333333),
                    letterSpacing = 0.38.sp,
                )
            )
        }
        Column(
            modifier = Modifier
                .weight(0.3f)
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = goodSalePrice, style = TextStyle(
                        fontSize = 24.sp,
                        lineHeight = 25.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF333333),
                        letterSpacing = 0.38.sp,
                    )
                )
            }
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // TextDecoration.LineThrough draws the regular price with a line through it, under
                // the larger sale price.
                Text(
                    text = goodPrice, style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 25.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF666666),
                        letterSpacing = 0.38.sp,
                    ), textDecoration = TextDecoration.LineThrough
                )
            }
        }
    }
}

/**
 * Preview with initNumber 4, which takes the else branch and needs goodList to hold at least four
 * entries.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPaymentScreen() {
    PaymentScreen(4)
}
