/*
 * Same pattern for history_vital_signs, built through actionToHistoryVitalCompose. The route's
 * JSON carries the vitalSign Int and the two unit flags, which Gson writes as booleans.
 */
package org.velsaren.ineck.view.directions

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

object HistoryVitalSignsDirections {
    private const val NAME = "history_vital_signs"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<HistoryEventModel> =
        parseModel(entry, HistoryEventModel::class.java)

    fun actionToHistoryVitalCompose(model: HistoryEventModel): String = modelAction(NAME, model)

    data class HistoryEventModel(
        val vitalSign: Int,
        val isCelsius: Boolean,
        val isMmolL: Boolean,
    )
}
