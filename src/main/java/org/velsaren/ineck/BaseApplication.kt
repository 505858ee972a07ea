package org.velsaren.ineck

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.util.SPUtil

/**
 * The app's global context, set when the application starts.
 */
lateinit var baseApplication: Application

/**
 * The app language, Locale.CHINESE or Locale.ENGLISH, kept under SPConstant.LANGUAGE.
 * Its default is the system language.
 */
private val currentLocaleState by lazy {
    // Read once, on first access. Any language other than Chinese, whether stored or the system
    // default, becomes English.
    mutableStateOf(
        if (SPUtil.getString(SPConstant.LANGUAGE, Locale.getDefault().language) == Locale.CHINESE.language) {
            Locale.CHINESE
        } else {
            Locale.ENGLISH
        }
    )
}

var currentLocale: Locale
    get() = currentLocaleState.value
    set(value) {
        // Normalised the same way as the initial read, so only the Chinese or English language
        // code is ever stored. Setting the state recomposes every Compose reader.
        val locale = if (value.language == Locale.CHINESE.language) Locale.CHINESE else Locale.ENGLISH
        SPUtil.putString(SPConstant.LANGUAGE, locale.language)
        currentLocaleState.value = locale
    }

/**
 * The region: true selects the Authing/WeChat sign-in (China), false the Auth0 sign-in.
 */
var isInChina: Boolean
    get() = SPUtil.getBoolean(SPConstant.IS_IN_CHINA, Locale.getDefault().country == Locale.CHINA.country)
    set(value) = SPUtil.putBoolean(SPConstant.IS_IN_CHINA, value)

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Reading baseApplication before this assignment throws
        // UninitializedPropertyAccessException.
        baseApplication = this
    }
}
