/*
 * Same pattern for odi_record, through actionToOdiPromisRecord. baseTime is a whole Odi serialised
 * by Gson; when it is null, Gson's default leaves the field out and parsing yields null again.
 */
package org.velsaren.ineck.view.directions

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.model.angles.Odi

object OdiRecordDirections {
    private const val NAME = "odi_record"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<OdiRecordModel> =
        parseModel(entry, OdiRecordModel::class.java)

    fun actionToOdiPromisRecord(model: OdiRecordModel): String = modelAction(NAME, model)

    data class OdiRecordModel(
        val isPromis: Boolean = false,
        val showToggleButton: Boolean = true,
        val baseTime: Odi? = null,
    )
}
