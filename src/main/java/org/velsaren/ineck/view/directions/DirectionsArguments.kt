package org.velsaren.ineck.view.directions

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson

/**
 * The arguments a Directions object parses from a destination's back stack entry:
 * component1() is the destination's model.
 * Every Directions route carries its model as one argument, the model serialised to JSON (URL-encoded).
 */
data class DirectionsArguments<T>(val model: T)

internal const val MODEL_ARGUMENT = "model"

/** The route pattern of a destination whose model is carried in the route. */
internal fun modelRoute(name: String): String = "$name/{$MODEL_ARGUMENT}"

internal fun modelArgumentsList(): List<NamedNavArgument> =
    listOf(navArgument(MODEL_ARGUMENT) { type = NavType.StringType })

/** The route with the model filled in, for startScreen. */
internal fun modelAction(name: String, model: Any): String =
    "$name/" + Uri.encode(Gson().toJson(model))

internal fun <T> parseModel(entry: NavBackStackEntry, modelClass: Class<T>): DirectionsArguments<T> =
    DirectionsArguments(Gson().fromJson(entry.arguments?.getString(MODEL_ARGUMENT), modelClass))
