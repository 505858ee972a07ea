/*
 * Describes the training navigation destination, whose single argument is a TrainingModel of two
 * ids. The route and the action string are both built from NAME by the shared model helpers.
 * parseArguments turns a back-stack entry back into a TrainingModel.
 */
package org.velsaren.ineck.viewmodel

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.directions.DirectionsArguments
import org.velsaren.ineck.view.directions.modelAction
import org.velsaren.ineck.view.directions.modelArgumentsList
import org.velsaren.ineck.view.directions.modelRoute
import org.velsaren.ineck.view.directions.parseModel

object TrainingDirections {
    private const val NAME = "training"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<TrainingModel> =
        parseModel(entry, TrainingModel::class.java)

    fun actionToTraining(model: TrainingModel): String = modelAction(NAME, model)

    data class TrainingModel(
        val materialId: Int,
        val id: Int,
    )
}
