package org.velsaren.ineck.view.screen

import java.util.Locale
import org.velsaren.ineck.currentLocale

/**
 * Changes the app language (Locale.CHINESE or Locale.ENGLISH); it is kept for the next start.
 */
fun switchLanguage(locale: Locale) {
    currentLocale = locale
}
