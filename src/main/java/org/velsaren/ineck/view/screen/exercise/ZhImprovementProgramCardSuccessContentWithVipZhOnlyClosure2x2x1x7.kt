/*
 * A no-argument callback that does nothing when invoked.
 */
package org.velsaren.ineck.view.screen.exercise

internal object ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x7 : Function0<Unit> {

    override fun invoke() {
        // 什么都不执行
    }

}
