/*
 * Same pattern for matching_device. The only model field, deviceType, is a String that goes into
 * the route's JSON and is URL-encoded along with it.
 */
package org.velsaren.ineck.view.directions

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

object MatchingDeviceDirections {
    private const val NAME = "matching_device"

    val route: String = modelRoute(NAME)

    val argumentsList: List<NamedNavArgument> = modelArgumentsList()

    fun parseArguments(entry: NavBackStackEntry): DirectionsArguments<MatchingDeviceModel> =
        parseModel(entry, MatchingDeviceModel::class.java)

    fun actionToMatchingDevice(model: MatchingDeviceModel): String = modelAction(NAME, model)

    data class MatchingDeviceModel(
        val deviceType: String,
    )
}
