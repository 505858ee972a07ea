/*
 * Renders the lazy-list item at index i of vipBenefitsList as a VipBenefitItem. The item gets 10
 * dp padding horizontally and vertically and shows the entry's id and title. A tap reports the
 * index i, not the entry itself, through onClick.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MemberShipCenterScreenPerviewVipBenefitsInMemberShipCenterClosure2x1(
    private val vipBenefitsList: List<VipBenefitObject>,
    private val onClick: (Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        VipBenefitItem(
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 10.dp
            ),
            id = vipBenefitsList[i].id,
            title = vipBenefitsList[i].title,
            onClick = { onClick(i) }
        )
    }
}
