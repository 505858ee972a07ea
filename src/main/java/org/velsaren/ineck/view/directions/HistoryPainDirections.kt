/*
 * Same pattern for history_pain. The model holds only painTypeNumberState, an Int written into the
 * route as JSON and read back by parseArguments.
 */
package org.velsaren.ineck.view.directions

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

object HistoryPainDirections {
    private const val NAME = "history_pain"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<HistoryPainModel> =
        parseModel(entry, HistoryPainModel::class.java)

    fun actionToHistoryPain(model: HistoryPainModel): String = modelAction(NAME, model)

    data class HistoryPainModel(
        val painTypeNumberState: Int,
    )
}
