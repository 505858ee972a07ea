/*
 * Empty no-argument callback; calling invoke does nothing and returns Unit.
 */
package org.velsaren.ineck.view.screen

internal object HistoryIndexStatusScreenPreviewFailureHistoryDataTemplateClosure : () -> Unit {
    override fun invoke() {}
}
