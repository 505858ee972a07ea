/*
 * Holds app-wide state shared across screens and defines the root navigation host. Step, calorie,
 * load and Google Fit values are Compose snapshot state, so composables that read them recompose
 * when they change. MainScreenPage builds a NavHost over the global navController, which must be
 * assigned before it composes because reading an unassigned lateinit property throws.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.Density
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

lateinit var navController: NavHostController
/**
 * Snapshot-backed, so any composable reading this recomposes when it is set.
 */
var isLoadSuccess by mutableStateOf(false)
var curStep by mutableIntStateOf(-1)
var curGoogleFitsStep by mutableIntStateOf(-1)
var curCaloriesBurnedRecord by mutableDoubleStateOf(-1.0)
var curGoogleCaloriesBurnedRecord by mutableDoubleStateOf(-1.0)
var useGoogleFits by mutableStateOf(false)
lateinit var density: Density
/**
 * Lets callers test density before reading it, avoiding UninitializedPropertyAccessException.
 */
internal val isDensityInitialized get() = ::density.isInitialized
/**
 * Read again on each access, so it always returns the current MainActivity.instance and never
 * caches it.
 */
val activity: MainActivity get() = MainActivity.instance
lateinit var focusManager: FocusManager
lateinit var exoPlayer: ExoPlayer

@Composable
fun MainScreenPage(
    startDestination: String,
    requestCameraPermissionEvent: () -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = {
            // 当从 Splash 页面进入时，无动画
            if (initialState.destination.route == Screen.Splash.route) {
                // A zero-length tween starting at alpha 0 shows the new screen instantly, so
                // leaving the splash route has no visible transition.
                fadeIn(animationSpec = tween(0), initialAlpha = 0f)
            } else {
                // 其他情况下的默认动画
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(300)
                )
            }
        },
        exitTransition = {
            // 当从 Splash 页面退出时，无动画
            if (initialState.destination.route == Screen.Splash.route) {
                fadeOut(animationSpec = tween(0), targetAlpha = 0f)
            } else {
                // Forward navigation slides both screens left over 300 ms; the pop transitions
                // below slide right, so going back mirrors going forward.
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(300)
                )
            }
        },
        popEnterTransition = {
            if (initialState.destination.route == Screen.Splash.route) {
                fadeIn(animationSpec = tween(0), initialAlpha = 0f)
            } else {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(300)
                )
            }
        },
        popExitTransition = {
            if (initialState.destination.route == Screen.Splash.route) {
                fadeOut(animationSpec = tween(0), targetAlpha = 0f)
            } else {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(300)
                )
            }
        }
    ) {
        // Destinations are registered against the same controller, and the camera permission
        // callback is passed through unchanged.
        Route(
            navController = navController,
            requestCameraPermissionEvent = requestCameraPermissionEvent
        )
    }

}
