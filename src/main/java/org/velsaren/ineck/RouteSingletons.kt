/*
 * Holds the route graph's destination content as 28 composable lambdas, each receiving
 * AnimatedContentScope and the NavBackStackEntry of the destination being shown. Five of them
 * compose a screen: lambda_1 and lambda_22 call their screens directly, while lambda_15 to
 * lambda_17 reuse the top-level RouteLambda7, RouteLambda8 and RouteLambda9, which read the
 * entry's arguments. The rest have empty bodies and emit nothing when composed. @JvmField makes
 * each property a static field of the object, read without a getter.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.screen.HealthScreen
import org.velsaren.ineck.view.screen.SplashScreen

/**
 * Content lambdas for the navigation destinations of the route graph.
 */
object RouteSingletons {
	/**
	 * Shows SplashScreen with a fixed text argument and reads nothing from the back-stack entry.
	 */
	@JvmField
	val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
		SplashScreen("主页")
	}

	@JvmField
	val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	/**
	 * Holds the same lambda object as RouteLambda7, so ODI record arguments are parsed and logged
	 * there.
	 */
	@JvmField
	val lambda_15: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = RouteLambda7

	/**
	 * Refers to RouteLambda8, which parses its arguments with PromisRecordDirections.
	 */
	@JvmField
	val lambda_16: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = RouteLambda8

	/**
	 * Refers to RouteLambda9, which passes the uuid argument to ChatScreen.
	 */
	@JvmField
	val lambda_17: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = RouteLambda9

	@JvmField
	val lambda_18: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_19: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_20: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_21: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	/**
	 * Composes HealthScreen without reading the entry or its arguments.
	 */
	@JvmField
	val lambda_22: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
		HealthScreen()
	}

	@JvmField
	val lambda_23: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_24: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_25: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_26: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_27: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}

	@JvmField
	val lambda_28: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	}
}
