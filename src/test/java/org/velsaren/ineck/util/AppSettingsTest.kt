package org.velsaren.ineck.util

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.model.SPConstant

/**
 * The app language and the region are kept for the next start. A start reads them from the "setup"
 * preferences (SPUtil) under SPConstant.LANGUAGE ("zh" selects Chinese) and SPConstant.IS_IN_CHINA.
 */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Before
    fun setUp() = AppHarness.reset()

    /** What a start reads; the defaults are the opposite of what the test expects, so a missing key fails. */
    private fun stored(inChina: Boolean) = SPUtil.getString(SPConstant.LANGUAGE, "") to SPUtil.getBoolean(SPConstant.IS_IN_CHINA, !inChina)

    @Test
    fun languageAndRegionAreStoredForTheNextStart() {
        // A regional locale goes in, and only its language is expected back.
        currentLocale = Locale.SIMPLIFIED_CHINESE
        isInChina = true
        assertEquals(Locale.CHINESE, currentLocale) // the screens compare with Locale.CHINESE
        assertEquals("zh" to true, stored(true))
        // The app's resources switch language too, not just the stored key.
        assertEquals("zh", localeResources.configuration.locales[0].language)

        // Both values flip, so anything left stored from the first pair would fail.
        currentLocale = Locale.US
        isInChina = false
        assertEquals(Locale.ENGLISH, currentLocale)
        assertEquals("en" to false, stored(false))
    }
}
