/*
 * Maps the improvement tab enum to the pager's page index, ImprovementPlan to 0 and MyPractice to
 * 1.
 */
@file:JvmName("ImprovementEventKt")

package org.velsaren.ineck.viewmodel.dao

import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

/**
 * 将顶部的tab状态转化为页面tab需要的比较恶心的状态
 */
fun convertPageStateToNumberPagerState(pageState: ImprovementPageTabType): Int {
    // The exhaustive when over the enum means a new tab without a branch fails to compile.
    return when (pageState) {
        ImprovementPageTabType.ImprovementPlan -> {
            0
        }
        ImprovementPageTabType.MyPractice -> {
            1
        }
    }
}
