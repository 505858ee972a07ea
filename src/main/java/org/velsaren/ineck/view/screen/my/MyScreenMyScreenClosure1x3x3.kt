/*
 * Builds a PromisRecordModel with its default constructor arguments, turns it into a navigation
 * action with actionToOdiPromisRecord, and passes that action to startScreen.
 */
package org.velsaren.ineck.view.screen.my

import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.PromisRecordDirections

internal object MyScreenMyScreenClosure1x3x3 : () -> Unit {

    override fun invoke() {
        val model = PromisRecordDirections.PromisRecordModel()
        startScreen(PromisRecordDirections.actionToOdiPromisRecord(model))
    }
}
