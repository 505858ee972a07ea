package org.velsaren.ineck.util

import android.content.Context

object VersionUtil {
    fun getVersionName(context: Context): String {
        // Reads the installed app's version name; empty when the package has none.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
