/*
 * Same pattern for promis_record, whose builder has the same name as the one in
 * OdiRecordDirections but builds this route. Here isPromis defaults to true. baseTime holds a
 * Promis, and Gson's default leaves a null one out of the JSON.
 */
package org.velsaren.ineck.view.directions

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.model.angles.Promis

object PromisRecordDirections {
    private const val NAME = "promis_record"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<PromisRecordModel> =
        parseModel(entry, PromisRecordModel::class.java)

    fun actionToOdiPromisRecord(model: PromisRecordModel): String = modelAction(NAME, model)

    data class PromisRecordModel(
        val isPromis: Boolean = true,
        val showToggleButton: Boolean = true,
        val baseTime: Promis? = null,
    )
}
