package org.velsaren.ineck.device

import android.Manifest
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.bluetooth.BluetoothService
import org.velsaren.ineck.navController
import org.velsaren.ineck.stubs.device.PostureDevice
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Robolectric does not run bound services by itself: this creates the app's own [serviceClass] (and starts it,
 * as startForegroundService would) and hands its binder to whoever binds it, as Android does.
 */
internal fun <T : Service> runBoundService(serviceClass: Class<T>): T {
    // Created and then started with flags 0 and start id 1.
    val controller = Robolectric.buildService(serviceClass).create().startCommand(0, 1)
    val intent = Intent(baseApplication, serviceClass)
    // Any bindService call with this intent then receives this service's binder.
    shadowOf(baseApplication).setComponentNameAndServiceForBindServiceForIntent(
        intent, ComponentName(baseApplication, serviceClass), controller.get().onBind(intent)
    )
    return controller.get()
}

/** The MainViewModel the main route and the device screens share. */
internal val mainViewModel: MainViewModel
    get() = ViewModelProvider(navController.getBackStackEntry(Screen.Main.route))[MainViewModel::class.java]

/** The start of a device test: the posture device switched on beside the app, and the steps that pair it. */
@Config(qualifiers = "w360dp-h800dp")
abstract class PairedDeviceSteps {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh device.
     */
    protected val device = PostureDevice()

    protected fun text(id: Int) = baseApplication.getString(id)

    protected val config get() = mainViewModel.deviceScreen.deviceConfig

    @Before
    fun setUp() {
        AppHarness.reset()
        shadowOf(baseApplication).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // The device is on and the service is running before the app launches, so the scan can
        // find the device.
        device.switchOn(baseApplication)
        runBoundService(BluetoothService::class.java)
    }

    /** Signs in, opens the app on the device tab and pairs the device through the scan, as a user does. */
    protected fun launchAndPair(): String {
        val id = AppHarness.signIn()
        AppHarness.launch(compose)
        compose.mainClock.autoAdvance = false
        click(R.string.connection_device)
        AppHarness.waitForRoute(compose) { it?.startsWith(Screen.MatchingDevice.route) == true }
        // Lets the scan run for 6 s of app time, so the device is listed.
        compose.mainClock.advanceTimeBy(6_000)
        click(R.string.next_continue) // the device found is listed and chosen
        // A non-empty version means the device has been read.
        AppHarness.waitUntil(compose) { config.version.isNotEmpty() }
        return id
    }

    /** Taps, then lets the screen answer (the test clock runs only when told: some screens animate forever). */
    protected fun click(id: Int) = tap(text(id))

    protected fun tap(label: String) {
        AppHarness.waitUntil(compose) { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(label)[0].performClick()
        compose.mainClock.advanceTimeBy(500)
    }

    /** Waits for [route] and lets its slide-in end, so a tap lands where the user sees the button. */
    protected fun arriveAt(route: String) {
        AppHarness.waitForRoute(compose) { it == route }
        // The slide-in runs on the test clock, which only moves when told.
        compose.mainClock.advanceTimeBy(500)
    }
}
