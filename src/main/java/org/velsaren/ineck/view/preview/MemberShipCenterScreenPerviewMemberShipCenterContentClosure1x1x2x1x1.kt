/*
 * Renders one row of a lazy order list by index. The entries in orderDataList are shared, and
 * their isChoose flags hold a single-choice selection that every row reads and writes.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.view.screen.membershipcenter.OrderData
import org.velsaren.ineck.view.screen.membershipcenter.OrderItem

internal class MemberShipCenterScreenPerviewMemberShipCenterContentClosure1x1x2x1x1(
    private val orderDataList: List<OrderData>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // The last entry is not listed; in Chinese the first one carries the recommended badge
        if (i < orderDataList.size - 1) {
            OrderItem(
                resId = if (currentLocale == Locale.CHINESE && i == 0) R.drawable.vip_recommended else 0,
                choose = orderDataList[i].isChoose,
                orderData = orderDataList[i],
                onClick = {
                    orderDataList.forEach { it.isChoose = false }
                    orderDataList[i].isChoose = true
                }
            )
        }
    }
}
