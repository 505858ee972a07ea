/*
 * A stateless callback whose invocation has no effect.
 */
package org.velsaren.ineck.view.screen.exercise

internal object ImprovementScreenWeekCalendarComponentClosure1x1x6x1x2 : () -> Unit {
    override fun invoke() {}
}
