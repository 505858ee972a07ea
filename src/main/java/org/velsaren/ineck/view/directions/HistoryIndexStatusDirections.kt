/*
 * Navigation entry for the history_index_status screen: route and argumentsList register the
 * destination, actionToHistoryIndexStatus builds the URL carrying the model, and parseArguments
 * reads it back.
 */
package org.velsaren.ineck.view.directions

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

object HistoryIndexStatusDirections {
    private const val NAME = "history_index_status"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<HistoryIndexStatusModel> =
        parseModel(entry, HistoryIndexStatusModel::class.java)

    fun actionToHistoryIndexStatus(model: HistoryIndexStatusModel): String = modelAction(NAME, model)

    /**
     * startTime and endTime travel as the strings given; nothing here parses them.
     */
    data class HistoryIndexStatusModel(
        val startTime: String,
        val endTime: String,
        val isPromis: Boolean = false,
    )
}
