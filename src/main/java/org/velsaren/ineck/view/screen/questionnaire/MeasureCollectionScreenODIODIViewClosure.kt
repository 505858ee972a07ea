/*
 * A no-op callback that does nothing when invoked.
 */
package org.velsaren.ineck.view.screen.questionnaire

internal object MeasureCollectionScreenODIODIViewClosure : () -> Unit {
    override fun invoke() {}
}
