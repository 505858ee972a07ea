/*
 * Lays out the payment screen's bottom bar for one payment option inside the bar's RowScope. From
 * left to right it places a weighted spacer, a right-aligned block with a total label and a price,
 * an orange submit button, and a fixed 10dp gap. The price is read from paymentViewModel.goodList
 * using index. A tap on the button logs and passes the same index to payWayClick.
 */
package org.velsaren.ineck.view.screen.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.PaymentViewModel

/**
 * index counts from 1, so index 2 shows goodList[1].goodSalePrice and index 3 shows
 * goodList[2].goodPrice. An index below 1 or past the end of the list makes that lookup fail.
 */
internal class PaymentScreenPaymentScreenClosure1x1(
  private val index: Int,
  private val paymentViewModel: PaymentViewModel,
) : @Composable (RowScope) -> Unit {

  @Composable
  override fun invoke(bottomAppBarScope: RowScope) {
    with(bottomAppBarScope) {
      // The weights 0.1, 0.3 and 0.3 split the width left after the fixed 10dp spacer in the ratio
      // 1:3:3, so 350dp left gives 50dp, 150dp and 150dp.
      Spacer(Modifier.weight(0.1f))
      Row(
        modifier = Modifier.weight(0.3f).padding(end = 10.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom,
      ) {
        Text(
          stringResource(R.string.total_one),
          style = TextStyle(
            color = Color(0xFF999999),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.38.sp,
            lineHeight = 25.sp,
          ),
        )
        Spacer(Modifier.width(10.dp))
        // Option 3 shows the regular price of the third good, the others their sale price.
        Text(
          stringResource(R.string.summary_count) + if (index == 3) paymentViewModel.goodList[2].goodPrice
          else paymentViewModel.goodList[index - 1].goodSalePrice,
          maxLines = 1,
          style = TextStyle(
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.38.sp,
            lineHeight = 25.sp,
          ),
        )
      }
      // Border and background use the same fill color and 24dp rounded shape, and the label comes
      // from the shared submit lambda.
      Button(
        onClick = {
          LogUtil.i("onclick button")
          paymentViewModel.payWayClick(index)
        },
        modifier = Modifier.weight(0.3f)
          .border(1.dp, Color(0xFFF45F1F), RoundedCornerShape(24.dp))
          .background(Color(0xFFF45F1F), RoundedCornerShape(24.dp)),
        colors = ButtonDefaults.buttonColors(Color(0xFFF45F1F), Color(0xFFF45F1F)),
        content = ComposableSingletonsPaymentScreenKt.lambda_3,
      )
      Spacer(Modifier.width(10.dp))
    }
  }
}
