package org.velsaren.ineck.util

import androidx.annotation.StringRes

object ToastUtil {
    fun showToast(@StringRes id: Int) {
        // Shows a short toast of a string resource in the app language.
        DialogUtil.showToast(localeResources.getString(id))
    }
}
