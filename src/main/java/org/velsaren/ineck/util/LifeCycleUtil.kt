/*
 * Lets a composable react to its lifecycle owner reaching the created state.
 */
package org.velsaren.ineck.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs [onCreate] when the screen's lifecycle is created.
 */
@Composable
fun SetOnLifeCycleListener(onCreate: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keeps the latest lambda, so the observer need not be re-added when onCreate changes.
    val currentOnCreate by rememberUpdatedState(onCreate)
    DisposableEffect(lifecycleOwner) {
        // An observer added to an owner already past CREATED still receives ON_CREATE, since the
        // lifecycle replays events up to its current state.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) currentOnCreate()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
