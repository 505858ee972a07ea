/*
 * Opens a record screen through OdiRecordDirections.actionToOdiPromisRecord, passing a model built
 * with no arguments.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.OdiRecordDirections

internal object HomeScreenHomeScreenClosure4x1x2 : () -> Unit {
    override fun invoke() {
        val model = OdiRecordDirections.OdiRecordModel(
        )
        startScreen(OdiRecordDirections.actionToOdiPromisRecord(model))
    }
}
