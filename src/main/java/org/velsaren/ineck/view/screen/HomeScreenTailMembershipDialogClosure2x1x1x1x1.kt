/*
 * Forwards each invocation to the wrapped onClick callback unchanged.
 */
package org.velsaren.ineck.view.screen

internal class HomeScreenTailMembershipDialogClosure2x1x1x1x1(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
