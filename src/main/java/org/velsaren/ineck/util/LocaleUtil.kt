/*
 * Builds a fresh resources object for the app language on every read, from a copy of the
 * application's configuration; the application's own configuration is left unchanged.
 */
package org.velsaren.ineck.util

import android.content.res.Configuration
import android.content.res.Resources
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.currentLocale

/**
 * The app's resources in the app language [currentLocale].
 */
val localeResources: Resources
    get() {
        val configuration = Configuration(baseApplication.resources.configuration)
        configuration.setLocale(currentLocale)
        return baseApplication.createConfigurationContext(configuration).resources
    }
