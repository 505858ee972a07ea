/*
 * An identity function on Int: returns its argument unchanged.
 */
package org.velsaren.ineck.view.custom

internal object AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x2 : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return p1
    }
}
