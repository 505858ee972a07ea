package org.velsaren.ineck.device

import android.app.NotificationManager
import android.content.Intent
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Services.DFUService
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.membership.waitForToast
import org.velsaren.ineck.screens.DFUScreens.NotificationActivity

/**
 * The firmware update of an old device through Nordic's DFU service. A class of its own: its failure reaches the
 * app's state as the test ends, and a test that followed in the same JVM could find Compose's UI dispatcher stuck
 * on a dispatch Robolectric dropped (as GoogleFitTest).
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest : PairedDeviceSteps() {
    /**
     * An older version than the file the update carries (R.raw.ineck6_0_6 below), so the app
     * offers the update instead of driving the device.
     */
    @Test
    fun oldFirmwareStartsTheNordicUpdateWithTheAppsPackage() {
        device.version = "6.0.5"
        launchAndPair()
        AppHarness.waitUntil(compose) { mainViewModel.deviceScreen.updateDialogVisible }
        assertTrue(device.writes.isEmpty()) // other firmware is not driven: it is updated first
        click(R.string.update)
        // A lambda, read again on each poll, because the service starts only after the click's
        // work has run.
        val dfu = { shadowOf(baseApplication).allStartedServices.firstOrNull { it.component?.className == DFUService::class.java.name } }
        AppHarness.waitUntil(compose) { dfu() != null }
        val start: Intent = dfu()!!
        assertEquals(device.address, start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertEquals(R.raw.ineck6_0_6, start.getIntExtra(DfuBaseService.EXTRA_FILE_RES_ID, 0))
        // Each default is the opposite of the expected value, so an extra that is missing fails
        // the assertion instead of passing.
        assertFalse(start.getBooleanExtra(DfuBaseService.EXTRA_KEEP_BOND, true))
        assertTrue(start.getBooleanExtra(DfuBaseService.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU, false))
        assertEquals(300L, start.getLongExtra(DfuBaseService.EXTRA_DATA_OBJECT_DELAY, 0))

        // Nordic's service runs with that start; the firmware files are placeholders, so it stops at the
        // package, before the device, and says so in its notification, which opens the app's NotificationActivity
        Robolectric.buildService(DFUService::class.java, start).create().startCommand(0, 1)
        val notifications = shadowOf(baseApplication.getSystemService(NotificationManager::class.java))
        // Only a notification with a content intent counts, since that intent is what must open
        // NotificationActivity.
        val failed = { notifications.allNotifications.firstOrNull { it.contentIntent != null } }
        AppHarness.waitUntil(compose) { failed() != null }
        assertEquals(NotificationActivity::class.java.name, shadowOf(failed()!!.contentIntent).savedIntent.component!!.className)
        // the app hears of the failure too: the update dialog closes and a toast says so
        AppHarness.waitUntil(compose) { !mainViewModel.deviceScreen.updateDialogVisible }
        compose.waitForToast("更新失败")
        compose.mainClock.advanceTimeBy(2_000) // the toast's time runs out
        // Settles what the expired toast leaves before the test ends.
        compose.waitForIdle()
    }
}
