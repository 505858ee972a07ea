/*
 * Defines the fixed set of bottom navigation tabs, each pairing a label, an icon resource and a
 * Screen route. Each label is read from localeResources once, when its object is first
 * initialised, so a later locale change does not update it.
 */
package org.velsaren.ineck.view.screen

import androidx.annotation.DrawableRes
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.localeResources

sealed class BottomNavItem(val title: String, @DrawableRes val icon: Int, val route: String) {
    data object Device : BottomNavItem(localeResources.getString(R.string.module), R.drawable.img_device, Screen.Device.route)
    data object Report : BottomNavItem(localeResources.getString(R.string.report), R.drawable.img_report, Screen.Report.route)
    data object Home :
        BottomNavItem(localeResources.getString(R.string.monitors), R.drawable.ic_monitors, Screen.Home.route)

    data object Improvement :
        BottomNavItem(localeResources.getString(R.string.improvement_page), R.drawable.img_improvement, Screen.Improvement.route)
    /**
     * This is the only tab whose route comes from a Screen entry named differently from itself.
     */
    data object My : BottomNavItem(localeResources.getString(R.string.mine), R.drawable.img_my,
        Screen.MyScreen.route)
}
