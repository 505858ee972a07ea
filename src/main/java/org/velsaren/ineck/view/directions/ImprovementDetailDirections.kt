/*
 * Same pattern for improvement_detail. actionToImprovementDetailCompose takes the model as
 * detailData and puts materialId and type into the route's JSON.
 */
package org.velsaren.ineck.view.directions

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

object ImprovementDetailDirections {
    private const val NAME = "improvement_detail"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<ImprovementDetailModel> =
        parseModel(entry, ImprovementDetailModel::class.java)

    fun actionToImprovementDetailCompose(detailData: ImprovementDetailModel): String = modelAction(NAME, detailData)

    data class ImprovementDetailModel(
        val materialId: Int,
        val type: String,
    )
}
