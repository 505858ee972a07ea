/*
 * Identity mapping from Int to Int: invoke returns the index unchanged.
 */
package org.velsaren.ineck.view.custom

/**
 * 行为：原样返回传入的整数 { it -> it }
 */
internal object AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x3 : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
