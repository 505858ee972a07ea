package org.velsaren.ineck.device

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.Screen
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.navController
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Robolectric does not run bound services by itself: this creates the app's own [serviceClass] (and starts it,
 * as startForegroundService would) and hands its binder to whoever binds it, as Android does.
 */
internal fun <T : Service> runBoundService(serviceClass: Class<T>): T {
    val controller = Robolectric.buildService(serviceClass).create().startCommand(0, 1)
    val intent = Intent(baseApplication, serviceClass)
    shadowOf(baseApplication).setComponentNameAndServiceForBindServiceForIntent(
        intent, ComponentName(baseApplication, serviceClass), controller.get().onBind(intent)
    )
    return controller.get()
}

/** The MainViewModel the main route and the device screens share. */
internal val mainViewModel: MainViewModel
    get() = ViewModelProvider(navController.getBackStackEntry(Screen.Main.route))[MainViewModel::class.java]
