/*
 * Supplies a ConstraintLayout constraint block that pins the element's top, end and bottom to the
 * parent and leaves its start side unconstrained; as a singleton it keeps no state.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 物理约束配置：
 * 1. 顶端：直接贴合父容器上边界。
 * 2. 右侧：直接贴合父容器右边界。
 * 3. 底端：直接贴合父容器下边界。
 */
internal object HomeScreenVitalSignsCardClosure1x1x1x3 : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top)
        constraints.end.linkTo(constraints.parent.end)
        constraints.bottom.linkTo(constraints.parent.bottom)
    }
}
